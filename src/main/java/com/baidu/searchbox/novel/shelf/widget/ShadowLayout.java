/*
 * Lays out its children inside padding that leaves room for a shadow, then paints a possibly
 * rounded shadow rectangle and a background rectangle behind them. The constructor reads colours,
 * blur, corner radius and offsets from XML attributes and derives the padding from them. onDraw
 * later reuses those same padding fields to place both rectangles, so the padding must be settled
 * before the first draw. Shadow and background paints are kept as fields and reconfigured on every
 * draw.
 */
package com.baidu.searchbox.novel.shelf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import app.novel.shelf.widget.refresh.ShelfRefreshMarker;

public class ShadowLayout extends LinearLayout {

    /**
     * Reused across draws; its mask filter is only replaced when blurRadius is positive.
     */
    public Paint shadowPaint = new Paint();

    public Paint backgroundPaint = new Paint();
    /**
     * Cached from the measured size at the start of each onDraw, not kept up to date otherwise.
     */
    public float viewWidth;
    public float viewHeight;
    public int shadowColor = Color.TRANSPARENT;
    /**
     * These four flags are read only in the constructor, and only for an axis whose offset is
     * zero, so changing them later does not alter the padding.
     */
    public boolean leftPadEnabled = true;
    public boolean rightPadEnabled = true;
    public boolean topPadEnabled = true;
    public boolean bottomPadEnabled = true;
    public float cornerRadius = 0;
    public float blurRadius = 0;
    public float yOffset = 0;
    public float xOffset = 0;
    public int bgColor = Color.TRANSPARENT;

    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int paddingTop = 0;
    public int paddingBottom = 0;

    /**
     * DrawDelegate declares no members, so this marker object carries no behaviour of its own.
     */
    public ShelfRefreshMarker drawDelegate = new DrawDelegate();

    public ShelfRefreshMarker getDrawDelegate() {
        return drawDelegate;
    }

    class DrawDelegate implements ShelfRefreshMarker {
    }

    public ShadowLayout(Context context) {
        super(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // BlurMaskFilter is only drawn with a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        @SuppressLint({"Recycle", "CustomViewStyleable"}) TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

        shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.TRANSPARENT);
        blurRadius = typedArray.getDimension(R.styleable.ShadowLayout_blurRadius, 0);
        cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, 0);
        boolean hasEffect = typedArray.getBoolean(R.styleable.ShadowLayout_hasEffect, false);
        xOffset = typedArray.getDimension(R.styleable.ShadowLayout_xOffset, 0);
        yOffset = typedArray.getDimension(R.styleable.ShadowLayout_yOffset, 0);
        bgColor = typedArray.getColor(R.styleable.ShadowLayout_bgColor, Color.TRANSPARENT);
        typedArray.recycle();

        // Negative dimensions from XML are flipped so blur and rounding work with magnitudes only.
        if (cornerRadius < 0) {
            cornerRadius = -cornerRadius;
        }
        if (blurRadius < 0) {
            blurRadius = -blurRadius;
        }
        // A non-zero offset puts all the room on the side the shadow moves toward. For example,
        // blurRadius 10 and xOffset 4 give paddingLeft 0 and paddingRight 14; xOffset 0 gives 10
        // on each enabled side.
        if (xOffset > 0) {
            paddingLeft = 0;
            paddingRight = (int) (blurRadius + Math.abs(xOffset));
        } else if (xOffset == 0) {
            paddingLeft = leftPadEnabled ? (int) blurRadius : 0;
            paddingRight = rightPadEnabled ? (int) blurRadius : 0;
        } else {
            paddingRight = 0;
            paddingLeft = (int) (blurRadius + Math.abs(xOffset));
        }
        if (yOffset > 0) {
            paddingTop = 0;
            paddingBottom = (int) (blurRadius + Math.abs(yOffset));
        } else if (yOffset == 0) {
            paddingTop = topPadEnabled ? (int) blurRadius : 0;
            paddingBottom = bottomPadEnabled ? (int) blurRadius : 0;
        } else {
            paddingBottom = 0;
            paddingTop = (int) (blurRadius + Math.abs(yOffset));
        }
        // This replaces any padding set from XML, so children are laid out inside the shadow area.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only passes through to the parent, which draws the children.
        super.dispatchDraw(canvas);

    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(Canvas canvas) {

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        //off set shadow size
        float left = 0, right = 0, top = 0, bottom = 0;
        // With xOffset 0, blurRadius 10 and width 200, the shadow spans x 10 to 190, the same span
        // as the background, so only the blur spreads past it.
        if (xOffset == 0) {
            left = paddingRight;
            right = viewWidth - blurRadius;
        } else {
            left = paddingRight + blurRadius;
            right = viewWidth - paddingLeft - blurRadius;
        }
        if (yOffset == 0) {
            top = paddingBottom;
            bottom = viewHeight - blurRadius;
        } else {
            top = paddingBottom + blurRadius;
            bottom = viewHeight - paddingTop - blurRadius;
        }

        // With a zero radius no filter is set, so the shadow keeps hard edges.
        if (blurRadius > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAntiAlias(true);
        RectF shadowRectF = new RectF(left, top, right, bottom);
        // The background fills the area inside the padding, which is where the children sit.
        RectF backgroundRectF = new RectF(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom);

        // The shadow is drawn first so that the background painted next covers it and leaves only
        // the part outside the background showing.
        if (cornerRadius == 0) {
            canvas.drawRect(shadowRectF, shadowPaint);
        } else {
            canvas.drawRoundRect(shadowRectF, cornerRadius, cornerRadius, shadowPaint);
        }

        backgroundPaint.setColor(bgColor);
        backgroundPaint.setAntiAlias(true);
        if (cornerRadius == 0) {
            canvas.drawRect(backgroundRectF, backgroundPaint);
        } else {
            canvas.drawRoundRect(backgroundRectF, cornerRadius, cornerRadius, backgroundPaint);
        }
        // Runs after both rectangles so that anything the parent draws sits on top of them.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Only passes through to LinearLayout.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only passes through to LinearLayout, which measures the children inside the padding set
        // in the constructor.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
