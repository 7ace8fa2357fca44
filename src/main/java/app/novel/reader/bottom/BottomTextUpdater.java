package app.novel.reader.bottom;

import android.text.TextUtils;

import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class BottomTextUpdater implements Runnable {
    public final BottomTipView tipView;
    public final String text;

    public BottomTextUpdater(BottomTipView bottomTipView, String str) {
        this.tipView = bottomTipView;
        this.text = str;
    }

    // Falls back to the default text when no text is given
    @Override
    public void run() {
        // If the views were never inflated, the text is dropped and never retried.
        if (BottomTipView.getLoomingText(this.tipView) != null && BottomTipView.getNormalText(this.tipView) != null) {
            NovelLog.logDebug("NovelNewActUtils", StringUtils2.newBuilder("setBottomText, bottonStr =  ").append(this.text).append(",  defaultStr = ").append(BottomTipView.getDefaultText(this.tipView)).toString());
            // Both views get the same text, so switching between them shows no change in wording.
            BottomTipView.getLoomingText(this.tipView).setText(TextUtils.isEmpty(this.text) ? BottomTipView.getDefaultText(this.tipView) : this.text);
            BottomTipView.getNormalText(this.tipView).setText(TextUtils.isEmpty(this.text) ? BottomTipView.getDefaultText(this.tipView) : this.text);
        }
    }
}
