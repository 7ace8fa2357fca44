package novel.core.ui.home.tabbar.widget.tab.item;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

import app.ad.inner.novel.theme.StateCallback;

/** On a night-mode change, the tab item takes that mode's title colour. */
public class AdTargetImpl implements StateCallback {
    public final BaseTabItemView tabItemView;

    public AdTargetImpl(BaseTabItemView tabItemView) {
        this.tabItemView = tabItemView;
    }

    @Override
    public void onStateChanged(boolean isNightMode) {
        BaseTabItemView.applyTabTextColor(tabItemView, tabItemView.getTabItem(), isNightMode);
    }
}
