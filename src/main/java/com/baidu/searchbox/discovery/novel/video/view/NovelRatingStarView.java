package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars side by side, the first {@code rating} of them in the filled drawable (a half star
 * draws the left half filled), the rest in the gray one.
 */
public class NovelRatingStarView extends View {
    public static final int STAR_COUNT = 5;
    public Drawable starDrawable;
    public Drawable grayStarDrawable;
    public float rating;
    public int starGap;

    public NovelRatingStarView(Context context) {
        this(context, null);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        starGap = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setStarDrawable(Drawable drawable) {
        starDrawable = drawable;
        requestLayout();
        invalidate();
    }

    public void setGrayStarDrawable(Drawable drawable) {
        grayStarDrawable = drawable;
        invalidate();
    }

    public void setFilledStarDrawable(Drawable drawable) {
        setStarDrawable(drawable);
    }

    public void setEmptyStarDrawable(Drawable drawable) {
        setGrayStarDrawable(drawable);
    }

    /** Rating from 0 to 5; values outside are clamped. */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    private int starSize() {
        if (starDrawable != null && starDrawable.getIntrinsicWidth() > 0) {
            return starDrawable.getIntrinsicWidth();
        }
        return (int) (12 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize();
        setMeasuredDimension(resolveSize(size * STAR_COUNT + starGap * (STAR_COUNT - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = i * (size + starGap);
            if (grayStarDrawable != null) {
                grayStarDrawable.setBounds(left, 0, left + size, size);
                grayStarDrawable.draw(canvas);
            }
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f && starDrawable != null) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                starDrawable.setBounds(left, 0, left + size, size);
                starDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
