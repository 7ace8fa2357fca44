/*
 * Pins a copy of the current group's header over the top of an expandable list, and slides and
 * fades it as the next group pushes it up. The view installs itself as its own scroll listener and
 * passes events on to the caller's listener. On every scroll and layout it recomputes the header
 * from the first visible packed position. onMeasure stores headerWidth and headerHeight, which
 * header layout, hit-testing and the push-up math rely on. Tapping the header area collapses the
 * first visible group and selects it.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.reader.menu2.ChapterListAdapter3;

public class HeaderFixedExpandableListView extends ExpandableListView implements
               AbsListView.OnScrollListener {

    /**
     * Headers are only configured when the adapter given to setAdapter implements this; the alpha
     * passed runs from 0 to 255.
     */
    public interface PinnedHeaderAdapter {
        void bindGroupHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    public View headerView;
    public boolean headerVisible;

    public PinnedHeaderAdapter pinnedAdapter;
    public int headerWidth;
    public int headerHeight;

    public OnScrollListener userScrollListener;

    /**
     * Starts at -1 so that the first layout always resets the header's position.
     */
    public int lastHeaderState = -1;

    /**
     * Each constructor calls setOnScrollListener(null), which stores no caller listener and
     * registers this view as the real scroll listener.
     */
    public HeaderFixedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // use our scroll listener
        setOnScrollListener(null);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // use our scroll listener
        setOnScrollListener(null);
    }

    public HeaderFixedExpandableListView(Context context) {
        super(context);
        // use our scroll listener
        setOnScrollListener(null);
    }

    public void configureHeader(int groupPosition, int childPosition) {
        if (headerView == null || pinnedAdapter == null)
            return;

        // With no groups the method returns early and leaves headerVisible at whatever it was.
        if (((ExpandableListAdapter) pinnedAdapter).getGroupCount() == 0) {
            return;
        }
        int state = ((ChapterListAdapter3) pinnedAdapter).positionType(groupPosition, childPosition);
        switch (state) {
            case 1:
                // header fully visible
                ((ChapterListAdapter3) pinnedAdapter).bindGroupHeader(headerView, groupPosition, childPosition, 255);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;

            case 2:
                // header pushed up by the next group
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = headerView.getHeight();
                int headerAlpha = 255;
                int y;
                // The header is shifted up by the overlap, and its alpha is scaled to the part
                // still showing. With bottom 30 and height 50, y becomes -20 and alpha becomes
                // 30*255/50 = 153.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    headerAlpha = (headerHeight + y) * 255 / headerHeight;
                } else {
                    y = 0;
                    headerAlpha = 255;
                }
                ((ChapterListAdapter3) pinnedAdapter).bindGroupHeader(headerView, groupPosition, childPosition, headerAlpha);
                if (headerView.getTop() != y) {
                    // The local height shadows the field, so the bottom edge uses the measured
                    // field height plus the offset.
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
            case 0:
                // header hidden
                headerVisible = false;
                break;

            default:
                break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The header is drawn after the list's own children so it covers the first row, at
            // whatever position configureHeader last laid it out.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    public void setHeaderView(View header) {
        headerView = header;
        header.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

        // A fading edge would be drawn beneath the pinned header, so it is turned off.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public float downX, downY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // The hit test assumes the header sits at the top-left corner. Consuming
                    // ACTION_DOWN here keeps the list from starting a press on the row underneath.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // The release must land inside the header, and the finger must not have moved
                    // more than one header size since the press.
                    if (x <= headerWidth && y <= headerHeight && dx <= headerWidth && dy <= headerHeight) {
                        if (headerView != null) {
                            // The group under the header is taken from the first visible row, the
                            // same way onScroll finds it.
                            int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                            collapseGroup(groupPosition);
                            setSelectedGroup(groupPosition);
                        }
                        return true;
                    }
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
            long elp = getExpandableListPosition(getFirstVisiblePosition());
            final int group = ExpandableListView.getPackedPositionGroup(elp);
            final int child = ExpandableListView.getPackedPositionChild(elp);

            if (pinnedAdapter == null)
                return;
            int state = ((ChapterListAdapter3) pinnedAdapter).positionType(group, child);
            // When the state changes, the header is put back at the top. configureHeader can then
            // apply any push-up offset from a known starting point.
            if (headerView != null && pinnedAdapter != null && state != lastHeaderState) {
                lastHeaderState = state;
                headerView.layout(0, 0, headerWidth, headerHeight);
            }

            configureHeader(group, child);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            // The header is measured with the list's own specs, so its width follows the list's
            // width constraint.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener
                    .onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The flat first visible index is converted to a packed position so configureHeader gets
        // the group and child indices.
        long elp = getExpandableListPosition(firstVisibleItem);
        final int gp = ExpandableListView.getPackedPositionGroup(elp);
        final int cp = ExpandableListView.getPackedPositionChild(elp);
        configureHeader(gp, cp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that doesn't implement the interface leaves any earlier pinnedAdapter in
        // place.
        if (adapter instanceof PinnedHeaderAdapter) {
            pinnedAdapter = (PinnedHeaderAdapter) adapter;
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
        // The caller's listener is kept only for forwarding, while this view stays registered so
        // header updates keep running.
        super.setOnScrollListener(this);
    }

}
