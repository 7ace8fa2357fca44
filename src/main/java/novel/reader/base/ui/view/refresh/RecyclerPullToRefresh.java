/*
 * Wraps a RecyclerView in the pull-to-refresh base so that a pull from the start is allowed only
 * while the list sits at its top, and a pull from the end is never allowed. createRefreshableView
 * builds the list, turns off loading and keeps the list in a field so isAtTop can inspect its
 * adapter and first child. Every scroll change of the container goes to the optional listener,
 * with an extra top-reached signal when the scroll returns from negative to about zero.
 */
package novel.reader.base.ui.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import app.pullrefresh.internal.PullState;

@SuppressLint("ViewConstructor")
public class RecyclerPullToRefresh extends PullToRefreshBase<RecyclerView> {

    public ScrollListener scrollListener;
    public RecyclerView recyclerView;

    /**
     * The listener may be null; both callbacks in onScrollChanged check for null before use.
     */
    public RecyclerPullToRefresh(Context context, ScrollListener scrollListener) {
        super(context);
        this.scrollListener = scrollListener;
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs argument is not passed on; the list is built with no XML attributes.
        RecyclerView recyclerView = new RecyclerView(context, null);
        setRecyclerView(recyclerView);
        setLoadEnabled(false);
        setLoadingFooter(true);
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean isReadyForPullStart() {
        return isAtTop();
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    public boolean isRefreshing() {
        // Refreshing is judged only from the base class state field.
        return state == PullState.REFRESHING;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only when the scroll comes back up from a negative offset to within one pixel of
        // zero, e.g. oldt=-40, t=0 fires, but oldt=-40, t=-20 does not.
        if (scrollListener != null
                && Math.abs(t) <= 1
                && (oldt < 0 && (oldt < t))
                && Math.abs(getScrollY()) <= 1) {
            scrollListener.onTopReached();
        }
        // This callback runs on every scroll change, whether or not the top was reached.
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public boolean isAtTop() {
        if (recyclerView != null) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // With any layout manager other than LinearLayoutManager, the position counts as
                // 0, so only the first child's top decides.
                int firstVisiblePosition = layoutManager instanceof LinearLayoutManager ?
                        ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : 0;
                int firstVisiblePixel = recyclerView.getChildCount() > 0 ?
                        recyclerView.getChildAt(0).getTop() : 0;
                // For example, position 0 with its top at -5 px gives false because the list is
                // partly scrolled; an empty adapter or a missing list gives true.
                return firstVisiblePixel >= 0 && (firstVisiblePosition == 0);
            }
            return true;
        }
        return true;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public interface ScrollListener {
        void onTopReached();
        void onScrollChange(View view, int scrollX, int scrollY, int oldx, int oldy);
    }
}
