/*
 * Holds one text value and a BottomTip, and when run writes that text into both the tip's looming
 * and normal text views, so a text change can be handed off as a Runnable and applied later.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;

import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class BottomTextUpdater implements Runnable {
    public final BottomTip tipView;
    public final String text;

    public BottomTextUpdater(BottomTip bottomTipView, String str) {
        this.tipView = bottomTipView;
        this.text = str;
    }

    // Falls back to the default text when no text is given
    @Override
    public void run() {
        // Both views must exist or the run does nothing at all, not even the log line; the same
        // choice of text goes to both views, keeping them in step.
        if (this.tipView.getLoomingText() != null && this.tipView.getNormalText() != null) {
            NovelLog.logDebug("NovelNewActUtils", StringUtils2.newBuilder("setBottomText, bottonStr =  ").append(this.text).append(",  defaultStr = ").append(this.tipView.getDefaultText()).toString());
            this.tipView.getLoomingText().setText(TextUtils.isEmpty(this.text) ? this.tipView.getDefaultText() : this.text);
            this.tipView.getNormalText().setText(TextUtils.isEmpty(this.text) ? this.tipView.getDefaultText() : this.text);
        }
    }
}
