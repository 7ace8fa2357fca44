/*
 * A frame layout that lets its content child be dragged with ViewDragHelper and reports the
 * vertical motion to a DragListener. Touches are intercepted only for single-finger moves that are
 * mainly vertical, and are then fed to the helper. On release, the child slides up off-screen,
 * slides down by its height, or returns to where layout put it, depending on how far it moved
 * compared with scrollThreshold. computeScroll steps that slide and, once the child has settled
 * far enough away, calls onDragReleased. Every offset is measured from the origin recorded in
 * onLayout.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;


import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class DragViewLayout extends FrameLayout {
    /**
     * 默认的滚动到边界范围
     */
    public int scrollThreshold = 88;
    /**
     * Lowest left position the child may be dragged to; the default sets no practical limit.
     */
    public int leftBound = Integer.MIN_VALUE;
    public ViewDragHelper dragHelper;
    /**
     * 拖动的灵敏度
     */
    public float dragSensitivity = 0.5f;

    /**
     * Gates view capture, touch interception and touch handling; enableDrag sets it back to true.
     */
    public boolean dragEnabled = true;

    public DragListener dragListener;

    /**
     * The dragged child. It is taken from the first child after inflation and replaced by whatever
     * the one-argument addView adds.
     */
    public View contentView;
    public int originLeft;
    public int originTop;
    // 是否打开，默认是打开
    public boolean opened = true;
    /**
     * Position of the last ACTION_DOWN, used to tell vertical moves from horizontal ones.
     */
    public int downX;
    public int downY;

    public DragViewLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper();
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragSensitivity, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View view, int i) {
                return dragEnabled;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (dragListener != null) {
                    // Reports the vertical offset from the laid-out top; for example, top 150 with
                    // originTop 100 gives 50. Horizontal motion is not reported.
                    dragListener.onDragging(top - originTop);
                }
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Only a lower bound is applied; there is no right-hand limit, and the vertical
                // position passes through unclamped.
                if (left < leftBound) {
                    return leftBound;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (contentView == null) {
                    return;
                }
                final int top = contentView.getTop();
                // With a threshold of 88, a top of 300 and an originTop of 100 give 200, a
                // downward release past the threshold. A top of 50 gives -50, which is within the
                // threshold, so the child slides back.
                int dragOffset = top - originTop;
                if (Math.abs(dragOffset) > scrollThreshold) {
                    if (dragOffset < 0) {
                        // Past the threshold upward, the child slides to minus its own height,
                        // fully above the layout.
                        dragHelper.smoothSlideViewTo(getChildAt(0), 0, -contentView.getMeasuredHeight());
                    } else {
                        if (dragListener != null) {
                            // When a listener is set, opened is forced true before the check
                            // below, so the slide-down branch runs.
                            dragListener.onDragOpen();
                            opened = true;
                        }
                        if (!opened) {
                            if (dragListener != null) {
                                dragListener.onDragReleased(dragOffset, opened);
                            }
                        } else {
                            dragHelper.smoothSlideViewTo(getChildAt(0), 0, contentView.getMeasuredHeight());
                        }
                    }
                } else {
                    // Within the threshold, the child returns to the position recorded in
                    // onLayout.
                    dragHelper.smoothSlideViewTo(getChildAt(0), originLeft, originTop);
                }
                // Requests a redraw so that computeScroll starts stepping the slide.
                postInvalidate();
            }
        });
    }

    /**
     * 设置左边界
     */
    public void setLeftBound(int leftBound) {
        this.leftBound = leftBound;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        contentView = child;
    }

    @Override
    public void computeScroll() {
        // Runs on every draw. Once settled, onDragReleased fires on each redraw while the offset is at
        // least the threshold, so the listener can see repeats.
        if (dragHelper.continueSettling(true)) {
            // Schedules the next settle step on the next animation frame.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (contentView == null) {
                return;
            }
            int dragOffset = contentView.getTop() - originTop;
            if (Math.abs(dragOffset) >= scrollThreshold) {
                if (dragListener != null) {
                    dragListener.onDragReleased(dragOffset, opened);
                }
            }
        }
    }

    /**
     * 开启滑动
     */
    public void enableDrag() {
        dragEnabled = true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated layouts take their first child as the content; the addView override covers
        // children added in code.
        contentView = getChildAt(0);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        int pointerCount = event.getPointerCount();
        // Gestures with two or more pointers are never intercepted and are left to the children.
        if (pointerCount >= 2) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as vertical only when its vertical distance from the down point
                // exceeds its horizontal distance. For example, a down at (10,10) and a move to
                // (30,25) give 15 <= 20, so the move is not intercepted.
                if (Math.abs(y - downY) <= Math.abs(x - downX)) {
                    return false;
                }
                break;
            default:
                break;
        }
        boolean shouldIntercept = false;
        try {
            shouldIntercept = dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return shouldIntercept;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the content child's laid-out position on each layout pass. Drag offsets
        // subtract it from the child's top.
        if (contentView != null) {
            originLeft = contentView.getLeft();
            originTop = contentView.getTop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming to the helper, and an adapter
        // listener also receives each raw event.
        if (dragEnabled) {
            dragHelper.processTouchEvent(event);
            if (dragListener instanceof DragListenerAdapter) {
                ((DragListenerAdapter) dragListener).handleTouch(event);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** ********************************************** 客户钩子处理 ******************************************* */

    public interface DragListener {
        /** The panel moved by progress pixels from where it lay (negative: up). */
        void onDragging(int progress);

        /** Released past the threshold downward: the panel slides open. */
        void onDragOpen();

        /** The panel settled past the threshold at verticalOffset. */
        void onDragReleased(int verticalOffset, boolean slideUp);

        boolean canDrag();
    }

    /**
     * Gives onDragOpen and handleTouch empty bodies, so subclasses still implement onDragging,
     * onDragReleased and canDrag.
     */
    public static abstract class DragListenerAdapter implements DragListener {

        @Override
        public void onDragOpen() {
        }

        public void handleTouch(MotionEvent event) {
        }
    }
}
