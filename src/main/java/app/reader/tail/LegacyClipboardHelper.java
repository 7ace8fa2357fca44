package app.reader.tail;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * Uses the older text-only android.text ClipboardManager. Reading is not supported, so getText
 * always returns "".
 */
public class LegacyClipboardHelper extends ThanksViewFactory {
    public static ClipboardManager clipboardManager;

    public LegacyClipboardHelper() {
        clipboardManager =
                (ClipboardManager) ThanksViewFactory.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void setText(CharSequence text) {
        clipboardManager.setText(text);
    }

    @Override
    public CharSequence getText() {
        return "";
    }
}
