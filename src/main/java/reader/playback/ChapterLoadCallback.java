package reader.playback;

import app.animation.json.BlurUtil;
import app.data.model.UserProfile;
import app.novel.core.voice.player.menu.TtsMenuDialog;

/**
 * Opens listening from a book's detail page (BlurUtil.openTtsFromDetail) once the listening engine
 * is ready: the reader opens the book ReaderState holds and reads it aloud. Without the engine
 * nothing opens, as no reader is there to read in place.
 */
public class ChapterLoadCallback implements TtsMenuDialog.Callback {
    public final UserProfile profile;
    /** Where the request came from ("shelf" or the detail page's source). */
    public final String from;

    public ChapterLoadCallback(UserProfile profile, String from) {
        this.profile = profile;
        this.from = from;
    }

    @Override
    public void onReady() {
        if (ReaderState.getInstance().bookInfo != null) {
            BlurUtil.openVoiceFromDetail();
        }
    }

    @Override
    public void onUnavailable() {
    }
}
