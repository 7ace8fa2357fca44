/*
 * Replacement span that draws its text over a rounded rectangle, with horizontal padding on both
 * sides. getSize and draw measure the text with the same derived paint, so the width reserved in
 * the layout matches the background that is drawn.
 */
package app.core.reader.main.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class RoundedLabelSpan extends ReplacementSpan {

    /**
     * -1 keeps the size of the paint passed in. Any other value is multiplied by the display
     * density when scaleByDensity is true, and is used as pixels otherwise.
     */
    public int textSize = -1;
    public boolean scaleByDensity = true;
    public int horizontalPadding;
    public int cornerRadius;
    public int textColor;
    public int backgroundColor;

    public RoundedLabelSpan(int textSize, int horizontalPadding, int cornerRadius,
                            int textColor, int backgroundColor) {
        this.textSize = textSize;
        this.horizontalPadding = horizontalPadding;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public final TextPaint createTextPaint(Paint paint) {
        final TextPaint textPaint = new TextPaint(paint);
        if (textSize != -1) {
            // For example, textSize 12 at density 2.0 gives 24 pixels.
            textPaint.setTextSize(scaleByDensity ? (textSize * textPaint.density) : textSize);
        }
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final TextPaint textPaint = createTextPaint(paint);

        // Draw background.
        int preColor = textPaint.getColor();
        textPaint.setColor(backgroundColor);
        int textWidth = (int) textPaint.measureText(text, start, end);
        // With a text width of 40 pixels and padding 6, the rectangle spans x to x + 52, matching
        // getSize, and is inset one pixel at the top and bottom.
        float right = 2 * horizontalPadding + textWidth + x;
        RectF rect = new RectF(x, top + 1, right, bottom - 1);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, textPaint);

        // Draw text.
        textPaint.setColor(textColor);
        canvas.drawText(text, start, end, x + horizontalPadding, y, textPaint);
        textPaint.setColor(preColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final TextPaint textPaint = createTextPaint(paint);
        int textWidth = (int) textPaint.measureText(text, start, end);
        return (textWidth + 2 * horizontalPadding);
    }
}
