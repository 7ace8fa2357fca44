package app.reader.task;

import app.ad.inner.loader.manager.ImageManager;
import app.animation.json.BlurUtil;
import app.reader.BookInfo;
import app.sync.TtsPlayerController;

import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public class ReloadTask implements Runnable {

    public final ReaderPresenter owner;

    @Override
    public void run() {
        // The activity flag and the pending resume are cleared before the current book is handed
        // to the voice again.
        owner.activityVisible = false;
        TtsPlayerController.getInstance().setPendingResume(false);
        BookInfo request = ReaderState.getInstance().currentBook;
        ImageManager.getInstance();
        // The book may be null here; it is passed on unchecked.
        BlurUtil.openVoiceFromReader(request, false);
    }

    public ReloadTask(ReaderPresenter owner) {
        this.owner = owner;
    }
}
