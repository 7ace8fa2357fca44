/*
 * Runs when the selected tab changes. It scans the host's tab views, checks the one whose tag
 * equals the new tab id, and passes that tab to the tab manager's current index and the group's
 * router. It unchecks the view of the previous tab, which it finds through group.tabKey. That key
 * is overwritten with the new id only after the scan, so it must still hold the old id while the
 * loop runs.
 */
package app.novel.shelf.tab;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import app.novel.detail.HomeTabRouter;
import app.novel.home.TabManager;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    public final HomeFragmentTabHost tabHost;
    public final ShelfTabGroup group;

    public TabChangeListener(ShelfTabGroup tabGroup, HomeFragmentTabHost host) {
        group = tabGroup;
        tabHost = host;
    }

    @Override
    public void onTabChanged(String tabId) {
        int tabCount = tabHost.getTabWidget().getTabCount();

        View child;
        String tag;
        for (int i = 0; i < tabCount; ++i) {
            child = tabHost.getTabWidget().getChildTabViewAt(i);
            if (child instanceof NovelShelfTabItemView) {
                tag = (String) child.getTag();
                if (tabId.equals(tag)) {
                    NovelShelfTabItemView curTabView = (NovelShelfTabItemView) child;
                    curTabView.applyChecked(true);
                    curTabView.setTextColorForState(true);
                    TabManager.getInstance().currentIndex = i;
                    HomeTabRouter router = group.router;
                    if (router != null) router.selectTab(tag);
                }

                // Reselecting the same tab leaves it checked because this branch needs a different
                // id; group.tabKey must not be null here.
                if (group.tabKey.equals(tag) && !group.tabKey.equals(tabId)) {
                    NovelShelfTabItemView preTabView = (NovelShelfTabItemView) child;
                    preTabView.applyChecked(false);
                    preTabView.setTextColorForState(false);
                }
            }
        }

        group.tabKey = tabId;
    }
}
