/*
 * Draws a single string as an icon in a font loaded from assets, with the text size equal to the
 * shorter side of the bounds and the text centred in them. Nothing is drawn until both a font path
 * and text are set. The setters ignore empty values and invalidate only on a real change. The one
 * paint is shared by draw and by the alpha and colour-filter setters, and its alpha decides the
 * reported opacity.
 */
package app.text.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 用字体绘制文字的 Drawable
 *
 */
public class TextIconDrawable extends Drawable {
    public TextPaint paint;
    public String fontPath;
    public Context context;
    public String text;
    /**
     * Starts black; setTextColor ignores exactly Color.TRANSPARENT, so that value can't be set.
     */
    public int textColor = Color.BLACK;
    public float centerX;
    public float baselineY;
    /**
     * Reused on every draw; getTextBounds overwrites it each time.
     */
    public Rect textBounds;


    public TextIconDrawable(Context context) {
        this.context = context;

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setUnderlineText(false);
        paint.setColor(textColor);
        // 抗锯齿
        paint.setAntiAlias(true);

        textBounds = new Rect();

        if (!TextUtils.isEmpty(fontPath)) {
            paint.setTypeface(TypefaceLoader.loadTypeface(context, fontPath));
        }
    }


    public void setText(String text) {
        // Null or empty text is ignored, so once text is set it can't be cleared.
        if (TextUtils.isEmpty(text)) return;
        if (!TextUtils.equals(text, this.text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    public void setTextColor(int color) {
        if (color == Color.TRANSPARENT) return;
        if (color != textColor) {
            textColor = color;
            paint.setColor(color);
            invalidateSelf();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(fontPath) || TextUtils.isEmpty(text)) {
            return;
        }
        final Rect bounds = getBounds();
        if (bounds.width() == 0 && bounds.height() == 0) {
            return;
        }
        centerX = bounds.exactCenterX();

        Rect textBounds = this.textBounds;

        // Using the shorter side lets the text fit both ways; for example, 48x32 bounds give a
        // text size of 32.
        int size = Math.min(bounds.height(), bounds.width());
        paint.setTextSize(size);//顶格，上下，左右

        paint.getTextBounds(text, 0, text.length(), textBounds);//决定了baseline

        //上下基线对齐
        final int height = textBounds.height();

        // Centres the measured glyph box in a band of height size that starts at bounds.top. Glyph
        // bounds are relative to the baseline, so height - bottom is the distance from the box top
        // to the baseline. For example, top 10, size 32 and a glyph box from -24 to 4 (height 28)
        // give 10 + 2 + 28 - 4 = 36.
        baselineY = bounds.top + (size - height) / 2f + height - textBounds.bottom;
        // The CENTER alignment set in the constructor puts the middle of the text at centerX.
        canvas.drawText(text, centerX, baselineY, paint);
    }

    public void setFontPath(String fontPath) {
        if (TextUtils.isEmpty(fontPath)) return;
        if (!TextUtils.equals(fontPath, this.fontPath)) {
            this.fontPath = fontPath;
            paint.setTypeface(TypefaceLoader.loadTypeface(context, fontPath));
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        int alpha = paint.getAlpha();
        if (alpha <= 0) {
            return PixelFormat.TRANSPARENT; // 透明
        } else if (alpha > 0 && alpha < 255) {
            return PixelFormat.TRANSLUCENT;// 半透明
        } else {
            return PixelFormat.OPAQUE; //不透明
        }
    }
}
