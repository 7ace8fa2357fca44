/*
 * Draws a pull-to-refresh indicator by painting each frame into an offscreen bitmap and then
 * copying that bitmap onto the view canvas. The field rankIcon picks one of three pictures. IDLE
 * draws a ring that grows with the pull fraction from setProgress. DRAWING draws a 300 ms flip of
 * the full ring and handle, fed by setBoyLoveValue. REFRESHING draws a disc that spins without end
 * around the Y axis, fed by setFollowProgress. onMeasure must run before drawing to fix the
 * geometry, onSizeChanged allocates the bitmap, and reset cancels both animators and returns to
 * IDLE.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;

import app.pullrefresh.internal.RefreshingAnimEndListener;
import app.pullrefresh.internal.RefreshingAnimRepeatListener;
import app.pullrefresh.internal.RefreshingAnimUpdateListener;
import app.pullrefresh.internal.RefreshingAnimProgressListener;

public class RefreshingAnimView extends View {
    public static final double SQRT_2 = Math.sqrt(2);
    public static final int IDLE = 1;
    public static final int DRAWING = 2;
    public static final int REFRESHING = 3;
    /**
     * Offscreen bitmap and, below, its canvas; the CLEAR paint can only cut holes into this layer,
     * whereas on the view canvas it would erase what lies underneath. Both stay null until
     * onSizeChanged gets a non-zero size, and each draw path skips drawing while they are null.
     */
    public Bitmap isReceiverBound;
    public Canvas categoryTopText;
    public Paint circlePaint;
    public Paint bookId;
    public float progress = 0f;
    public float sweepProgress = 0f;
    /**
     * Fraction (0..1) of the handle length shown in the idle picture; it stays 0 until the pull
     * passes 0.625.
     */
    public float context = 0;
    public float outerRadius = 0;
    public float innerRadius = 0;
    public float layoutListener = 0;
    public float bigRadius = 0;
    public float cloudSyncContainer = 0;
    public PointF cloudSyncGuide = new PointF();
    public RectF helper = new RectF();
    public PointF linePoint = new PointF();
    public PointF container = new PointF();
    public float DEBUG = 0;
    public int detailPageUrl = 0;
    public int isPlaying = 1;
    public ValueAnimator isPaused = null;
    public float followHeartText = 0f;
    public float boyLoveText = 0f;
    public Matrix rotateMatrix;
    public Camera maleIcon;
    public ValueAnimator girlLoveText = null;
    public int rankIcon = 0;
    /**
     * Color resource used only by the idle picture; the flip and spin pictures always use
     * pull_loading_refresh_anim_color.
     */
    public int sortIcon = R.color.pull_loading_refresh_anim_color;

    /**
     * circlePaint is created in init, which every constructor runs, so this can be called right
     * after construction.
     */
    public void setSortIcon(int res) {
        sortIcon = res;
        circlePaint.setColor(NovelUtils.getColor(sortIcon));
    }

    public interface AnimStateListener {
    }

    public void setAnimStateListener(AnimStateListener animStateListener) {
    }

    public void setDetailPageUrl(int eventId) {
        this.detailPageUrl = eventId;
    }

    public void reset() {
        cancelAnimators();
        clearAnimation();
        setProgress(0f);
        isPlaying = 1;
        rankIcon = IDLE;
        postInvalidate();
    }

    /**
     * Repeat count is set to 0 and all listeners are removed before end(), so ending an animator
     * calls none of the listeners added by the start methods. Both animators are stopped whichever
     * one the caller is replacing.
     */
    public final void cancelAnimators() {
        if (null != girlLoveText) {
            girlLoveText.setRepeatCount(0);
            girlLoveText.removeAllUpdateListeners();
            girlLoveText.removeAllListeners();
            girlLoveText.end();
            girlLoveText.cancel();
        }
        if (null != isPaused) {
            isPaused.setRepeatCount(0);
            isPaused.removeAllUpdateListeners();
            isPaused.removeAllListeners();
            isPaused.end();
            isPaused.cancel();
        }
    }

    public RefreshingAnimView(Context context) {
        super(context);
        init();
    }

    public RefreshingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshingAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(NovelUtils.getColor(sortIcon));
        bookId = new Paint();
        bookId.setAntiAlias(true);
        // CLEAR makes any shape drawn with this paint set pixels to fully transparent, which
        // punches the hole in the ring.
        bookId.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        maleIcon = new Camera();
        rotateMatrix = new Matrix();

        rankIcon = IDLE;

        setId(R.id.refreshing_anim_view);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Balanced by restore at the end of onDraw.
        canvas.save();
        switch (rankIcon) {
            case IDLE:
                // 闲置画面
                if (isReceiverBound != null && categoryTopText != null) {
                    isReceiverBound.eraseColor(Color.TRANSPARENT);
                    circlePaint.setStyle(Paint.Style.FILL);
                    // setColor also resets alpha, so the alpha of 76 (about 30%) must be applied
                    // after it. The style is set to FILL here because a previous frame may have
                    // left the paint in STROKE.
                    circlePaint.setColor(NovelUtils.getColor(sortIcon));
                    circlePaint.setAlpha(76);
                    helper.set(cloudSyncGuide.x - outerRadius, cloudSyncGuide.y - outerRadius, cloudSyncGuide.x + outerRadius, cloudSyncGuide.y + outerRadius);
                    // A pie wedge starting at 12 o'clock with a negative sweep, so it grows
                    // counter-clockwise; at progress 0.5 it covers half the circle. The CLEAR
                    // circle on the next line then hollows it into a ring.
                    categoryTopText.drawArc(helper, -90, sweepProgress * -360f, true, circlePaint);
                    categoryTopText.drawCircle(cloudSyncGuide.x, cloudSyncGuide.y, innerRadius, bookId);
                    if (context > 0f) {
                        categoryTopText.drawCircle(container.x, container.y, 0.75f, circlePaint);
                        circlePaint.setStyle(Paint.Style.STROKE);
                        circlePaint.setStrokeWidth(ScreenUtils2.dipToPx(1.5f));
                        categoryTopText.drawLine(linePoint.x, linePoint.y, container.x, container.y, circlePaint);
                    }
                    canvas.drawBitmap(isReceiverBound, 0, 0, null);
                }
                break;
            case DRAWING:
                drawGirlLove(canvas);
                break;
            case REFRESHING:
                drawLoading(canvas);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    public static int getIsPlaying(RefreshingAnimView refreshingAnimView) {
        return refreshingAnimView.isPlaying;
    }

    public static int getAndIncrementIsPlaying(RefreshingAnimView refreshingAnimView) {
        return refreshingAnimView.isPlaying++;
    }

    public static void onIdle(RefreshingAnimView refreshingAnimView) {
    }

    public static int getDetailPageUrl(RefreshingAnimView refreshingAnimView) {
        return refreshingAnimView.detailPageUrl;
    }

    /**
     * Clamps the input to 0..1. Below 0.5 only the wedge grows. From 0.5 the hole opens to
     * layoutListener, and from 0.625 the handle extends. Example: at 0.75, innerRadius = 0.5 ×
     * 6.5dp = 3.25dp and context = 0.125 / 0.375 ≈ 0.333. Each axis of the handle end then moves
     * by 5dp × 0.333 / √2 ≈ 1.18dp, so the handle is about 1.67dp long.
     */
    public void setProgress(float pullFraction) {
        if (pullFraction < 0f) {
            pullFraction = 0f;
        }
        if (pullFraction > 1f) {
            pullFraction = 1f;
        }
        progress = pullFraction;
        sweepProgress = pullFraction;
        if (progress < 0.5f) {
            context = 0f;
            innerRadius = 0f;
        } else {
            innerRadius = ((progress - 0.5f) / (1f - 0.5f)) * layoutListener;
            if (progress < 0.625f) {
                context = 0f;
            } else {
                context = ((progress - 0.625f) / (1f - 0.625f));
                float dis = (float) (DEBUG * context / SQRT_2);
                container.set(linePoint.x + dis, linePoint.y + dis);
            }
        }
        postInvalidate();
    }

    /**
     * Sets the state before the animator starts, so the next frame already uses drawGirlLove. The
     * animator runs 0 to 1 over 300 ms; its progress and end listeners get this view.
     */
    public void startGirlLoveAnimation() {
        rankIcon = DRAWING;
        if (null != girlLoveText) {
            cancelAnimators();
        }
        girlLoveText = ValueAnimator.ofFloat(0, 1f);
        girlLoveText.setDuration(300);
        girlLoveText.setInterpolator(new LinearInterpolator());
        girlLoveText.addUpdateListener(new RefreshingAnimProgressListener(this));
        girlLoveText.addListener(new RefreshingAnimEndListener(this));
        if (!girlLoveText.isRunning()) {
            girlLoveText.start();
        }
    }

    /**
     * An infinitely restarting linear animator whose period is the given duration. The repeat
     * listener is attached only when detailPageUrl is positive.
     */
    public static void startRefreshAnimation(RefreshingAnimView refreshingAnimView, long duration) {
        refreshingAnimView.rankIcon = REFRESHING;
        if (null != refreshingAnimView.isPaused) {
            refreshingAnimView.cancelAnimators();
        }
        refreshingAnimView.isPaused = ValueAnimator.ofFloat(0, 1f);
        refreshingAnimView.isPaused.setDuration(duration);
        refreshingAnimView.isPaused.setInterpolator(new LinearInterpolator());
        refreshingAnimView.isPaused.setRepeatCount(ValueAnimator.INFINITE);
        refreshingAnimView.isPaused.setRepeatMode(ValueAnimator.RESTART);
        refreshingAnimView.isPaused.addUpdateListener(new RefreshingAnimUpdateListener(refreshingAnimView));
        if (refreshingAnimView.detailPageUrl > 0) {
            refreshingAnimView.isPaused.addListener(new RefreshingAnimRepeatListener(refreshingAnimView));
        }
        if (!refreshingAnimView.isPaused.isRunning()) {
            refreshingAnimView.isPaused.start();
        }
    }

    public static void setFollowProgress(RefreshingAnimView refreshingAnimView, float progress) {
        // Piecewise-linear remap in which the first 20% of the input covers half the output.
        // Example: 0.1 → 0.25, 0.2 → 0.5, 0.6 → (0.4 / 0.8) × 0.5 + 0.5 = 0.75.
        refreshingAnimView.followHeartText = progress < 0.2f ? (progress / 0.2f) * 0.5f : ((progress - 0.2f) / (1f - 0.2f)) * 0.5f + 0.5f;
        refreshingAnimView.postInvalidate();
    }

    public static void setBoyLoveValue(RefreshingAnimView refreshingAnimView, float loadingProgress) {
        refreshingAnimView.boyLoveText = loadingProgress;
        refreshingAnimView.postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The smaller side is used, so in a non-square view the circle centers in the top-left
        // square.
        cloudSyncContainer = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
        outerRadius = ScreenUtils2.dipToPx(8);
        layoutListener = ScreenUtils2.dipToPx(6.5f);
        DEBUG = ScreenUtils2.dipToPx(5);
        bigRadius = ScreenUtils2.dipToPx(7.5f);

        float center = cloudSyncContainer / 2f;
        cloudSyncGuide.set(center, center);
        // Point on the outer circle at 45° toward the bottom-right (y grows downward). Example:
        // with outerRadius 8dp it sits about 5.66dp from the center on each axis, and the handle
        // starts there.
        float edge = center + (float) (outerRadius / SQRT_2);
        linePoint.set(edge, edge);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is reallocated on every non-zero size change. A zero size keeps the old
        // bitmap, or null if none exists yet.
        if (w > 0 && h > 0) {
            isReceiverBound = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            categoryTopText = new Canvas(isReceiverBound);
        }
    }

    /**
     * 翻转过渡画面
     */
    public final void drawGirlLove(Canvas canvas) {
        if (isReceiverBound == null || categoryTopText == null) {
            return;
        }
        isReceiverBound.eraseColor(Color.TRANSPARENT);
        circlePaint.setStyle(Paint.Style.FILL);
        // Alpha rises from 0.3 × 255 = 76 to 0.6 × 255 = 153 as the flip runs from 0 to 1.
        int alpha = (int) ((0.3 + boyLoveText * 0.3) * 255d);
        circlePaint.setColor(NovelUtils.getColor(R.color.pull_loading_refresh_anim_color));
        circlePaint.setAlpha(alpha);
        // Handle drawn at its full length DEBUG along the diagonal, matching the idle picture at
        // progress 1.
        float module = (float) (DEBUG / SQRT_2);
        float arrow = linePoint.x + module;
        categoryTopText.drawCircle(cloudSyncGuide.x, cloudSyncGuide.y, outerRadius, circlePaint);
        categoryTopText.drawCircle(cloudSyncGuide.x, cloudSyncGuide.y, layoutListener, bookId);
        categoryTopText.drawCircle(arrow, arrow, 0.75f, circlePaint);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(ScreenUtils2.dipToPx(1.5f));
        categoryTopText.drawLine(linePoint.x, linePoint.y, arrow, arrow, circlePaint);

        rotateMatrix.reset();
        maleIcon.save();
        // Moves the camera farther back than its default, which reduces the perspective stretch of
        // the flip.
        maleIcon.setLocation(0, 0, -100);
        // Ends at 90°, edge-on, which matches the 90° starting angle of drawLoading, so the change
        // to REFRESHING shows no jump.
        maleIcon.rotateY(90 * boyLoveText);
        maleIcon.getMatrix(rotateMatrix);
        maleIcon.restore();
        // preTranslate and postTranslate make the rotation pivot on the circle center instead of
        // the bitmap origin.
        rotateMatrix.preTranslate(-cloudSyncGuide.x, -cloudSyncGuide.y);
        rotateMatrix.postTranslate(cloudSyncGuide.x, cloudSyncGuide.y);
        canvas.drawBitmap(isReceiverBound, rotateMatrix, null);
    }

    /**
     * 刷新中画面
     */
    public final void drawLoading(Canvas canvas) {
        if (isReceiverBound == null || categoryTopText == null) {
            return;
        }
        isReceiverBound.eraseColor(Color.TRANSPARENT);
        circlePaint.setStyle(Paint.Style.FILL);
        // Triangle pulse over one period: alpha is 0.3 × 255 = 76 at phase 0 and 1, and 0.6 × 255
        // = 153 at phase 0.5. Night mode lowers this to a range of 25 to 76.
        int alpha = (int) ((0.3 + 0.3 * (1 - 2 * Math.abs(followHeartText - 0.5))) * 255d);
        if (SdkProvider.isNightMode()) {
            alpha = (int) ((0.1 + 0.2 * (1 - 2 * Math.abs(followHeartText - 0.5))) * 255d);
        }
        circlePaint.setColor(NovelUtils.getColor(R.color.pull_loading_refresh_anim_color));
        circlePaint.setAlpha(alpha);
        categoryTopText.drawCircle(cloudSyncGuide.x, cloudSyncGuide.y, bigRadius, circlePaint);

        rotateMatrix.reset();
        maleIcon.save();
        maleIcon.setLocation(0, 0, -100);
        // Starts at 90°, edge-on, and turns a full 360° each period, so the disc appears to spin
        // around its vertical axis.
        maleIcon.rotateY(90 + 360 * followHeartText);
        maleIcon.getMatrix(rotateMatrix);
        maleIcon.restore();
        rotateMatrix.preTranslate(-cloudSyncGuide.x, -cloudSyncGuide.y);
        rotateMatrix.postTranslate(cloudSyncGuide.x, cloudSyncGuide.y);
        canvas.drawBitmap(isReceiverBound, rotateMatrix, null);
    }
}
