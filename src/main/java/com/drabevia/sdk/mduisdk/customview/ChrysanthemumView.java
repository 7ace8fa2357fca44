/*
 * Draws a spinning loading indicator of lineCount round-capped strokes arranged radially around
 * the centre of a square view. Attributes are read first, so the colour table built afterwards has
 * one gradient shade per stroke. onMeasure forces the square size and derives the stroke length
 * and width from it. A repeating ValueAnimator counts from lineCount down to 0, and each change to
 * currentOffset shifts which shade every stroke gets, so the brightest stroke appears to travel
 * around the circle.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mduisdk.R;

public class ChrysanthemumView extends View {
    // 菊花起始颜色，默认白色
    private int startColor = Color.parseColor("#FFFFFF");
    // 菊花结束颜色，默认灰色
    private int endColor = Color.parseColor("#9B9B9B");
    // 线个数
    private int lineCount = 12;
    // 线宽
    private int lineWidth;
    // 线长
    private int lineLength;
    // 宽
    private int width;
    // 高
    private int height;
    // 画笔
    private Paint paint;
    /**
     * Current animation step, between 0 and lineCount. It offsets each stroke's index into colors.
     */
    private int currentOffset;
    private ValueAnimator animator;
    private int[] colors;

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaint();
        initColors();
    }

    /**
     * AT_MOST and EXACTLY both take the offered size, and only UNSPECIFIED falls back to the
     * expected size of 40 dp.
     */
    private int measureSize(int expectSize, int measureSpec) {
        int result = expectSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The fraction runs from 1 down to 1/lineCount, so colors[0] is endColor and later entries
     * approach startColor without reaching it. With 12 lines, colors[11] is only one twelfth of
     * the way from startColor.
     */
    private void initColors() {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        colors = new int[lineCount];
        for (int i = lineCount; i > 0; i--) {
            colors[lineCount - i] = (int) evaluator.evaluate(i / (float) lineCount, startColor, endColor);
        }
    }

    public static int dpToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip,
                context.getResources().getDisplayMetrics());
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChrysanthemumView);
        startColor = ta.getColor(R.styleable.ChrysanthemumView_startColor, startColor);
        endColor = ta.getColor(R.styleable.ChrysanthemumView_endColor, endColor);
        lineCount = ta.getInt(R.styleable.ChrysanthemumView_lineCount, lineCount);
        ta.recycle();
    }

    /**
     * The animator is built only on the first call, so later calls reuse the first duration and
     * simply restart it. The update listener redraws only when the integer step actually changes.
     */
    public void startAnimation(int duration) {
        Log.d("ChrysanthemumView", "startAnimation: " + currentOffset);
        if (animator == null) {
            animator = ValueAnimator.ofInt(lineCount, 0);
            animator.setDuration(duration);
            animator.setTarget(0);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (currentOffset != (int) animation.getAnimatedValue()) {
                        currentOffset = (int) animation.getAnimatedValue();
                        Log.d("ChrysanthemumView", "onAnimationUpdate: " + currentOffset);
                        invalidate();
                    }
                }
            });
        }
        animator.start();
    }

    public void start() {
        // With the default 12 lines, one 1800 ms cycle shifts the colours about every 150 ms.
        startAnimation(1800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int px = width / 2;
        // Both centre coordinates come from width, which is valid because onMeasure makes the view
        // square.
        final int py = width / 2;
        final float degree = 360f / lineCount;
        // The canvas is rotated once before the loop, so the first stroke already sits one step
        // around, and each stroke is drawn at the top and then rotated into place.
        canvas.rotate(degree, px, py);
        for (int i = 0; i < lineCount; i++) {
            int index = (i + currentOffset) % lineCount;
            paint.setColor(colors[index]);
            // Starting half a stroke width from the top keeps the round cap inside the view. For
            // 120 px and 12 lines the stroke is 10 px wide and runs from 5 to 25.
            int start = lineWidth >> 1;
            canvas.drawLine(px, start, px, start + lineLength, paint);
            canvas.rotate(degree, px, py);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The expected 40 dp is used only when the parent imposes no limit. Each side is then cut
        // to the smaller of the two.
        width = measureSize(dpToPx(getContext(), 40), widthMeasureSpec);
        height = measureSize(dpToPx(getContext(), 40), heightMeasureSpec);
        final int size = Math.min(width, height);
        width = height = size;
        lineLength = size / 6;
        lineWidth = size / lineCount;
        paint.setStrokeWidth(lineWidth);
        setMeasuredDimension(width, height);
    }

    /**
     * Cancelling keeps the animator for a later restart and leaves currentOffset as it was, so the
     * last frame stays on screen.
     */
    public void stopAnimation() {
        Log.d("ChrysanthemumView", "stopAnimation: " + currentOffset);
        if (animator != null) {
            animator.cancel();
        }
    }
}
