/*
 * Scroll listener that reports which list positions enter or leave the visible range. It keeps the
 * previous first and last visible positions and compares them with the current ones. This happens
 * when scrolling goes idle, or on the next scroll after pendingDispatch is set. Each position that
 * crossed either edge goes to onItemViewShown or onItemViewHidden, which subclasses supply.
 */
package app.reader.litereader.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.kernel.ReaderUtils;
import app.reader.tail.ReaderLog;

public abstract class ItemViewVisibleChangeListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "ItemViewVisibleChangeListener";

    /* 按照 前一个是首个可见item position，后一个是最后可见item position */
    public int[] lastVisibleRange = new int[2];

    /* 为true时，下一次onScrolled会触发一次分发 */
    public boolean pendingDispatch;

    /**
     * The view comes from findViewByPosition and is null for a position that is not laid out,
     * which is common for hidden items.
     */
    public abstract void onItemViewShown(int position, View view, int scrollState);

    public abstract void onItemViewHidden(int position, View view, int scrollState);

    /**
     * Seeds the range from the list's current state, so the first dispatch reports only changes.
     * With no list or no layout manager it stays [0, 0].
     */
    public ItemViewVisibleChangeListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstPosition = ReaderUtils.getFirstVisiblePosition(layoutManager);
                int lastPosition = ReaderUtils.getLastVisiblePosition(layoutManager);
                lastVisibleRange[0] = firstPosition;
                lastVisibleRange[1] = lastPosition;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state dispatches, so a fling is reported once when it stops, not on every
        // frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchShowOrHideEvent(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The flag is cleared before dispatching, so one request produces exactly one report.
        if (pendingDispatch) {
            pendingDispatch = false;
            dispatchShowOrHideEvent(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * 发送滚动事件，如果visible区域相比上次发生变化，会遍历所有region内的item，根据滚动情况去show or hide item
     */
    public final void dispatchShowOrHideEvent(RecyclerView recyclerView, int scrollState) {
        ReaderLog.debugWithTag(TAG, "dispatchShowOrHideEvent");
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisibleItemPosition = ReaderUtils.getFirstVisiblePosition(layoutManager);
                int lastVisibleItemPosition = ReaderUtils.getLastVisiblePosition(layoutManager);
                int lastFirstVisibleItemPosition = lastVisibleRange[0];
                int lastLastVisibleItemPosition = lastVisibleRange[1];
                // The stored range is updated before any callback runs, so a dispatch started from
                // a callback compares against the new range.
                lastVisibleRange[0] = firstVisibleItemPosition;
                lastVisibleRange[1] = lastVisibleItemPosition;

                int delta1 = firstVisibleItemPosition - lastFirstVisibleItemPosition;
                int delta2 = lastVisibleItemPosition - lastLastVisibleItemPosition;

                // Example: the previous range [3, 7] becomes [5, 9]. delta1 is 2, so positions 3
                // and 4 are hidden; delta2 is 2, so 8 and 9 are shown. Equal ranges report
                // nothing.
                if (delta1 > 0) {
                    /* wipe up，visible region从上向下移动，view从可见变不可见 */
                    for (int pos = Math.max(0, lastFirstVisibleItemPosition);
                         pos < firstVisibleItemPosition; pos++) {
                        ReaderLog.debugWithTag(TAG,
                                "wipe up, visible region moves from top to bottom, view hide"
                                        + " pos:" + pos);
                        onItemViewHidden(pos, layoutManager.findViewByPosition(pos), scrollState);
                    }
                }

                if (delta2 > 0) {
                    /* wipe up，visible region从上向下移动，view从不可见变可见 */
                    for (int pos = Math.max(0, lastLastVisibleItemPosition) + 1;
                         pos <= lastVisibleItemPosition; pos++) {
                        ReaderLog.debugWithTag(TAG,
                                "wipe up, visible region moves from top to bottom,"
                                        + " view show pos:" + pos);
                        onItemViewShown(pos, layoutManager.findViewByPosition(pos), scrollState);
                    }
                }

                // Reverse example: the previous range [5, 9] becomes [3, 7]. Positions 3 and 4 are
                // shown here, and 8 and 9 are hidden by the block below.
                if (delta1 < 0) {
                /* wipe down，visible region从下向上移动，view从不可见变可见 */
                    for (int pos = Math.max(0, firstVisibleItemPosition);
                         pos < lastFirstVisibleItemPosition; pos++) {
                        ReaderLog.debugWithTag(TAG,
                                "wipe down, visible region moves from bottom to top,"
                                        + "view show pos:" + pos);
                        onItemViewShown(pos, layoutManager.findViewByPosition(pos), scrollState);
                    }
                }

                if (delta2 < 0) {
                /* wipe down，visible region从下向上移动，view从可见变不可见 */
                    for (int pos = Math.max(0, lastVisibleItemPosition) + 1;
                         pos <= lastLastVisibleItemPosition; pos++) {
                        ReaderLog.debugWithTag(TAG,
                                "wipe down, visible region moves from bottom to top, view hide"
                                        + " pos:" + pos);
                        onItemViewHidden(pos, layoutManager.findViewByPosition(pos), scrollState);
                    }
                }
            }
        }
    }
}
