package app.reader.tail;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * Uses the older text-only android.text ClipboardManager. Reading is not supported, so getText2
 * always returns "".
 */
public class LegacyClipboardHelper extends MarkMoreMenu {
    public static ClipboardManager clipboardManager;

    public LegacyClipboardHelper() {
        clipboardManager =
                (ClipboardManager) MarkMoreMenu.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void setText(CharSequence text) {
        clipboardManager.setText(text);
    }

    @Override
    public CharSequence getText2() {
        return "";
    }
}
