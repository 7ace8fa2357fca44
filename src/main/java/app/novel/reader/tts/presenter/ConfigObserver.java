/*
 * Result callback that ignores the delivered value and branches on whether the TTS reward has
 * expired: it opens the reward flow in the host activity, or it registers the reader presenter's
 * events.
 */
package app.novel.reader.tts.presenter;

import reader.playback.ReaderPresenter;
import app.novel.tts2.ResultCallback;
import app.reader.tts.listener.TtsReaderManager;

public class ConfigObserver extends ResultCallback<Object> {
    public final TtsReaderPresenter host;

    public ConfigObserver(TtsReaderPresenter host) {
        this.host = host;
    }

    @Override
    public void onResult(Object o) {
        // Only the expiry check chooses the branch, and the reward flow needs host.readerView to
        // supply its activity.
        if (TtsReaderManager.getInstance().checkTtsRewardExpired(true)) {
            TtsReaderManager.getInstance().openTtsReward(host.readerView.getHostActivity());
        } else {
            ReaderPresenter.getInstance().registerEvents();
        }
    }
}
