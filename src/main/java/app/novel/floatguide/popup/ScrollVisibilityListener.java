package app.novel.floatguide.popup;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动时根据位置显示或隐藏上下箭头
 */
public class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final MarkMoreMenu menu;
    public ScrollVisibilityListener(MarkMoreMenu menu) {
        this.menu = menu;
    }

    /**
     * 条目多于 3 个时，滚到顶部隐藏上箭头，滚到底部隐藏下箭头，另一个箭头保持可见。
     *
     * @param view the list view that is scrolling
     * @param firstVisibleItem first visible item position
     * @param visibleItemCount visible item count
     * @param totalItemCount total item count
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Arrows change only when both arrows, the adapter and the list exist and the list has
        // more than 3 items. A null dataList counts as 0, which leaves the arrows as they are.
        if (MarkMoreMenu.getUpArrow(menu) != null && MarkMoreMenu.getDownArrow(menu) != null && MarkMoreMenu.getAdapter(menu) != null  && MarkMoreMenu.getListView(menu) != null && (MarkMoreMenu.getAdapter(menu).dataList != null ? MarkMoreMenu.getAdapter(menu).dataList.size() : 0) > 3) {
            if (firstVisibleItem == 0) {
                View firstVisibleItemView = MarkMoreMenu.getListView(menu).getChildAt(0);
                // At position 0, the up arrow hides only when the first child's top is flush with
                // the list, meaning fully scrolled up.
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    MarkMoreMenu.getUpArrow(menu).setVisibility(View.GONE);
                } else {
                    MarkMoreMenu.getUpArrow(menu).setVisibility(View.VISIBLE);
                }
                MarkMoreMenu.getDownArrow(menu).setVisibility(View.VISIBLE);
            } else if (firstVisibleItem + visibleItemCount == totalItemCount  ) {
                View lastVisibleItemView = MarkMoreMenu.getListView(menu).getChildAt(MarkMoreMenu.getListView(menu).getChildCount() - 1);
                if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == MarkMoreMenu.getListView(menu).getHeight()) {
                    MarkMoreMenu.getDownArrow(menu).setVisibility(View.GONE);
                } else {
                    MarkMoreMenu.getDownArrow(menu).setVisibility(View.VISIBLE);
                }
                MarkMoreMenu.getUpArrow(menu).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
