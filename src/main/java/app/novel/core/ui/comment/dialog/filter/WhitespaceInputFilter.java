/*
 * Blocks any edit that would leave the field blank once trimmed. It rebuilds the text the field
 * would hold after the edit and returns an empty replacement to cancel it. Otherwise it returns
 * null to keep the edit as typed.
 */
package app.novel.core.ui.comment.dialog.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;

import app.emotion.EmotionType;

public class WhitespaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        try {
            EmotionType type = EmotionType.EMOTION_CLASSIC_TYPE;
            UbcUtils.getAppContext();
            // For an empty field and a typed space, the rebuilt text " " trims to empty, so "" is
            // returned.
            String text = spanned.toString();
            // Reject input that would leave the field holding only whitespace
            return TextUtils.isEmpty((text.substring(0, dstart) + charSequence.subSequence(start, end) + text.substring(dend)).trim()) ? "" : null;
        } catch (Exception e) {
            // On any failure the filter returns null and accepts the edit.
            e.printStackTrace();
            return null;
        }
    }
}
