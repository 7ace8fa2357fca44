package app.novel.reader.core;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import reader.playback.ReaderPresenter;

/** The reader asked the host to refresh listening: the player screen shows it is refreshing. */
public class VoiceNotificationTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;

    public VoiceNotificationTask(NovelCoreReaderManagerCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReaderPresenter.getInstance().markRefreshing();
    }
}
