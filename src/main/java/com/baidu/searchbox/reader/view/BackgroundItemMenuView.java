/*
 * Draws a selectable menu item that is blank until selected, then shows a circular outline ring.
 * The ring's colour comes from setStrokeColor.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundItemMenuView extends View {
    public Paint paint;
    public int strokeColor;

    public BackgroundItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the ring's edges are smoothed.
        this.paint = new Paint(1);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(1);
    }

    public BackgroundItemMenuView(Context context) {
        super(context);
        this.paint = new Paint(1);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.strokeColor);
            this.paint.setStrokeWidth(6.0f);
            // The 6px stroke is centred on the path, so the radius is shrunk by half the stroke
            // (3) to keep the ring inside the bounds. For a width of 100 the centre is 50 and the
            // radius is 47, so the outer edge lands exactly at 50. Only the width sets the radius.
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) / 2.0f) - 3.0f, this.paint);
        }
    }
}
