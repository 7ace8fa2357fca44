/*
 * Exposes an ItemHandler through the PageController contract. ToolbarItem arguments are wrapped in
 * fresh MenuItemWrapper objects before reaching the handler, and the handler's items are unwrapped
 * back to their toolbarItem field. Each state query is answered by one handler state call, so
 * isLoading, isEmpty and goBack report enabled, checked and selected respectively.
 */
package app.ad.inner.ui.browser;

import android.view.View;

import app.actionbar.MenuItemWrapper;
import app.browser.page.PageController;
import app.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapts an {@link ItemHandler} to {@link PageController}, converting between
 * {@link ToolbarItem} and {@link MenuItemWrapper}.
 */
public class ItemProvider implements PageController {

    public final ItemHandler handler;

    public ItemProvider(BrowserBridge bridge, ItemHandler handler) {
        this.handler = handler;
    }

    @Override
    public List<ToolbarItem> getItems() {
        List<MenuItemWrapper> raw = handler.getItems();
        // A null list and an empty list both yield null rather than an empty list, so callers must
        // check for null before iterating.
        if (raw == null || raw.isEmpty()) {
            return null;
        }
        List<ToolbarItem> out = new ArrayList<ToolbarItem>();
        for (MenuItemWrapper w : raw) {
            out.add(w.toolbarItem);
        }
        return out;
    }

    @Override
    public HashMap<String, String> getItemStats(ToolbarItem item) {
        // A null item is passed on as null instead of being wrapped, and long clicks below follow
        // the same rule.
        return handler.getExtras(item == null ? null : new MenuItemWrapper(item));
    }

    @Override
    public boolean onItemLongClick(View view, ToolbarItem item) {
        return handler.onItemClick(view, item == null ? null : new MenuItemWrapper(item));
    }

    @Override
    public boolean isLoading() {
        return handler.isEnabled();
    }

    @Override
    public boolean isEmpty() {
        return handler.isChecked();
    }

    @Override
    public String getTitle2() {
        return handler.getTitle();
    }

    @Override
    public void refresh() {
        handler.refresh();
    }

    @Override
    public boolean goBack() {
        return handler.isSelected();
    }
}
