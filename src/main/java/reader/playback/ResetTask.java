/*
 * Runnable that marks the presenter's activity as not visible and clears the player's
 * pending-resume flag. It then passes ReaderState's current book, with false, to
 * BlurUtil.openVoiceFromReader.
 */
package reader.playback;

import app.sync.TtsPlayerController;

import app.ad.inner.loader.manager.ImageManager;
import app.animation.json.BlurUtil;
import app.reader.BookInfo;

public class ResetTask implements Runnable {

    public final ReaderPresenter presenter;

    @Override
    public void run() {
        presenter.activityVisible = false;
        TtsPlayerController.getInstance().setPendingResume(false);
        BookInfo item =
                ReaderState.getInstance().currentBook;
        ImageManager.getInstance();
        BlurUtil.openVoiceFromReader(item, false);
    }

    public ResetTask(final ReaderPresenter presenter) {
        this.presenter = presenter;
    }

}
