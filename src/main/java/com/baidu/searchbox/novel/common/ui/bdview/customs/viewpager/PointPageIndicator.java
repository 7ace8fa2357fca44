/*
 * Draws a row of points, one per page, centred horizontally in the view. The point at
 * currentPosition uses selectedDrawable and every other point uses unselectedDrawable. Sizes come
 * from the widths and heights of selectedBounds and unselectedBounds, and spacing separates
 * neighbours. Each point is centred vertically. The fields are set directly, and nothing here
 * calls invalidate.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PointPageIndicator extends View {
    public Drawable unselectedDrawable = null;
    public Drawable selectedDrawable = null;
    public Rect unselectedBounds = new Rect();
    public Rect selectedBounds = new Rect();
    public int spacing = 0;
    public int currentPosition = 0;
    public int count = 0;

    public PointPageIndicator(Context context) {
        super(context);
    }

    public PointPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pointCount = this.count;
        if (pointCount <= 0) {
            return;
        }
        int gap = this.spacing;
        int height = getHeight();
        int width = getWidth();
        int selected = this.currentPosition;
        Rect normalRect = this.unselectedBounds;
        Rect selectedRect = this.selectedBounds;
        Drawable normal = this.unselectedDrawable;
        Drawable highlighted = this.selectedDrawable;
        int others = pointCount - 1;
        // Width of all unselected points and gaps. For example, 5 points of width 10 with gap 6
        // give 4*10 + 4*6 = 64.
        int othersWidth = normalRect.width() * others + gap * others;
        // Center the whole row of points horizontally
        int x = (width - (selectedRect.width() + othersWidth)) / 2;
        for (int index = 0; index < pointCount; index++) {
            int pointWidth;
            if (index == selected) {
                if (highlighted != null) {
                    // offsetTo moves the shared Rect in place, so the bounds fields keep the last
                    // drawn position.
                    selectedRect.offsetTo(x, (height - selectedRect.height()) / 2);
                    highlighted.setBounds(selectedRect);
                    highlighted.draw(canvas);
                }
                pointWidth = selectedRect.width();
            } else {
                if (normal != null) {
                    normalRect.offsetTo(x, (height - normalRect.height()) / 2);
                    normal.setBounds(normalRect);
                    normal.draw(canvas);
                }
                pointWidth = normalRect.width();
            }
            // x advances even when a drawable is null, leaving a blank slot of the same width.
            x = pointWidth + gap + x;
        }
    }
}
