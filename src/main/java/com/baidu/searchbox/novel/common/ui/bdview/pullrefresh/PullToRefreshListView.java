/*
 * Wraps a ListView with pull-to-refresh and adds a footer that loads more items when the user
 * scrolls to the end. createRefreshableView builds the list, registers this class as its scroll
 * listener and stores it in listView. When scrolling goes idle or flings, onScrollStateChanged
 * calls refresh() if the footer is enabled, is not showing no-more-data, and the last item is
 * visible. refresh and reset drive the inherited header state and also set the footer layout's
 * state. Scroll events are passed on to the single listener given to setOnScrollListener, because
 * this class takes the list's own listener slot.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import app.pullrefresh.internal.PullState;
import app.pullrefresh.internal.ResetScrollRunnable;

/**
 * 支持底部加载的下拉刷新listview.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    public FooterLoadingLayout mFooterLayout;
    public PullToRefreshListView(Context context) {
        super(context, null);
        setLockScrollWhileLoading(false);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLockScrollWhileLoading(false);
    }

    @Override
    public void refresh() {
        // The header changes only when not already refreshing, but the footer is set to REFRESHING
        // on every call, so a repeated call while refreshing still updates the footer.
        if (!isInRefreshState()) {
            PullState refreshing = PullState.REFRESHING;
            state = refreshing;
            setState(refreshing, false);

            LoadingLayout header = headerLayout;
            if (header != null) {
                header.setState(refreshing);
            }

            // The header scrolls back to offset 0 after one scroll duration, and only when a
            // refresh listener is set.
            if (refreshListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(0);
                    }
                }, getScrollDuration());
            }
        }

        if (mFooterLayout != null) {
            mFooterLayout.setState(PullState.REFRESHING);
        }
    }

    public void reset() {
        // The reset only runs while refreshing. It posts the delayed scroll reset, clears the
        // scroll state, and clears touchHandled so the next gesture is handled fresh.
        if (isInRefreshState()) {
            state = PullState.RESET;
            setState(state,false);
            postDelayed(new ResetScrollRunnable(this), getScrollDuration());
            resetScrollState();
            touchHandled = false;
        }

        if (mFooterLayout != null) {
            mFooterLayout.setState(PullState.RESET);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        if (mFooterLayout != null) {
            mFooterLayout.setState(hasMoreData ? PullState.RESET : PullState.NO_MORE_DATA);
        }
        // When the footer is enabled, getLoadingLayout returns mFooterLayout, so the footer gets
        // the same state twice. Otherwise the header gets it too.
        LoadingLayout layout = getLoadingLayout();
        if (layout != null) {
            layout.setState(hasMoreData ? PullState.RESET : PullState.NO_MORE_DATA);
        }
    }

    @Override
    public void setLoadingFooter(boolean enabled) {
        // Calls that do not change the flag return at once. The footer is created and added only
        // the first time it is enabled, as a non-selectable footer view, and this needs listView
        // already set by createRefreshableView. Disabling keeps the view in the list and only
        // hides its top divider.
        if (isFooterEnabled() != enabled) {
            footerEnabled = enabled;
            FooterLoadingLayout layout = null;

            if (enabled) {
                if (mFooterLayout == null) {
                    mFooterLayout = new FooterLoadingLayout(getContext());
                    listView.addFooterView(mFooterLayout, null, false);
                }
                layout = mFooterLayout;
            } else {
                layout = mFooterLayout;
                if (layout == null) {
                    return;
                }
            }
            layout.setTopDividerVisible(enabled); //设置分割线是否显示
        }
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        // While the footer is enabled it is the active layout, even if it is still null.
        if (isFooterEnabled()) {
            return mFooterLayout;
        }
        return headerLayout;
    }

    public ListView listView;

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        lv.setOnScrollListener(this);
        setListView(lv);
        return lv;
    }

    @Override
    public boolean isReadyForPullStart() {
        Adapter adapter = listView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        // With no children, the top counts as 0. Otherwise the list is ready only when position 0
        // is first and its top edge has not scrolled above the list's top.
        int firstChildTop = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
        return firstChildTop >= 0 && listView.getFirstVisiblePosition() == 0;
    }

    @Override
    public boolean isLastItemVisible() {
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = adapter.getCount() - 1;
            int lastVisiblePosition = listView.getLastVisiblePosition();

            // This allows one item of slack. For example, with 20 items (last index 19), a last
            // visible position of 18 passes. If the first visible position is 12, childIndex is 6,
            // clamped to the last child. The check then compares that child's bottom with the
            // list's own bottom edge.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
                childIndex = Math.min(childIndex, listView.getChildCount() - 1);
                View lastVisibleChild = listView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= listView.getBottom();
                }
            }
        }
        return false;
    }
    public void setListView(ListView listView) {
        this.listView = listView;
    }
    public AbsListView.OnScrollListener onScrollListener;
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        onScrollListener = l;
    }
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Load-more is allowed when the footer is enabled and either no footer exists yet or it is
        // not in NO_MORE_DATA.
        boolean flag = isFooterEnabled()
                && (null == mFooterLayout || mFooterLayout.getCurrentState() != PullState.NO_MORE_DATA);
        if (flag && (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)) {
            if (isLastItemVisible()) {
                refresh();
            }
        }
        // Forwarded after any load-more trigger, so the external listener sees the scroll state
        // change after refresh() has run.
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
