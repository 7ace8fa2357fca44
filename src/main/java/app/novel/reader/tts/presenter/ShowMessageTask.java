/*
 * Runnable that plays the reward info's repopup sound tip through the reader presenter, and only
 * does so when the reader manager holds reward info.
 */
package app.novel.reader.tts.presenter;

import reader.playback.ReaderPresenter;
import novel.voice.bridge.GuideTtsIds;
import app.reader.tts.listener.TtsReaderManager;

public class ShowMessageTask implements Runnable {
    /**
     * The callback argument is not stored or used.
     */
    public ShowMessageTask(NovelTtsCallback callback) {
    }

    @Override
    public void run() {
        TtsReaderManager manager = TtsReaderManager.getInstance();
        if (manager.rewardInfo != null) {
            ReaderPresenter.getInstance().playMessage(GuideTtsIds.jiliVideoTtsId, manager.rewardInfo.repopupSoundTip);
        }
    }
}
