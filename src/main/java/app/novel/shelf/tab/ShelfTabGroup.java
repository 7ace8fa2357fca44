/*
 * Builds and styles the shelf's tab host on top of TabHostBuilder. buildTabHost hands the builder
 * a ShelfTabItemFactory for this group plus the tab key given to the constructor. setupTabHost
 * sets the background colour and a tab-change listener, and setNightMode later re-applies that
 * colour and rebinds each tab view. Both work on the inherited tabHost field, so it must be set
 * before they are called.
 */
package app.novel.shelf.tab;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TabHost;

import host.plugin.ui.base.HostActivity;
import app.novel.detail.HomeTabRouter;
import app.ui.widget.setting.preference.display.NovelUtils;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;
import tabhost.TabHostBuilder;
import tabhost.TabItemInfo;

import java.util.List;

public class ShelfTabGroup extends TabHostBuilder {
    public HomeTabRouter router;
    public String tabKey;

    @SuppressLint("PrivateResource")
    public HomeFragmentTabHost setupTabHost() {
        HomeFragmentTabHost tabHost = this.tabHost;
        tabHost.setBackgroundColor(NovelUtils.getColor(R.color.GC19));
        tabHost.setOnTabChangedListener(new TabChangeListener(this,tabHost));
        return tabHost;
    }

    @SuppressLint("PrivateResource")
    public void setNightMode(boolean isNightMode) {
        TabHost tabHost = this.tabHost;
        tabHost.setBackgroundColor(NovelUtils.getColor(R.color.GC19));
        int itemsNum = tabHost.getTabWidget().getTabCount();
        // Each child that is a NovelShelfTabItemView is rebound to its own tab item and has its
        // text colour refreshed; other children are left as they are.
        for (int i = 0; i < itemsNum; i++) {
            View view = tabHost.getTabWidget().getChildTabViewAt(i);
            if (view instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView homeTabItemView = (NovelShelfTabItemView) view;
                homeTabItemView.bind(homeTabItemView.getTabItem());
                homeTabItemView.refreshTextColor(homeTabItemView.getTabItem());
            }
        }
    }

    public ShelfTabGroup(String tabKey) {
        this.tabKey = tabKey;
    }

    public HomeFragmentTabHost buildTabHost(HostActivity aty, List<TabItemInfo> items) {
        return super.buildTabHost(aty, items,new ShelfTabItemFactory(this), tabKey);
    }
}
