/*
 * Extends ImageSpan with an alignment that centres the drawable on the full font height, and with
 * control over the width the span reserves. Only ALIGN_CENTER_CUSTOM is drawn here, and other
 * alignments go to ImageSpan; getSize takes either the drawable's right bound or ImageSpan's size,
 * and a positive scale replaces both.
 */
package com.hz.lib.xui.widget.textview.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CustomAlignImageSpan extends ImageSpan {

    public final static int ALIGN_CENTER_CUSTOM = -100;

    private int cachedWidth;
    /**
     * Stays -1 unless the constructor gets a non-negative value; getSize applies it only when it
     * is above zero.
     */
    private float scale = -1;

    /**
     * 是否使用drawable的bounds来计算getSize的返回值
     */
    private boolean useDrawableBounds = false;

    public CustomAlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CustomAlignImageSpan(Drawable drawable, int verticalAlignment, float scale) {
        this(drawable, verticalAlignment);
        if (scale >= 0) {
            this.scale = scale;
        }
    }

    // 控制是否使用drawable的bounds
    public void setUseDrawableBounds(boolean enabled) {
        useDrawableBounds = enabled;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment == ALIGN_CENTER_CUSTOM) {
            Drawable mDrawable = getDrawable();
            canvas.save();

            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            int fontHeight = metricsInt.bottom - metricsInt.top;
            int drawableHeight = mDrawable.getBounds().bottom - mDrawable.getBounds().top;
            // With top -20, bottom 5, y 100 and a 15px drawable: fontHeight is 25 and transY = 100
            // - 20 + 5 = 85, so the drawable fills 85 to 100, centred in the font box from 80 to
            // 105.
            int transY = y + metricsInt.top + (fontHeight - drawableHeight) / 2;

            canvas.translate(x, transY);
            mDrawable.draw(canvas);
            canvas.restore();
        } else {
            // 对于其他类型，使用默认绘制
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (useDrawableBounds) {
            // 使用drawable的bounds来计算宽度
            cachedWidth = getDrawable().getBounds().right;
        } else {
            // 使用父类的计算方式
            cachedWidth = super.getSize(paint, text, start, end, fm);
        }

        if (scale > 0) {
            // The width becomes that one character's width under this paint times scale; for
            // example, 40px at 1.5 gives 60.
            cachedWidth = (int) (paint.measureText("子") * scale);
        }

        return cachedWidth;
    }
}
