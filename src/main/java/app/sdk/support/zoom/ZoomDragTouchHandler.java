/*
 * Turns touch events on a zoomable image view into panning, pinch-zoom and tap-to-close by editing
 * a working matrix and setting it on the view. onTouch is a state machine over mode. A first
 * finger down starts a drag, a second finger switches to zoom, and lifting a finger ends either
 * one. Besides the matrix, it tracks the cumulative scale and how far the image overflows each
 * view edge. Drags are limited by these overflows, and a pinch is clamped to between 1x and 2x
 * when a finger lifts.
 */
package app.sdk.support.zoom;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.obrevel.sdk.imagezoomdrag.ZoomDragImageIV;

public class ZoomDragTouchHandler {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Cumulative zoom relative to the view's base matrix, where 1 means unzoomed; a pinch ending
     * outside 1 to 2 is snapped back into that range.
     */
    public float scale = 1;
    /**
     * Pixels by which the scaled image extends past the left edge; translateXEnd, translateY and
     * translateYEnd hold the same for the right, top and bottom edges.
     */
    public float translateX;
    public float translateY;
    public float translateXEnd;
    public float translateYEnd;
    /**
     * Finger spacing at the previous zoom step, so each move scales by the ratio since the last
     * event, not since the pinch began.
     */
    public float oldDistance;
    public float scaleFactor;
    //mode: NONE, DRAG, ZOOM
    public int mode = NONE;
    //记录第一次按下事件
    public PointF recordEvent = new PointF();
    //每次触摸事件都记录，记录上一次
    public PointF recordEventWithParams = new PointF();
    //Matrix
    public Matrix checkMatrix = new Matrix();
    /**
     * Working matrix, copied from the view's image matrix when a gesture starts, then translated
     * or scaled and set back on the view.
     */
    public Matrix baseMatrix = new Matrix();
    //中点
    public PointF midPoint = new PointF(0, 0);
    public ZoomDragImageIV view;

    public ZoomDragTouchHandler(ZoomDragImageIV view) {
        this.view = view;
    }

    /**
     * Recomputes the edge overflows for a scale by scaleFactor about midPoint by multiplying each
     * edge's distance from the pivot. Example: width 1000, pivot x 500, no overflow and factor 2
     * give translateX = -500 + 500*2 = 500, and likewise translateXEnd = 500. Vertical overflow is
     * kept only while the scaled height times scale exceeds the view height, otherwise both are
     * zeroed. It reads the scale field, so callers update scale first.
     */
    public void applyScale(float scaleFactor) {
        translateX = -midPoint.x + (translateX + midPoint.x) * scaleFactor;
        translateXEnd = -(view.getMeasuredWidth() - midPoint.x) + (view.getMeasuredWidth() - midPoint.x + translateXEnd) * scaleFactor;
        if (view.getScaledHeight() * scale > view.getMeasuredHeight()) {
            translateY = -midPoint.y + (translateY + midPoint.y) * scaleFactor;
            translateYEnd = -(view.getMeasuredHeight() - midPoint.y) + (view.getMeasuredHeight() - midPoint.y + translateYEnd) * scaleFactor;
        } else {
            translateY = 0;
            translateYEnd = 0;
        }
    }

    /* --------------------图片缩放处理--------------------------------------------
         1、手指按下屏幕
         ActionDown事件，记录开始触摸的坐标；
         2、手指在屏幕上移动
         ActionMove事件，首先判断双点还是单点，然后相应处理。（单点是移动事件，双点是缩放事件）；
         3、手指离开屏幕
         ActionUp事件，置mode=NONE，即初始状态；
    */

    //求两点间距离
    public final float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1; the event must carry at least two pointers.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns to the unzoomed state; with all offsets zero, applyScale(1f) leaves them at zero.
     * The matrix is not touched here, so callers reset it themselves.
     */
    public void resetZoom() {
        scale = 1;
        translateX = 0;
        translateY = 0;
        translateXEnd = 0;
        translateYEnd = 0;
        applyScale(1f);
    }

    /**
     * Returns true unless a horizontal drag step is refused; then it returns false and the image
     * does not move for that event.
     */
    public boolean onTouch(MotionEvent event) {
        boolean handled = true;
        //处理拖动、缩放事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                // Both matrices start from the displayed matrix so later postTranslate and
                // postScale calls build on what is on screen.
                checkMatrix.set(view.getImageMatrix());
                baseMatrix.set(view.getImageMatrix());
                //设置初始点位置
                recordEventWithParams.set(event.getX(), event.getY());
                //设置第一次按下的位置
                recordEvent.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG) {
                    float x = event.getX();
                    float y = event.getY();
                    float startX = recordEvent.x;
                    float startY = recordEvent.y;
                    float thresholdX = Math.abs(x - startX);
                    float thresholdY = Math.abs(y - startY);
                    // A one-finger press released within 10 px of where it went down, in both
                    // axes, counts as a tap and finishes the host activity; the view's context
                    // must be an Activity.
                    if (thresholdX < 10 && thresholdY < 10) {
                        ((Activity) view.getContext()).finish();
                    }
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    // Pinch ended above 2x: offsets are recomputed as a fresh 2x scale about the
                    // last midpoint, and the matrix is rebuilt from the view's base matrix rather
                    // than from the overshoot.
                    if (scale > 2) {
                        scale = 2;
                        translateX = 0;
                        translateY = 0;
                        translateXEnd = 0;
                        translateYEnd = 0;
                        applyScale(2);
                        baseMatrix.set(view.baseMatrix);
                        baseMatrix.postScale(2, 2, midPoint.x, midPoint.y);
                        view.setImageMatrix(baseMatrix);
                    } else if (scale < 1) {
                        // Pinch ended below 1x: snap back to the view's base matrix with no
                        // overflow.
                        resetZoom();
                        baseMatrix.set(view.baseMatrix);
                        view.setImageMatrix(baseMatrix);
                    }
                }
                // Any pointer lift sets mode to NONE, so a finger still down does not drag until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                oldDistance = spacing(event);
                // Fingers closer than 10 px keep the previous matrix snapshot, and zoom moves also
                // ignore such spacings.
                if (oldDistance > 10) {
                    checkMatrix.set(view.getImageMatrix());
                    baseMatrix.set(view.getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Deltas are measured from the previous move. The last point is updated before
                    // the bounds check, so a refused step is dropped rather than carried into the
                    // next one.
                    float deltaX = event.getX() - recordEventWithParams.x;
                    float deltaY = event.getY() - recordEventWithParams.y;
                    //记录当前位置
                    recordEventWithParams.set(event.getX(), event.getY());
                    // A horizontal step is allowed only while the overflow on the side being
                    // revealed exceeds it; for example, moving right by 20 needs translateX > 20.
                    // If the step is refused, the whole event is skipped, vertical movement
                    // included.
                    boolean isXMove = (mode == DRAG)//记录节点被按下
                            //x右滑 左边剩余可滑动距离大于x左滑 右边剩余可滑动距离大于)
                            && ((deltaX > 0 ? translateX > deltaX : translateXEnd > Math.abs(deltaX)));
                    if (!isXMove) {
                        handled = false;
                        break;
                    }
                    // Moving right shrinks the left overflow and grows the right overflow by the
                    // same amount, so 500/500 becomes 480/520 for deltaX 20.
                    translateX -= deltaX;
                    translateXEnd += deltaX;
                    boolean isYMove = (mode == DRAG)//记录节点被按下
                            //y上滑 上边剩余可滑动距离大于y左滑 y右边剩余可滑动距离大于)
                            && (deltaY > 0 ? translateY > deltaY : translateYEnd > Math.abs(deltaY));
                    if (isYMove) {
                        translateY -= deltaY;
                        translateYEnd += deltaY;
                    } else {
                        // A vertical step that would go past the top or bottom edge is zeroed,
                        // while the horizontal part still applies.
                        deltaY = 0;
                    }
                    baseMatrix.postTranslate(deltaX, deltaY);
                    view.setImageMatrix(baseMatrix);
                } else if (mode == ZOOM) {//双点触摸，图片缩放
                    float newDistance = spacing(event);
                    // The pivot is the midpoint between the two fingers.
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    if (newDistance > 10) {
                        // Incremental factor: spacing going from 200 to 220 gives 1.1, and scale
                        // goes from 1 to 1.1.
                        scaleFactor = newDistance / oldDistance;
                        scale *= scaleFactor;
                        // When the left edge is flush and only the right side overflows, the pivot
                        // moves to x 0 so the left edge stays put; the next check mirrors this for
                        // the right edge.
                        if (translateX <= 0 && translateXEnd > 0) {
                            //放大左边时
                            midPoint.x = 0;
                        }
                        if (translateXEnd <= 0 && translateX > 0) {
                            //放大右边时
                            midPoint.x = view.getMeasuredWidth();
                        }
                        applyScale(scaleFactor);
                        baseMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                        view.setImageMatrix(baseMatrix);
                    }
                    // Refreshed on every move, including moves skipped because the spacing was too
                    // small.
                    oldDistance = spacing(event);
                }
        }
        return handled;
    }

}
