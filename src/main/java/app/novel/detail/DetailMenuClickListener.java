/*
 * Handles toolbar menu clicks on the novel detail page, and only the item with id 9 does anything:
 * it closes the menu and sets the activity's share script from the bridge listener.
 */
package app.novel.detail;

import android.view.View;

import app.ad.inner.BusMarker;
import app.ad.inner.union.stats.UbcUtils;
import app.cache.bridge.NovelBridge;
import app.actionbar.MenuItemWrapper;
import app.toolbar.ToolbarItem;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailMenuClickListener implements BusMarker {
    public final DiscoveryNovelDetailActivity activity;

    public DetailMenuClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(View view, MenuItemWrapper menuItem) {
        ToolbarItem toolbarItem = menuItem.toolbarItem;
        // A menu item with no toolbar item keeps id 0 and falls through untouched.
        int itemId = 0;
        if (toolbarItem != null) {
            itemId = toolbarItem.itemId;
        }
        if (9 == itemId) {
            this.activity.dismissMenu();
            DiscoveryNovelDetailActivity discoveryNovelDetailActivity = this.activity;
            NovelListener listener = UbcUtils.getUbcWrapper().listener;
            // With no registered listener, the share script is set to null.
            discoveryNovelDetailActivity.setShareScript(listener != null
                    ? ((NovelBridge) listener).getShareScript() : null);
        }
        return false;
    }
}
