/*
 * Contract for controlling a page: refresh and back navigation, loading and title state, and
 * toolbar items with long-click handling and per-item string statistics.
 */
package app.browser.page;

import android.view.View;

import app.ad.inner.comment.toolbar.dispatch.ToolbarDispatcher;
import app.toolbar.ToolbarItem;

import java.util.HashMap;
import java.util.List;

public interface PageController extends ToolbarDispatcher {
    void refresh();
    boolean goBack();
    boolean isEmpty();
    String getTitle2();
    boolean isLoading();

    List<ToolbarItem> getItems();
    boolean onItemLongClick(View v, ToolbarItem item);
    HashMap<String,String> getItemStats(ToolbarItem item);
}
