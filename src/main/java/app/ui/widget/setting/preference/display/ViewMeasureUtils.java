/*
 * Converts dp to pixels and estimates the pixel size of a TextView's text from its text size
 * alone. One metrics copy loads at class initialization, which needs the application context,
 * while dpToPx fills its own cachedMetrics lazily; null views or empty text measure as 0.
 */
package app.ui.widget.setting.preference.display;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.ad.inner.union.stats.UbcUtils;

public abstract class ViewMeasureUtils {
    public static DisplayMetrics cachedMetrics;
    public static final DisplayMetrics displayMetrics = UbcUtils.getContext().getResources().getDisplayMetrics();

    static {
        float density = displayMetrics.density;
    }

    // The context argument is not used; the metrics come from the application context
    public static int dpToPx(Context context, float dp) {
        Context appContext = UbcUtils.getContext();
        if (cachedMetrics == null) {
            Context currentContext = UbcUtils.getContext();
            if (currentContext != null) {
                appContext = currentContext;
            }
            if (appContext != null) {
                cachedMetrics = appContext.getResources().getDisplayMetrics();
            }
        }
        DisplayMetrics metrics = cachedMetrics;
        // Truncates instead of rounding, e.g. density 2.75 and 10 dp give 27; with no metrics it
        // returns 0.
        return (int) ((metrics != null ? metrics.density : 0.0f) * dp);
    }

    public static int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        // A fresh Paint carries only the view's text size, so the view's typeface and other paint
        // settings do not affect the width.
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        int width = 0;
        if (!TextUtils.isEmpty(textView.getText())) {
            width = (int) paint.measureText(textView.getText().toString());
        }
        return width;
    }

    public static int measureTextHeight(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int height = 0;
        if (!TextUtils.isEmpty(textView.getText())) {
            // Height is descent minus ascent, rounded up, plus 2 px; e.g. ascent -30.2 and descent
            // 7.9 give ceil(38.1) + 2 = 41.
            height = (int) (Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent)) + 2.0d);
        }
        return height;
    }

}
