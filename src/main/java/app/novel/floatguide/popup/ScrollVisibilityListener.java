package app.novel.floatguide.popup;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动时根据位置显示或隐藏上下箭头（奖励列表上下两端的渐变）
 */
public class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final RewardDialogView menu;
    public ScrollVisibilityListener(RewardDialogView menu) {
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
        // more than 3 items. A null item list counts as 0, which leaves the arrows as they are.
        if (menu.gradientTop != null && menu.gradientBottom != null && menu.adapter != null  && menu.rewardList != null && (menu.adapter.items != null ? menu.adapter.items.size() : 0) > 3) {
            if (firstVisibleItem == 0) {
                View firstVisibleItemView = menu.rewardList.getChildAt(0);
                // At position 0, the up arrow hides only when the first child's top is flush with
                // the list, meaning fully scrolled up.
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    menu.gradientTop.setVisibility(View.GONE);
                } else {
                    menu.gradientTop.setVisibility(View.VISIBLE);
                }
                menu.gradientBottom.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem + visibleItemCount == totalItemCount  ) {
                View lastVisibleItemView = menu.rewardList.getChildAt(menu.rewardList.getChildCount() - 1);
                if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == menu.rewardList.getHeight()) {
                    menu.gradientBottom.setVisibility(View.GONE);
                } else {
                    menu.gradientBottom.setVisibility(View.VISIBLE);
                }
                menu.gradientTop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
