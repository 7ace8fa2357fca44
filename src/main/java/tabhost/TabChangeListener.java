/*
 * Syncs the tab item views' checked state with the selected tab: each change checks the view
 * tagged with the new id, unchecks the one tagged with the builder's previous tag, then stores the
 * new id as current.
 */
package tabhost;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/**
 * Tab change listener.
 *
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {
    public final TabHostBuilder holder;

    public TabChangeListener(TabHostBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabChanged(String tabId) {
        int count = holder.tabHost.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            View tabView = holder.tabHost.getTabWidget().getChildTabViewAt(i);
            if (tabView instanceof BaseTabItemView) {
                String tag = (String) tabView.getTag();
                if (tabId.equals(tag)) {
                    ((BaseTabItemView) tabView).setChecked(true);
                }
                // The last condition keeps a reselected tab checked when the previous tag equals
                // the new id.
                if (holder.currentTag != null && holder.currentTag.equals(tag) && !holder.currentTag.equals(tabId)) {
                    ((BaseTabItemView) tabView).setChecked(false);
                }
            }
        }
        holder.currentTag = tabId;
    }
}
