/*
 * Draws a horizontal progress bar on a plain View: a rounded track as thick as the view, a filled
 * part up to the current value, optional start and end icons and a handle bitmap. onSizeChanged
 * fixes the track end points. Touch events map an x position to a float progress clamped to [min,
 * max], and onDraw turns that progress back into progressX and the handle position. Touch handling
 * passes start, change and stop callbacks to a SeekBar listener, with a null SeekBar argument.
 * drawTicks is an empty hook that subclasses can override to paint over the track.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class SlideProgressBar extends View {
    /**
     * Kept as a float so drags between whole steps are stored; callers see it truncated by
     * getProgress.
     */
    public float progress;
    public Paint paint;
    public int leftColor;
    public int rightColor;
    public float trackStartX; //ProgressBar线条的左端坐标
    public float trackTopY; //ProgressBar左下角坐标
    public float trackEndX; //ProgressBar线条的右端坐标
    public float trackBottomY; //ProgressBar右下角坐标
    public Bitmap endBitmap;
    public Bitmap progressBitmap;
    public Bitmap startBitmap;
    /**
     * Handle centre on the track, recomputed only in onDraw, so getProgressX returns the value
     * from the last draw.
     */
    public float progressX;
    public int min;
    public int max;
    /**
     * True only when the latest touch update changed the integer part of progress; it gates
     * onProgressChanged.
     */
    public boolean dragging;
    public SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Static, so each constructor rewrites the defaults shared by every instance.
     */
    public static int leftColorDefault;
    public static int rightColorDefault;
    public static int dotColorDefault;

    public SlideProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlideProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Flag 1 is ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        leftColorDefault = NovelUtils.getColor(R.color.GC17);
        rightColorDefault = NovelUtils.getColor(R.color.GC37);
        dotColorDefault = NovelUtils.getColor(R.color.GC36);
        this.leftColor = leftColorDefault;
        this.rightColor = rightColorDefault;
        this.min = 0;
        this.max = 100;
        this.paint.setStyle(Paint.Style.STROKE);
        // Round caps extend the stroke by half its width past each end point, which is why the
        // track ends sit height/2 in from the view edges.
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setFilterBitmap(true);
    }

    /**
     * Resizes the source to exactly dstW by dstH and ignores its aspect ratio; for example, a
     * 60x60 image with 30, 30 gets scale 0.5 on both axes.
     */
    public void setScaledProgressBitmap(Bitmap bitmap, int dstW, int dstH) {
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) dstW / (float) bmpW, (float) dstH / (float) bmpH);
        this.progressBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, false);
        this.invalidate();
    }

    /**
     * Only stores the bound, with no clamping of the current progress and no redraw, so it applies
     * at the next touch, setProgress or draw.
     */
    public void setMin(int min) {
        this.min = min;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
        this.invalidate();
    }
    
    /**
     * Returns null for resource id 0, so callers can pass 0 to leave an icon out; it asks the
     * decoder for the 16-bit RGB_565 format.
     */
    public final Bitmap loadBitmap(int resId) {
        if (resId == 0) {
            return null;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId, opts);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return bitmap;
        }
    }

    /**
     * Does not invalidate, so the icons appear at the next draw.
     */
    public void setStartEndBitmaps(int startResId, int endResId) {
        this.startBitmap = this.loadBitmap(startResId);
        this.endBitmap = this.loadBitmap(endResId);
    }

    public int getMin() {
        return this.min;
    }

    /**
     * Linear inverse of the onDraw mapping. With trackStartX 20, trackEndX 380 and range 0..100, x
     * 110 gives 0 + 90*100/360 = 25; an x past either end is clamped to min or max.
     */
    public void updateFromTouch(MotionEvent event) {
        float x = event.getX();
        float val = this.trackStartX;
        float newProgress = (float) this.min + (x - val) * (float) (this.max - this.min) / (this.trackEndX - val);
        if (newProgress <= (float) this.min) {
            newProgress = (float) this.min;
        }

        if (newProgress >= (float) this.max) {
            newProgress = (float) this.max;
        }

        // Reset first so that an unchanged value never reports a change.
        this.dragging = false;
        if (this.progress == newProgress) {
            return;
        }

        // Moving from 25.0 to 25.5 stores 25.5 but leaves dragging false, because both truncate to
        // 25.
        this.dragging = (int) this.progress != (int) newProgress;
        this.progress = newProgress;
        this.invalidate();
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener l) {
        this.seekListener = l;
    }

    /**
     * DOWN and MOVE return true so this view keeps receiving the gesture and super is skipped; UP,
     * CANCEL and OUTSIDE notify the listener and then fall through to the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateFromTouch(event);
                if (seekListener != null) {
                    // The listener receives null instead of a SeekBar, so it must not dereference
                    // that argument.
                    seekListener.onStartTrackingTouch(null);
                    if (dragging) {
                        seekListener.onProgressChanged(null, (int) progress, true);
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                if (seekListener != null) {
                    if (dragging) {
                        seekListener.onProgressChanged(null, (int) progress, true);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(null);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public int getProgress() {
        return (int) this.progress;
    }

    public void setColors(int rightColor, int leftColor) {
        this.rightColor = rightColor;
        this.leftColor = leftColor;
        this.invalidate();
    }

    public void setProgressBitmap(int resId) {
        this.progressBitmap = this.loadBitmap(resId);
        this.invalidate();
    }

    /**
     * Empty hook called from onDraw after the fills, with the paint set to black; subclasses draw
     * tick marks here.
     */
    public void drawTicks(Canvas canvas) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is as thick as the whole view, so the track fills the view height.
        this.paint.setStrokeWidth((float) this.getHeight());
        // leftColor is painted across the full track first, then rightColor covers the part from
        // the start up to progressX.
        this.paint.setColor(this.leftColor);
        canvas.drawLine(this.trackStartX, this.trackTopY, this.trackEndX,
                this.trackBottomY, this.paint);
        this.paint.setColor(this.rightColor);
        // With track 20..380, min 0, max 100 and progress 25, this gives 20 + 360*25/100 = 110.
        this.progressX = this.trackStartX + (this.trackEndX - this.trackStartX) * (this.progress - (float) this.min) / (float) (this.max - this.min);
        canvas.drawLine(this.trackStartX, this.trackTopY, this.progressX,
                this.trackBottomY, this.paint);

        this.paint.setColor(Color.BLACK);
        this.drawTicks(canvas);

        if (this.startBitmap != null) { //绘制播放START图片
            // Centred inside a square of side height at the left edge.
            canvas.drawBitmap(this.startBitmap, (this.getHeight() - this.startBitmap.getHeight())
                    / 2.0F, (this.getHeight() - this.startBitmap.getHeight()) / 2.0F, this.paint);
        }

        if (this.endBitmap != null) { //绘制播放完成图片
            // Centred inside the height-sized square at the right edge.
            canvas.drawBitmap(this.endBitmap, this.getWidth() - this.getHeight() + (this.getHeight()
                    - this.endBitmap.getHeight()) / 2.0F, (this.getHeight() - this.endBitmap.getHeight())
                    / 2.0F, this.paint);
        }

        if (this.progressBitmap != null) {  //绘制拖动手柄
            // The left edge is (width - height) * fraction plus half the leftover height, which
            // ignores padding. With width 400, height 40, a 30 px bitmap and progress 25 of 100 it
            // is 90 + 5 = 95, which centres the handle at x 110, the same as progressX when there
            // is no padding.
            canvas.drawBitmap(this.progressBitmap,
                    (this.getWidth() - this.getHeight()) * (this.progress - (float) this.min) / (float) (this.max - this.min) +
                    (this.getHeight() - this.progressBitmap.getHeight()) / 2.0F,
                    (this.getHeight() - this.progressBitmap.getHeight()) / 2.0F, this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both Y values are the same padding-adjusted centre line, so the track is horizontal; a
        // 400x40 view without padding gets ends at x 20 and 380, both at y 20.
        this.trackStartX = (float) this.getHeight() / 2.0F + (float) this.getPaddingLeft();
        this.trackTopY = ((float) this.getHeight() + (float) this.getPaddingTop() - (float) this.getPaddingBottom()) / 2.0F;
        this.trackEndX = (float) this.getWidth() - (float) this.getHeight() / 2.0F - (float)
                this.getPaddingRight();
        this.trackBottomY = ((float) this.getHeight() + (float) this.getPaddingTop() - (float) this.getPaddingBottom()) / 2.0F;
    }

    public float getProgressX() {
        return progressX;
    }

    public int getMax() {
        return this.max;
    }

    /**
     * The max check runs before the min check, so when min exceeds max the result is min.
     */
    public void setProgress(int progress) {
        if (progress >= this.max) {
            progress = this.max;
        }

        if (progress <= this.min) {
            progress = this.min;
        }

        this.progress = (float) progress;
        this.invalidate();
    }

    /**
     * Like setMin, it only stores the bound.
     */
    public void setMax(int max) {
        this.max = max;
    }

}
