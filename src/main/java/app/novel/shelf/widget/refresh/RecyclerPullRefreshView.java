/*
 * Wraps a RecyclerView in the pull-to-refresh base view. Only pulling from the top is supported.
 * createRefreshableView builds and stores the list and turns load-more off and pull on. A pull may
 * start only while isAtTop holds, and a pull from the end is never ready. Scroll changes are
 * forwarded to the optional listener, which also gets a reach-top signal when the offset returns
 * to zero.
 */
package app.novel.shelf.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import app.pullrefresh.internal.PullState;

@SuppressLint("ViewConstructor")
public class RecyclerPullRefreshView extends PullToRefreshBase<RecyclerView> {
    public RecyclerView recyclerView;
    public ScrollChangeListener scrollListener;

    public interface ScrollChangeListener {
        void onScrollChange(View view, int l, int t, int oldl, int oldt);
        void onReachTop();
    }

    @Override
    public boolean isRefreshing() {
        // The state field lives in the base class; only the REFRESHING value counts as refreshing.
        return this.state == PullState.REFRESHING;
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, null);
        setRecyclerView(recyclerView);
        setLoadEnabled(false);
        setPullEnabled(true);
        return recyclerView;
    }

    public RecyclerPullRefreshView(Context context, ScrollChangeListener scrollListener) {
        super(context);
        this.scrollListener = scrollListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Counts as at the top when there is no list or the list has no items. Otherwise the first
     * visible position must be 0 and the first child's top must be at least 0. Example: position 0
     * with a top of -12 returns false.
     */
    public boolean isAtTop() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return true;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!((adapter == null || adapter.getItemCount() <= 0) ? false : true)) {
            return true;
        }
        int firstVisPosition = 0;
        RecyclerView.LayoutManager lmr = recyclerView.getLayoutManager();
        // With any other layout manager the position stays 0, so only the first child's top
        // decides.
        if (lmr instanceof LinearLayoutManager) {
            firstVisPosition = ((LinearLayoutManager) lmr).findFirstVisibleItemPosition();
        }
        int firstTop = 0;
        if (recyclerView.getChildCount() > 0) {
            firstTop = recyclerView.getChildAt(0).getTop();
        }
        if (firstTop < 0 || firstVisPosition != 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    public boolean isReadyForPullStart() {
        return isAtTop();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires onReachTop when a negative old offset moves up to within one pixel of zero, for
        // example oldt -40 to t 0, provided the current scrollY is also within one pixel.
        if (!(this.scrollListener == null || Math.abs(t) > 1 || oldt >= 0 || oldt >= t) && Math.abs(getScrollY()) <= 1) {
            this.scrollListener.onReachTop();
        }
        // This forwarding happens on every change, after any reach-top signal.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
