/*
 * Draws a stroked mark centred in the view: style 1 is an X of four short arms, and any other
 * style is a left-pointing chevron of two arms. Colour, stroke width and style come from XML
 * attributes read during construction, and they configure a single Paint. onSizeChanged derives
 * the arm length and horizontal offset from the smaller side. onDraw then rotates the canvas 45
 * degrees and strokes each arm out from a common vertex.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mduisdk.R;

public class BackArrowView extends View {
    // 箭头尺寸
    private float arrowLength;
    // 箭头偏移
    private float arrowOffset;
    // Path对象
    private Path path;
    // 画笔对象
    private Paint paint;
    // 画笔大小
    private float strokeWidth;
    // 颜色
    private int color;
    // 箭头样式
    private int arrowStyle;
    private int width;
    private int height;

    public BackArrowView(Context context) {
        this(context, null);
    }

    public BackArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run in the constructor because the paint is created once there, and setColor2 and
     * onDraw rely on it.
     */
    public BackArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Measures against a 100 px default: EXACTLY takes the given size, AT_MOST takes the smaller
     * of 100 and the limit (e.g. 60 gives 60), and UNSPECIFIED keeps 100.
     */
    private int measureSize(int measureSpec) {
        int result = 100;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                result = size;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(result, size);
                break;
        }
        return result;
    }

    /**
     * Rounds half up, e.g. 2 dp at density 2.75 is 5.5 + 0.5, which truncates to 6 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BackArrowView, defStyleAttr, 0);
        // Defaults are opaque black, a 2 dp stroke and style 1.
        color = ta.getColor(R.styleable.BackArrowView_bav_color, Color.argb(0xff, 0x00, 0x00, 0x00));
        strokeWidth = ta.getDimension(R.styleable.BackArrowView_bav_stroke_width, dpToPx(context, 2));
        arrowStyle = ta.getInt(R.styleable.BackArrowView_bav_arrow_style, 1);
        ta.recycle();
    }

    /**
     * The paint is updated as well as the field, because drawing reads only the paint. The redraw
     * is posted for the next animation frame.
     */
    public void setColor2(int color) {
        this.color = color;
        paint.setColor(color);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertex is shifted left of centre by arrowOffset, so the shape's visual bulk stays
        // roughly centred.
        canvas.translate(width / 2f - arrowOffset, height / 2);
        canvas.rotate(45);
        if (path == null) {
            path = new Path();
        }
        path.reset();
        // Every arm is drawn from the origin, with moveTo returning there before the next arm. In
        // style 1 each arm is two thirds of arrowLength.
        if (arrowStyle == 1) {
            path.lineTo(0, -arrowLength / 1.5f);
            path.moveTo(0, 0);
            path.lineTo(0, arrowLength / 1.5f);
            path.moveTo(0, 0);
            path.lineTo(arrowLength / 1.5f, 0);
            path.moveTo(0, 0);
            path.lineTo(-arrowLength / 1.5f, 0);
        } else {
            path.lineTo(0, -arrowLength);
            path.moveTo(0, 0);
            path.lineTo(arrowLength, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec),measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // For a 48x48 view, len is 24 and arrowLength is 15.12; style 1 gives offset 8 and style 2
        // gives offset 6. Other styles keep whatever offset was set before, which starts at 0.
        final float len = Math.min(w, h) / 2f;
        if (arrowStyle == 1) {
            arrowOffset = len / 3f;
        } else if (arrowStyle == 2) {
            arrowOffset = len / 4f;
        }
        arrowLength = len * 0.63f;
    }
}
