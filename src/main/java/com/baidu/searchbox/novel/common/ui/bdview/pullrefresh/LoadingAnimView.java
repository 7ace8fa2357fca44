/*
 * Draws a loading indicator: a filled circle rendered into an offscreen bitmap, whose opacity
 * pulses and which turns around the vertical axis through a 3D camera as progress runs from 0 to
 * 1. A ValueAnimator drives the cycle and is given a LoadingAnimUpdateListener bound to this view,
 * while onDraw reads progress. The animator starts on construction, is rebuilt on each attach and
 * is cancelled on detach. The bitmap and its canvas are created in onSizeChanged, so nothing is
 * drawn before the view has a size.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;

import app.pullrefresh.internal.LoadingAnimUpdateListener;

public class LoadingAnimView extends View{

    public Bitmap bitmap;
    public Canvas canvas;
    public Camera camera;
    public Paint paint;
    public Matrix matrix;
    /**
     * Phase of the current cycle, from 0 to 1, which sets both the alpha and the rotation.
     */
    public float progress;
    public ValueAnimator animator;

    public LoadingAnimView(Context context) {
        super(context);
        progress = 0.0F;
        initialize();
    }

    public LoadingAnimView(Context context, AttributeSet attrs){
        super(context, attrs);
        progress = 0.0F;
        initialize();
    }

    public LoadingAnimView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        progress = 0.0F;
        initialize();
    }

    public static float setProgress(LoadingAnimView view, float progress){
        view.progress = progress;
        return progress;
    }

    public void initialize(){
        paint = new Paint();
        paint.setAntiAlias(true);
        camera = new Camera();
        matrix = new Matrix();
        startAnimation();
    }

    public void startAnimation(){
        // An earlier animator, such as the one started in the constructor, is cancelled before a
        // fresh one replaces it on attach.
        if (animator != null){
            cancelAnimator();
        }
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(750L);
        // 40 repeats after the first run give 41 cycles of 750 ms, about 30.75 s, after which the
        // animation stops by itself.
        animator.setRepeatCount(40);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new LoadingAnimUpdateListener(this));
        if (!animator.isRunning()){
            animator.start();
        }
    }

    public final void cancelAnimator(){
        if (animator != null){
            // Listeners are removed before end(), because end() jumps to the final value and would
            // otherwise deliver one last update.
            animator.setRepeatCount(0);
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.end();
            animator.cancel();
        }
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void stopAnimation(){
        cancelAnimator();
        clearAnimation();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if (bitmap == null || this.canvas == null) return;
        int measuredW = getMeasuredWidth();
        int measuredH = getMeasuredHeight();
        getContext();
        int i = ScreenUtils2.dipToPx(6.0F);
        // Clears the offscreen bitmap to transparent on each frame before the circle is drawn
        // again.
        bitmap.eraseColor(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(NovelUtils.getColor(R.color.pull_load_footer_image_color));
        // Alpha peaks at mid-cycle: progress 0 or 1 gives 0.3 × 255 = 76, 0.25 gives 0.45 × 255 =
        // 114, and 0.5 gives 0.6 × 255 = 153.
        paint.setAlpha((int) ((0.3D + 0.3D * (1.0D - 2D * Math.abs(progress - 0.5D))) * 255D));
        this.canvas.drawCircle(measuredW / 2F, measuredH / 2F, i, paint);
        matrix.reset();
        camera.save();
        camera.setLocation(0.0F, 0.0F, -100F);
        camera.rotateY(progress * 360F);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving to the origin before the camera matrix and back after it makes the Y rotation
        // pivot on the view's center instead of its top-left corner; one full cycle turns 360
        // degrees.
        matrix.preTranslate(-measuredW / 2F, -measuredH / 2F);
        matrix.postTranslate(measuredW / 2F, measuredH / 2F);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }
}
