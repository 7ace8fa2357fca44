package reader.playback;

import app.novel.core.voice.player.menu.TtsMenuDialog;
import app.reader.BookInfo;

/**
 * Opens the player screen for the book being read once the listening engine is ready
 * (BlurUtil.openVoiceFromReader). resume tells that listening goes on from the reader's page.
 */
public class ResumeCallback implements TtsMenuDialog.Callback {
    public final boolean resume;
    public final BookInfo bookInfo;

    public ResumeCallback(boolean resume, BookInfo bookInfo) {
        this.resume = resume;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onReady() {
        if (bookInfo != null) {
            new OpenVoicePlayerTask(this).run();
        }
    }

    @Override
    public void onUnavailable() {
        // Without the player screen the reader reads aloud in place.
        ReaderPresenter.getInstance().startOldVoice();
    }
}
