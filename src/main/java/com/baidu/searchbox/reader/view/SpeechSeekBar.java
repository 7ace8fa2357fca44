/*
 * SeekBar that draws its own speed picker: seven speed labels under a row of evenly spaced dots
 * joined by short lines, with a marker bitmap centred on the dot of the current progress. The
 * stock SeekBar drawing runs after this custom layer. Colours follow the nightMode flag.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import app.browser.kernel.ReaderUtils;

public class SpeechSeekBar extends SeekBar {

    /**
     * Index i in this list is the label for progress value i.
     */
    public ArrayList<String> labels;
    public int normalTextSize;
    public int selectedTextSize;
    public int textOffset;
    public boolean nightMode = false;
    public int centerY;
    public int dotRadius;
    public int lineInset;
    public int horizontalPadding;
    public Paint textPaint;
    public int maxProgress;
    public Bitmap markerBitmap;
    public int markerWidth = 0;

    public SpeechSeekBar(Context context) {
        this(context, null);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labels = new ArrayList<String>(
                Arrays.asList("0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x")
        );

        normalTextSize = ReaderUtils.dpToPx(context, 8.7f);
        selectedTextSize = ReaderUtils.dpToPx(context, 10.5f);
        textOffset = ReaderUtils.dpToPx(context, 4f);
        centerY = ReaderUtils.dpToPx(context, 16.5f);
        dotRadius = ReaderUtils.dpToPx(context, 1.7f);
        lineInset = ReaderUtils.dpToPx(context, 0.85f);
        horizontalPadding = ReaderUtils.dpToPx(context, 16.5f);
        // Read once here, so a later setMax is not seen. labels.get(i) runs up to this value, so
        // it is capped at the last label index.
        maxProgress = Math.min(getMax(), labels.size() - 1);
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(normalTextSize);
        // Same colour that updateTextColor restores after each label, so every dot and line shares
        // it.
        textPaint.setColor(nightMode ? 0xffeeeeee : 0xff333333);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            float x = horizontalPadding;
            float y = centerY;
            float thumbX = 0;
            int validWidth = canvas.getWidth() - 2 * horizontalPadding - markerWidth;
            // Integer step between dots. A 400 px canvas with 50 px padding, no marker and
            // maxProgress 6 gives validWidth 300 and step 50.
            int step = validWidth / maxProgress;
            // Line length left between two dots after both dot radii and both insets.
            float range = step - 2 * lineInset - 2 * dotRadius;
            for (int i = 0; i <= maxProgress; i++) {
                // Each later dot sits 2*(dotRadius+lineInset)+range = step past the previous one,
                // so the example above puts dots at 50, 100, up to 350.
                x = (i == 0) ? horizontalPadding + markerWidth : x + 2 * (dotRadius + lineInset)
                        + range;
                // Remembers the x of the selected dot for the marker drawn after the loop.
                thumbX = (i == getProgress()) ? x : thumbX;
                canvas.drawCircle(x, y, dotRadius, textPaint);
                boolean selected = i == getProgress();
                textPaint.setTextSize(
                        (i == getProgress()) ? selectedTextSize : normalTextSize
                );
                String labelTxt = labels.get(i);
                // Width rounded to the nearest pixel and used to align the label.
                int textWidth = TextUtils.isEmpty(labelTxt) ? 0 :
                        (int) (textPaint.measureText(labelTxt) + 0.5);
                textPaint.setColor(selected ?
                        (nightMode ? 0xff333333 : 0xff666666) : (nightMode ? 0xff999999 : 0x4cffffff));
                int textSize = (i == getProgress()) ? selectedTextSize : normalTextSize;
                // The first label is left-aligned to its dot, the last is right-aligned to it and
                // the others are centred, which keeps the edge labels inside the row. The baseline
                // is 2*centerY + textSize - textOffset, below the dots.
                if (i == 0) {
                    canvas.drawText(labels.get(i), x, y + textSize + y - textOffset, textPaint);
                } else {
                    canvas
                            .drawText(labels.get(i), x - ((i == maxProgress) ? textWidth : (textWidth >> 1)),
                                    y + textSize + y
                                            - textOffset, textPaint);
                }
                // Restores the base colour so the connecting line and the next dot are not drawn
                // in the label colour.
                updateTextColor();
                // With seven labels the last index is 6, which has no next dot to connect to.
                if (i < 6) {
                    canvas.drawLine(x + dotRadius + lineInset, y, x + dotRadius + lineInset + range, y,
                            textPaint);
                }
            }
            // Draws the marker into a square of side 2*centerY centred on the selected dot.
            canvas.drawBitmap(markerBitmap, null, new Rect((int) thumbX - centerY, (int) y - centerY,
                    (int) thumbX + centerY, (int) y + centerY), textPaint);
        }
        // Runs after the custom drawing, so SeekBar's own track and thumb paint over it.
        super.onDraw(canvas);
    }


    /**
     * Base colour for dots and lines, chosen by nightMode.
     */
    public final void updateTextColor() {
        textPaint.setColor(nightMode ? 0xffeeeeee : 0xff333333);
    }
}
