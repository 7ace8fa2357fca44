/*
 * Scroll-style page animation whose axis comes from animationType: a non-horizontal type moves
 * along Y, and anything else, null included, along X. scrollToTarget sets the start and touch-down
 * coordinates. getDirectionAt compares a point with the touch-down point to pick the page.
 * startAnimation moves the position from its previous value by the scroll progress and stops once
 * the travel passes a limit.
 */
package app.reader.view.page;

import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;

public abstract class ScrollAnimation extends PageAnimation {

    public ScrollAnimation(PageCache pageCache) {super(pageCache);}

    @Override
    public void scrollToTarget(Integer startX, Integer endX) {
        if (animationType != null && !animationType.horizontal) {
            //上下
            startX = (startX == null ? 0 : startX);
            // A null endX puts currentY at viewHeight - 3 when scrollDirection is negative and at
            // 3 otherwise; a height of 800 gives 797.
            endX = (endX == null ? (scrollDirection < 0 ? viewHeight - 3 : 3) : endX);
            currentX = startX;
            currentY = endX;
            downX = 0;
            downY = scrollDirection < 0 ? viewHeight : 0;
        } else {
            //左右
            startX = (startX == null ? (scrollDirection < 0 ? viewWidth - 3 : 3) : startX);
            endX = (endX == null ? 0 : endX);
            currentX = startX;
            currentY = endX;
            downX = scrollDirection < 0 ? viewWidth : 0; //startX
            downY = 0; // startY
        }
    }

    @Override
    public PageDirection getDirectionAt(int childX, int childY) {
        if (animationType == null) {
            return PageDirection.current;
        } else if (animationType == AnimationType.rightToLeft) {
            // For rightToLeft, a point left of downX means the next page and a point to its right
            // the previous; an equal coordinate, or any type other than rightToLeft or up, gives
            // current.
            if (downX > childX) {
                return PageDirection.next;
            } else if (downX < childX) {
                return PageDirection.previous;
            }
        } else if (animationType == AnimationType.up) {
            if (downY > childY) {
                return PageDirection.next;
            } else if (downY < childY) {
                return PageDirection.previous;
            }
        }
        return PageDirection.current;
    }

    @Override
    public void startAnimation(long systemPage) {
        super.startAnimation(systemPage);
        // States that are not animated leave the position unchanged.
        if (!scrollState.animated) {return;}
        int displacement;
        ScrollState scrollState = this.scrollState;
        int mfinallimit;
        if (animationType != null && !animationType.horizontal) {
            int systemPos = prevCurrentY;
            // The new position is the progress times the scrollDirection plus the previous value;
            // progress 40, scrollDirection -1 and previous 500 give 460.
            currentY = getScrollProgress(systemPage) * scrollDirection + systemPos;
            // A forward scroll may travel a full view height; otherwise the limit is the distance
            // from the previous position to the touch-down point.
            mfinallimit = scrollState == ScrollState.AnimatedScrollingForward ? viewHeight : Math.abs(downY - prevCurrentY);
            displacement = Math.abs(prevCurrentY - currentY);
        } else {
            int systemPos = prevDownX;
            currentX = getScrollProgress(systemPage) * scrollDirection + systemPos;
            mfinallimit = scrollState == ScrollState.AnimatedScrollingForward ? viewWidth : Math.abs(downX - prevDownX);
            displacement = Math.abs(prevDownX - currentX);
        }
        // For example, a forward scroll with a height of 800 stops only once it is more than 800
        // pixels from the previous position.
        if (displacement > mfinallimit) {
            stopScrolling();
        }
    }
}
