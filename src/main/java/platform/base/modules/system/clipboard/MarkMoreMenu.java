package platform.base.modules.system.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard's text, as the comment edit text reads and writes it around a paste.
 */
public class MarkMoreMenu {
    public final ClipboardManager clipboard;

    public MarkMoreMenu(ClipboardManager clipboard) {
        this.clipboard = clipboard;
    }

    public static MarkMoreMenu create(Context context) {
        return new MarkMoreMenu((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
    }

    /** The clip's first item as text, or null when the clipboard holds nothing. */
    public CharSequence getText() {
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).getText();
    }

    public void setText(CharSequence text) {
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }
}
