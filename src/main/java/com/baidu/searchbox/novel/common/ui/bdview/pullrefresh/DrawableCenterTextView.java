/*
 * Draws a text view with an optional flat background, a thin edge line and a compound drawable,
 * placing the text and drawable together in the middle of the view instead of against one edge.
 * onDraw paints a GradientDrawable background only when isColorSet holds. It uses the second color
 * of mColorPair while the pressed flag kept by onTouchEvent is true. It then measures the text and
 * the first compound drawable, sets gravity toward that drawable's side and shifts the canvas by
 * half the spare space before TextView draws. setShadowLayer also turns the shadow's extent into
 * padding.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.ui.widget.setting.preference.display.ViewMeasureUtils;

public class DrawableCenterTextView extends TextView {

    /**
     * Adds a 0.5dp line along one edge after the background is drawn; it is only read when
     * isColorSet is true.
     */
    public boolean mLineEnabled;
    /**
     * Picks the edge in onDraw; a value outside 0 to 3 draws a diagonal from the top-left corner
     * to the bottom-right corner.
     */
    public int mLineDirection;
    /**
     * Either a String for Color.parseColor or an Integer passed to NovelUtils.getColor; a value of
     * any other type leaves the paint at its default black.
     */
    public Object mLineColor;
    public boolean mColorEnabled;
    /**
     * First holds the normal fill and second the pressed fill, each a String or an Integer as with
     * mLineColor; a value of another type leaves the drawable's previous color.
     */
    public Pair<Object, Object> mColorPair = null;
    public GradientDrawable mBackgroundDrawable = new GradientDrawable();
    public Paint mShadowPaint = null;
    public boolean mStrokeEnabled;
    public Object mStrokeColor;
    /**
     * A negative value means unset, and onDraw then uses a radius of 4 px.
     */
    public float mCornerRadius;
    /**
     * Fraction of the view width given to the background when mCenterContent is true: 0.5 on a 200
     * px view gives 100 px. The default of 0 gives a background of zero width.
     */
    public float mWidthScale;
    public boolean mCenterContent;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
        mCornerRadius = -1f;
        mWidthScale = 0f;
    }

    /**
     * Gates all background drawing and press tracking; it needs both the flag and a non-null pair.
     */
    public final boolean isColorSet() {
        return mColorEnabled && mColorPair != null;
    }

    /**
     * Takes effect on the next draw, since no invalidate is posted here.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
    }

    /**
     * Redraws only when the scale changes; postInvalidate may be called from any thread.
     */
    public void setWidthScale(float widthScale) {
        if (mWidthScale != widthScale) {
            mWidthScale = widthScale;
            postInvalidate();
        }
    }

    /**
     * Replaces all four compound drawables with this one at 0 left, 1 top, 2 right or 3 bottom; a
     * null drawable or any other location is ignored.
     */
    public void setCompoundDrawable(Drawable drawable, int location, int w, int h) {
        if (drawable == null) {
            return;
        }
        if (location <= -1 || location > 3) {
            return;
        }

        // If either size is not positive, both fall back to the drawable's intrinsic size.
        if (w <= 0 || h <= 0) {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        }
        drawable.setBounds(0, 0, w, h);
        switch (location) {
            case 0:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    public void setCenterContent(boolean content) {
        mCenterContent = content;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isColorSet()) {
            if (mCornerRadius >= 0) {
                mBackgroundDrawable.setCornerRadius(mCornerRadius);
            } else {
                mBackgroundDrawable.setCornerRadius(4);
            }

            // The stroke is 0.5dp converted to pixels; for a color of another type no stroke call
            // is made.
            if (mStrokeEnabled) {
                int width = ScreenUtils2.dipToPx(0.5f);
                if (mStrokeColor instanceof String) {
                    mBackgroundDrawable.setStroke(width, Color.parseColor(mStrokeColor.toString()));
                } else if (mStrokeColor instanceof Integer) {
                    mBackgroundDrawable.setStroke(width, NovelUtils.getColor(Integer.valueOf(mStrokeColor.toString())));
                }
            }
            // onTouchEvent keeps pressed up to date, so the fill switches between the pair's two
            // colors as the finger goes down and up.
            if (pressed) {
                if (mColorPair.second instanceof String) {
                    mBackgroundDrawable.setColor(Color.parseColor(mColorPair.second.toString()));
                } else if (mColorPair.second instanceof Integer) {
                    mBackgroundDrawable.setColor(NovelUtils.getColor(Integer.valueOf(mColorPair.second.toString())));
                }
            } else {
                if (mColorPair.first instanceof String) {
                    mBackgroundDrawable.setColor(Color.parseColor(mColorPair.first.toString()));
                } else if (mColorPair.first instanceof Integer) {
                    mBackgroundDrawable.setColor(NovelUtils.getColor(Integer.valueOf(mColorPair.first.toString())));
                }
            }
            canvas.save();
            // Centered mode narrows the background to mWidthScale of the width at full height;
            // otherwise the background fills the whole view.
            if (mCenterContent) {
                if (mBackgroundDrawable != null) {
                    int[] size = new int[]{getWidth(), getHeight()};
                    if (mCenterContent) {
                        size[0] = (int) (getWidth() * mWidthScale);
                        size[1] = getHeight();
                    }
                    // Each half width is rounded down on its own, so an odd width loses a pixel:
                    // 101 on a 200 px view spans 50 to 150.
                    int m = getWidth() / 2;
                    int l = m - size[0] / 2;
                    int r = m + size[0] / 2;
                    int t = 0;
                    int b = getHeight();
                    mBackgroundDrawable.setBounds(l, t, r, b);
                }
            } else {
                mBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            }
            mBackgroundDrawable.draw(canvas);
            // Drawn inside the same save and restore as the background, so the line uses the
            // unshifted canvas.
            if (mLineEnabled) {
                float startX = 0;
                float startY = 0;
                float stopX = getWidth();
                float stopY = getHeight();
                Paint paint = new Paint();
                paint.setStrokeWidth(ScreenUtils2.dipToPx(0.5f));
                if (mLineColor instanceof String) {
                    paint.setColor(Color.parseColor(mLineColor.toString()));
                } else if (mLineColor instanceof Integer) {
                    paint.setColor(NovelUtils.getColor(Integer.valueOf(mLineColor.toString())));
                }

                // 0: 左边线, 1: 上边线, 2: 右边线, 3: 下边线
                switch (mLineDirection) {
                    case 0:
                        startX = 0;
                        startY = 0;
                        stopX = 0;
                        stopY = getHeight();
                        break;
                    case 1:
                        startX = 0;
                        startY = 0;
                        stopX = getWidth();
                        stopY = 0;
                        break;
                    case 2:
                        startX = getWidth();
                        startY = 0;
                        stopX = getWidth();
                        stopY = getHeight();
                        break;
                    case 3:
                        startX = 0;
                        startY = getHeight();
                        stopX = getWidth();
                        stopY = getHeight();
                        break;
                }
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
            canvas.restore();
        }

        // Takes the first non-null compound drawable in left, top, right, bottom order; only that
        // drawable counts in the centering below.
        Drawable drawable = null;
        int location = -1;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawable = drawables[i];
                    location = i;
                    break;
                }
            }
        }
        int dw = 0;
        int dh = 0;
        int tw = ViewMeasureUtils.measureTextWidth(this);
        int th = ViewMeasureUtils.measureTextHeight(this);
        int dp = getCompoundDrawablePadding();
        // The size comes from the drawable's bounds, so the drawable must already have bounds set,
        // as setCompoundDrawable does.
        if (drawable != null) {
            Rect r = drawable.getBounds();
            dw = r.right - r.left;
            dh = r.bottom - r.top;
        }
        int contentWidth = 0;
        int contentHeight = 0;
        // Only the axis the drawable lies on is summed; the other total stays 0.
        if (location == 0 || location == 2) {
            contentWidth = tw + dw + dp;
        } else if (location == 1 || location == 3) {
            contentHeight = th + dh + dp;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int sx = 0;
        int sy = 0;
        // Gravity pins the content to the drawable's side, and the translation moves it back by
        // half the unused space. With a left drawable, width 200, text 80, drawable 20 and padding
        // 10 give content 110, so sx is 90, the shift is 45 and the content spans 45 to 155. A
        // right drawable gives sx of -90 and a shift of 45 to the left.
        switch (location) {
            case 0:
                sx = width - contentWidth;
                sy = 0;
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                sy = height - contentHeight;
                sx = 0;
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case 2:
                sx = contentWidth - width;
                sy = 0;
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 3:
                sx = 0;
                sy = contentHeight - height;
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            default:
                // With no drawable, only the text width is centered.
                sx = width - tw;
                sy = 0;
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
        }
        // 通过画布偏移使内容居中
        canvas.translate(sx / 2, sy / 2);
        super.onDraw(canvas);
    }
    /**
     * Set on press and cleared on release or cancel, and only while isColorSet is true.
     */
    public boolean pressed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each press change redraws the background; the event always goes on to TextView so that
        // click handling still runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isColorSet()) {
                    pressed = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isColorSet()) {
                    pressed = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isColorSet()) {
                    pressed = false;
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // The paint is created once and then takes the latest shadow values; the view's own shadow
        // comes from the super call.
        if (mShadowPaint == null) {
            mShadowPaint = new Paint();
            mShadowPaint.setColor(0);
            mShadowPaint.setStyle(Paint.Style.STROKE);
            mShadowPaint.setAntiAlias(true);
            mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Each side gets the radius plus the offset on its axis: radius 4, dx 2 and dy -6 give
        // left and right 6, and top and bottom -2.
        RectF bounds = new RectF(radius, radius, radius, radius);
        bounds.offset(dx, dy);
        // Negative sides become 0, and the others round to the nearest integer by adding 0.5
        // before truncation, so the -2 above becomes 0.
        int left = bounds.left < 0 ? 0 : (int) (bounds.left + 0.5f);
        int right = bounds.right < 0 ? 0 : (int) (bounds.right + 0.5f);
        int top = bounds.top < 0 ? 0 : (int) (bounds.top + 0.5f);
        int bottom = bounds.bottom < 0 ? 0 : (int) (bounds.bottom + 0.5f);
        // Replaces any padding set earlier, and onDraw subtracts this padding from the space it
        // centers in.
        setPadding(left, top, right, bottom);
        mShadowPaint.setShadowLayer(radius, dx, dy, color);
        super.setShadowLayer(radius, dx, dy, color);
    }
}
