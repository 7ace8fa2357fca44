/*
 * Reads and writes plain text through the framework ClipboardManager, keeping the most recent clip
 * in the static lastClip, which all instances share.
 */
package app.reader.tail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

@TargetApi(11)
public class ModernClipboardHelper extends ThanksViewFactory {
    public static ClipData lastClip;
    public static ClipboardManager clipboardManager;

    @SuppressLint("ServiceCast")
    public ModernClipboardHelper() {
        clipboardManager = (ClipboardManager) ThanksViewFactory.appContext.getSystemService(
                Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void setText(CharSequence text) {
        lastClip = ClipData.newPlainText("text/plain", text);
        clipboardManager.setPrimaryClip(lastClip);
    }

    @Override
    public CharSequence getText() {
        // If reading the primary clip throws, lastClip keeps the earlier clip, so its text is
        // returned instead.
        try {
            lastClip = clipboardManager.getPrimaryClip();
        } catch (Exception ignored) {
        }

        // No clip or an empty clip yields an empty string.
        if (lastClip != null && lastClip.getItemCount() > 0) {
            return lastClip.getItemAt(0).getText();
        }
        return "";
    }
}
