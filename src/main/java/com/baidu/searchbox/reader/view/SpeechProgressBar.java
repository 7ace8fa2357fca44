/*
 * Speech progress bar that changes only how tick marks are painted: each level segment takes the
 * active colour once it lies left of the handle.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SpeechProgressBar extends StickyProgressBar {

    public SpeechProgressBar(Context context) {
        this(context, null);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawTicks(Canvas canvas) {
        paint.setStrokeWidth(3);
        float x1, y1, x2, y2;
        // levelCoordinates holds four floats (x1, y1, x2, y2) per level, starting at index 4*i. A
        // segment counts as passed only when its right end x2 is left of getProgressX.
        for (int i = 0; i < levelCount; i++) {
            x1 = levelCoordinates[i * 4];
            y1 = levelCoordinates[i * 4 + 1];
            x2 = levelCoordinates[i * 4 + 2];
            y2 = levelCoordinates[i * 4 + 3];
            paint.setColor(x2 < getProgressX() ? activeColor : inactiveColor);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }
}
