/*
 * Collects the page title and the clicked item's stats from the delegate's page controller into a
 * parameter map, logs the UBC event that the item id selects, then offers the click to the page
 * controller and falls back to item-specific handling. The delegate must be a ToolBar at runtime,
 * since the cast throws otherwise. The return value tells the caller whether the click was
 * consumed.
 */
package app.toolbar.stats;

import android.text.TextUtils;
import android.view.View;

import com.baidu.ubc.UBCManager;

import java.util.HashMap;

import app.browser.page.PageController;
import app.browser.light.webclient.ui.toolbar.ToolBar;
import base.app.activity.util.ActivityStack;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarItemClickListener;

/**
 * Handles toolbar item clicks and emits the matching UBC events.
 */
public final class ToolbarStatsHandler implements ToolbarItemClickListener {

    public ToolbarStatsHandler(ToolbarDelegate toolbarDelegate) {
        callbacks = toolbarDelegate;
    }

    @Override
    public boolean onItemClick(View cushionView, ToolbarItem clickedItem) {
        ToolBar callback = (ToolBar) callbacks;
        PageController pageController = callback.pageController;
        String pageTitle = null;
        // pageTitle stays null without a controller or with an empty title, and is still stored
        // under from as a null value.
        if (pageController != null && !TextUtils.isEmpty(pageController.getTitle2())) {
            pageTitle = callback.pageController.getTitle2();
        }

        PageController controller = callback.pageController;
        HashMap<String, String> statValues = null;
        if (controller != null && controller.getItemStats(clickedItem) != null) {
            statValues = callback.pageController.getItemStats(clickedItem);
        }

        if (clickedItem != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", pageTitle);
            if (statValues != null) {
                // Stats are merged after from, so a stat keyed from replaces the title.
                params.putAll(statValues);
            }

            UBCManager ubcManager = (UBCManager)
                    ActivityStack.getService(UBCManager.SERVICE_REFERENCE);
            // Unlisted ids, such as 3, log no event; 10 and 22 share one event, and only ids 1 and
            // 12 add a type key, set after the stats so it overrides any stat named type.
            switch (clickedItem.itemId) {
                case 1:
                    params.put("type", "toolbar");
                    ubcManager.onEvent("206", params);
                    break;
                case 2:
                    ubcManager.onEvent("204", params);
                    break;
                case 5:
                    ubcManager.onEvent("207", params);
                    break;
                case 11:
                    ubcManager.onEvent("208", params);
                    break;
                case 12:
                    params.put("type", "forward_btn_clk");
                    ubcManager.onEvent("497", params);
                    break;
                case 9:
                    ubcManager.onEvent("219", params);
                    break;
                case 10:
                case 22:
                    ubcManager.onEvent("221", params);
                    break;
                case 16:
                    ubcManager.onEvent("205", params);
                    break;
                case 7:
                    ubcManager.onEvent("220", params);
                    break;
                case 6:
                    ubcManager.onEvent("260", params);
                    break;
                default:
                    break;
            }
        }

        // Item 1 counts as handled even when the page controller does not take it.
        PageController clickController = callback.pageController;
        boolean handled = true;
        // A true return from the page controller's onItemLongClick keeps handled true and skips
        // the fallback; for example, id 5 with no controller returns false.
        if (clickController == null || !clickController.onItemLongClick(cushionView, clickedItem)) {
            if (clickedItem.itemId == 1) {
                PageController menuController = callback.pageController;
                // The refresh is skipped while the page is loading, but the result for item 1
                // stays true.
                if (menuController != null && !menuController.isLoading()) {
                    callback.refreshItem();
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public final ToolbarDelegate callbacks;
}
