/*
 * Hooks for dragging a view: subclasses must say whether a drag may start, and handle position
 * changes, horizontal clamping and release. The remaining hooks default to no horizontal range, a
 * top clamped to 0, an unchanged scroll offset and no edge dragging.
 */
package app.slide.panel;

import android.view.View;

/**
 * 视图拖动回调
 *
 */
public abstract class ViewDragCallback {

    public abstract boolean canDrag();

    public abstract void onPositionChanged(View changedView, int left, int top, int dx, int dy);


    /**
     * @param dx 变化的x坐标
     */
    public abstract int clampHorizontalPosition(View child, int left, int dx);

    public abstract void onViewReleased(View releasedChild, float xVel, float yVel);

    public int getHorizontalDragRange(View child) {
        return 0;
    }

    public int clampVerticalPosition(View child, int top, int dy) {
        return 0;
    }


    public int adjustScrollOffset(int i) {
        return i;
    }

    public boolean canEdgeDrag(int edgeFlags) {
        return false;
    }

    public void onEdgeTouched(int edgeFlags, int pred) {

    }

}
