/*
 * Draws a TextView whose optional rounded background changes colour while pressed, and shifts the
 * text together with its first compound drawable so the pair sits centred. When hasDrawable()
 * holds, onDraw first paints the GradientDrawable background, an optional stroke and an optional
 * one-side divider. It then measures text plus drawable, sets a gravity that pins the content to
 * one edge, and translates the canvas by half the spare space before the TextView draws.
 * onTouchEvent sets the pressed flag on down, clears it on up and cancel, and invalidates, so the
 * next onDraw picks its colour from drawablePair.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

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

/**
 * 能够实现按下变色背景的文本。封装 Drawable， 以形成中间对齐风格。
 */
public class DrawableCenterTextView extends TextView {

    public boolean strokeEnabled;
    /**
     * Either a colour string passed to Color.parseColor or an Integer resource id passed to
     * NovelUtils.getColor; any other type leaves the stroke unset.
     */
    public Object strokeColor;

    public boolean drawableEnabled;
    public GradientDrawable backgroundDrawable = new GradientDrawable();
    public Paint shadowPaint = null;
    /**
     * first holds the idle background colour and second the pressed one; the type of first decides
     * whether the chosen value is parsed as a colour string or resolved as an Integer resource id.
     */
    public Pair<Object, Object> drawablePair = null;
    public boolean pressed = false;
    /**
     * A negative value makes onDraw use a 4px radius; zero or more is used as given.
     */
    public float cornerRadius = -1;
    /**
     * Fraction of the view width the background covers when fixedDrawableWidth is set; at the
     * default 0 the background has no width.
     */
    public float widthRatio = 0.0f;
    public boolean fixedDrawableWidth = false;
    public boolean dividerEnabled;
    public int dividerSide;//0 left, 1 top, 2 right, 3 bottom
    public Object dividerColor;


    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
    }

    public void setWidthRatio(float ratio) {
        // The view is redrawn only on a real change, and postInvalidate lets this be called from a
        // non-UI thread.
        if (this.widthRatio != ratio) {
            this.widthRatio = ratio;
            postInvalidate();
        }
    }

    public final boolean hasDrawable() {
        // Both the enable flag and a colour pair are needed before onDraw paints the background or
        // a touch changes the pressed state.
        return this.drawableEnabled && this.drawablePair != null;
    }

    /**
     * 为 true 时，背景宽度按 widthRatio 缩放并水平居中。
     */
    public void setFixedDrawableWidth(boolean fixedWidth) {
        this.fixedDrawableWidth = fixedWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (hasDrawable()) {
            if (cornerRadius >= 0) {
                backgroundDrawable.setCornerRadius(cornerRadius);
            } else {
                backgroundDrawable.setCornerRadius(4.0f);
            }
            if (strokeEnabled) {
                // The stroke is half a dip converted to pixels and is reapplied on every draw.
                int strokeWidth = ScreenUtils2.dipToPx(0.5f);
                if (strokeColor instanceof String) {
                    backgroundDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor.toString()));
                } else if (strokeColor instanceof Integer) {
                    backgroundDrawable.setStroke(strokeWidth,
                            NovelUtils.getColor(Integer.valueOf(strokeColor.toString())));
                }
            }
            // The pressed state takes its colour from pair.second and the idle state from
            // pair.first, but both branches pick the parsing by the type of pair.first.
            if(this.pressed){
                Pair<Object, Object> pair = drawablePair;
                if (pair.first instanceof String) {
                    backgroundDrawable.setColor(Color.parseColor(pair.second.toString()));
                } else if (pair.first instanceof Integer) {
                    backgroundDrawable.setColor(NovelUtils.getColor(Integer.valueOf(pair.second.toString())));
                }
            } else {
                Pair<Object, Object> pair = drawablePair;
                if (pair.first instanceof String) {
                    backgroundDrawable.setColor(Color.parseColor(pair.first.toString()));
                } else if (pair.first instanceof Integer) {
                    backgroundDrawable.setColor(NovelUtils.getColor(Integer.valueOf(pair.first.toString())));
                }
            }

            canvas.save();
            if (this.fixedDrawableWidth) {
                if (backgroundDrawable != null) {
                    int[] v = new int[]{getWidth(), getHeight(),};
                    if (this.fixedDrawableWidth) {
                        // Example: width 300 and widthRatio 0.5 give v[0] = 150 and centre 150, so
                        // the bounds run from 75 to 225 over the full height.
                        v[0] = (int) (getWidth() * this.widthRatio);
                        v[1] = getHeight();
                    }
                    int center = getWidth() / 2;
                    backgroundDrawable.setBounds(center - v[0]/2, 0, center + v[0]/2, getHeight());
                }
            } else {
                backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            }
            backgroundDrawable.draw(canvas);

            if(dividerEnabled){
                float x0 = 0;
                float y0 = 0;
                float x1 = getWidth();
                float y1 = getHeight();
                // A new Paint is built on each draw; its width is half a dip and its colour
                // follows the same String or Integer rule as the stroke.
                Paint stroke = new Paint();
                stroke.setStrokeWidth(ScreenUtils2.dipToPx(0.5f));
                if (dividerColor instanceof String) {
                    stroke.setColor(Color.parseColor(dividerColor.toString()));
                } else if (dividerColor instanceof Integer) {
                    stroke.setColor(NovelUtils.getColor(Integer.valueOf(dividerColor.toString())));
                }


                // Each case collapses one end of the full-box line onto an edge: 0 gives x = 0
                // from top to bottom, 1 gives y = 0 across the top, 2 the right edge, 3 the
                // bottom; any other value keeps the top-left to bottom-right diagonal.
                switch (dividerSide){
                    case 0:
                        x1 = 0;
                        break;
                    case 2:
                        x0 = getWidth();
                        break;
                    case 3:
                        y0 = getHeight();
                        break;
                    case 1:
                        y1 = 0;
                        break;
                }

                canvas.drawLine(x0, y0, x1, y1, stroke);
            }

            canvas.restore();
        }

        Drawable drawable = null;
        //drawableLeft, drawableTop, drawableRight, drawableBottom
        int which = -1;

        // Only the first non-null compound drawable in left, top, right, bottom order is used;
        // which records its index and stays -1 when there is none.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            for(int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawable = drawables[i];
                    which = i;
                    break;
                }
            }
        }

        int text_w = ViewMeasureUtils.measureTextWidth(this);
        int text_h = ViewMeasureUtils.measureTextHeight(this);

        int contentWidth = 0;
        int contentHeight = 0;

        int drawablePadding = getCompoundDrawablePadding();
        int drawableWidth = 0;
        int drawableHeight = 0;
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            // The size comes from the drawable's bounds, so a drawable whose bounds were never set
            // counts as 0 by 0.
            drawableWidth = bounds.right - bounds.left;
            drawableHeight = bounds.bottom - bounds.top;
        }

        // Left and right drawables add to the content width, top and bottom ones to the content
        // height; the other dimension stays 0 and is not used.
        switch (which) {
            case 0:
            case 2:
                contentWidth = drawableWidth + text_w + drawablePadding;
                break;
            case 1:
            case 3:
                contentHeight = drawableHeight + text_h + drawablePadding;
                break;
            default:
                break;
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        int dx = 0;
        int dy = 0;

        // Gravity pins the content to the drawable's edge, and translating by half the free space
        // moves it back to the middle. Example: a left drawable, inner width 200 and content 120
        // give dx 80, a shift of 40, so 40 pixels remain on each side. The right and bottom cases
        // use negative values to shift the other way.
        switch (which) {
            case 1:
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                dy = height - contentHeight;
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                dx = contentWidth - width;
                break;
            case 3:
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                dy = contentHeight - height;
                break;
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                dx = width - contentWidth;
                break;
            default:
                // No compound drawable: centre the text alone.
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                dx = width - text_w;
                break;
        }
        // Integer halving drops an odd pixel, so dx 81 translates by 40.
        canvas.translate(dx / 2, dy / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        // All four edges start at radius and are shifted by the offset. Example: radius 4, dx 2
        // and dy -6 give left and right 6, top and bottom -2, so the padding becomes 6, 0, 6, 0
        // after negatives clamp to 0 and the rest round.
        RectF oval = new RectF(radius, radius, radius, radius);
        oval.offset(dx, dy);

        int l = oval.left < 0 ? 0 : (int) (oval.left + 0.5f);
        int r = oval.right < 0 ? 0 : (int) (oval.right + 0.5f);
        int t = oval.top < 0 ? 0 : (int) (oval.top + 0.5f);
        int b = oval.bottom < 0 ? 0 : (int) (oval.bottom + 0.5f);

        // This replaces any padding set earlier, including padding from XML.
        setPadding(l, t, r, b);
        shadowPaint.setShadowLayer(radius, dx, dy, color);
        super.setShadowLayer(radius, dx, dy, color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the pressed flag as it is; every event still
        // goes to the TextView handling, whose result is returned.
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                if (hasDrawable()){
                    pressed = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (hasDrawable()) {
                    pressed = false;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                if (hasDrawable()) {
                    pressed = false;
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
