package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download buttons' round progress: a pie slice from twelve o'clock growing clockwise with the
 * percent done, in the given colour over the given background colour.
 */
public class PieProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    public int progress;
    public int backgroundColor;
    public int color = -1;

    public PieProgressBar(Context context) {
        this(context, null);
    }

    public PieProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress in percent (clamped to 0..100), the background and the slice colours (ARGB). */
    public void setProgress(int progress, int backgroundColor, int color) {
        this.progress = Math.max(0, Math.min(100, progress));
        this.backgroundColor = backgroundColor;
        this.color = color;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f,
                (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            canvas.drawOval(bounds, paint);
        }
        paint.setColor(color);
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, true, paint);
    }
}
