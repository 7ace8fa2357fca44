/*
 * Draws a tick-mark slider on a host view: a rounded background bar, evenly spaced vertical tick
 * lines with labels from textArray above them, and a rounded-rectangle thumb that shows the label
 * at currentIndex. Sizes and colors are read from app resources when the object is created, while
 * hostView, tickCount, textArray, currentIndex and the colors are inherited from TickSeekBarBase.
 * getThumbWidth, getTrackWidth and getCenterY supply the left start, content width and bar center
 * that every draw method shares, which keeps the ticks, bar and thumb lined up. The paints are
 * fields reused across draws and reset on each call.
 */
package ui.tickseekbar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import app.context.AppContext;
import com.example.novelaarmerge.R;

public final class TickSlider extends TickSeekBarBase {
    /**
     * Resource dimensions are read once, when the object is created, so later resource changes do
     * not affect an existing slider.
     */
    public float barCornerRadius = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_bg_corner);
    public float barLineHeight = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_height);
    public float barLineWidth = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_width);
    public Paint linePaint2 = new Paint();
    public float barLineMargin = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_margin);
    public float thumbWidth = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_width);
    public float thumbHeight = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_height);
    public float thumbCorner = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_corner);
    public int thumbTextColor = AppContext.getAppContext().getResources().getColor(R.color.GC1);
    /**
     * Passed to setTextSize, so it is in pixels.
     */
    public double thumbTextSize = 36.5;
    public Paint thumbTextPaint = new Paint();
    public Paint normalPaint = new Paint();
    public Paint pressedPaint = new Paint();

    @Override
    public void readAttributes(TypedArray typedArray) {
    }

    @Override
    public void drawTickText(int i, Canvas canvas) {
        linePaint2.setColor(barLineColor);
        linePaint2.setStrokeWidth(barLineWidth);
        linePaint2.setAntiAlias(true);
        thumbPaint.setColor(textColor);
        thumbPaint.setTextSize(textSize);
        thumbPaint.setAntiAlias(true);
        int count = this.tickCount;
        for (byte b = 0; b < count; b = (byte) (b + 1)) {
            float thumbWidth = getThumbWidth();
            int i2 = this.tickCount;
            // The inner width, less a margin at each end, is split into tickCount - 1 gaps. For
            // example, with width 1000, padding 20 on each side, margin 30 and 4 ticks, the gap is
            // (960 - 60) / 3 = 300, so the ticks fall at x = 50, 350, 650 and 950.
            float trackWidth = (getTrackWidth() - (this.barLineMargin * 2.0f)) / (i2 - 1);
            float f2 = b;
            float f3 = thumbWidth + (trackWidth * f2);
            float centerY = getCenterY() - (this.barLineHeight / 2.0f);
            float centerY2 = getCenterY() + (this.barLineHeight / 2.0f);
            canvas.drawLine(f3, centerY, f3, centerY2, linePaint2);
            String[] strArr = this.textArray;
            // Labels are drawn only for ticks that have an entry in textArray, so a shorter array
            // leaves the later ticks without a label.
            if (strArr.length != 0 && b < strArr.length) {
                String str = strArr[b];
                Paint.FontMetrics fontMetrics = thumbPaint.getFontMetrics();
                float measureText = thumbPaint.measureText(str);
                int i3 = this.hostView.getPaddingTop();
                // The baseline sits at paddingTop minus the negative ascent, so the text's top
                // meets the top padding and the label is centered on its tick.
                canvas.drawText(str, f3 - (measureText / 2.0f), i3 - fontMetrics.ascent, thumbPaint);
            }
        }
    }

    @Override
    public float getLineWidth() {
        int width = this.hostView.getWidth() - this.hostView.getPaddingLeft();
        int i = this.tickCount;
        float f2 = width - this.hostView.getPaddingRight();
        float f3 = this.barLineMargin * 2.0f;
        // Gives the same tick gap as drawTickText, so callers can step between tick positions.
        return (f2 - f3) / (i - 1);
    }

    @Override
    public void drawBarBackground(Canvas canvas) {
        float f2 = barLineMargin;
        float thumbWidth = getThumbWidth() - f2;
        float f3 = this.barBgHeight;
        float centerY = getCenterY() - (f3 / 2.0f);
        float thumbWidth2 = (getThumbWidth() - this.barLineMargin);
        int width = this.hostView.getWidth();
        int paddingLeft = this.hostView.getPaddingLeft();
        int paddingRight = this.hostView.getPaddingRight();
        // The start is paddingLeft + margin - margin, which is paddingLeft, and the end is content
        // width + paddingLeft, which is width - paddingRight. So the background fills the padded
        // content width, while the ticks are inset by barLineMargin.
        float f4 = (width - paddingLeft - paddingRight) + thumbWidth2;
        float centerY2 = getCenterY() + (this.barBgHeight / 2.0f);
        RectF rectF = new RectF(thumbWidth, centerY, f4, centerY2);

        this.linePaint.setColor(this.barBgColor);
        this.linePaint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, barCornerRadius, barCornerRadius, this.linePaint);
    }

    @Override
    public float getBarWidth() {
        return thumbWidth / 2f;
    }

    @Override
    public int getThumbColor() {
        return 0;
    }

    @Override
    public float getiThumbRadiuss() {
        return thumbHeight / 2f;
    }

    @Override
    public float getThumbWidth() {
        float paddingLeft = hostView.getPaddingLeft() + barLineMargin;
        return paddingLeft;
    }

    @Override
    public int getTickCount() {
        return 0;
    }

    public float getTrackWidth() {
        return (hostView.getWidth() - hostView.getPaddingLeft()) - hostView.getPaddingRight();
    }

    @Override
    public float getBarHeight() {
        return barBgHeight;
    }

    public float getCenterY() {
        // Puts the bar's bottom edge on the bottom padding line.
        return (this.hostView.getHeight() - this.hostView.getPaddingBottom()) - (this.barBgHeight / 2.0f);
    }

    @Override
    public void drawBar(float f2, float f3, boolean z, Canvas canvas) {
        // The thumb is a thumbWidth by thumbHeight rectangle centered on (f2, f3).
        RectF rectF = new RectF(f2 - (thumbWidth / 2.0f), f3 - (thumbHeight / 2.0f), f2 + (thumbWidth / 2.0f), f3 + (thumbHeight / 2.0f));

        this.normalPaint.setColor(this.thumbColorNormal);
        this.normalPaint.setAntiAlias(true);
        this.pressedPaint.setColor(this.thumbColorPressed);
        this.pressedPaint.setAntiAlias(true);
        thumbTextPaint.setColor(this.thumbTextColor);
        thumbTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        thumbTextPaint.setTextSize((float) thumbTextSize);
        thumbTextPaint.setAntiAlias(true);
        if (showShadow) {
            hostView.setLayerType(View.LAYER_TYPE_SOFTWARE, normalPaint);
            hostView.setLayerType(View.LAYER_TYPE_SOFTWARE, pressedPaint);
            normalPaint.setShadowLayer(3.33f, 0, 0.67f, shadowColor);
            pressedPaint.setShadowLayer(3.33f, 0, 0.67f, shadowColor);
        }
        // z picks the pressed paint over the normal one.
        canvas.drawRoundRect(rectF, z ? thumbCorner : thumbCorner, z ? thumbCorner : thumbCorner, z ? pressedPaint : normalPaint);
        if (textArray.length != 0 && this.currentIndex < this.textArray.length) {
            String str = this.textArray[this.currentIndex];
            Paint.FontMetrics fontMetrics = thumbTextPaint.getFontMetrics();
            // Offsetting the baseline by half of (descent + ascent) centers the text vertically on
            // f3.
            canvas.drawText(str, f2 - (thumbTextPaint.measureText(str) / 2.0f), f3 - ((fontMetrics.descent + fontMetrics.ascent) / 2.0f), thumbTextPaint);
        }
    }

    // Keeps positions inside [f3, f4]; positions within the margin outside snap to the nearest edge, others give 0.
    @Override
    public float computerThumbOffset(float f2, float f3, float f4) {
        if (f2 >= f3 && f2 <= f4) {
            return f2;
        }
        float barLineMargin = this.barLineMargin;
        if (f2 >= f3 - barLineMargin && f2 <= f3) {
            return f3;
        }
        if (f2 >= f4 && f2 <= f4 + barLineMargin) {
            return f4;
        }
        return 0.0f;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // The key is read after super.restoreState, and the current color is kept if the bundle
        // has no such key.
        this.thumbTextColor = bundle.getInt("thumb_text_color", this.thumbTextColor);
    }
}
