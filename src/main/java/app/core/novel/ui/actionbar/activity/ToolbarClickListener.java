/*
 * Turns each toolbar item click into a DetailMenuClickListener call, wrapping the item's id in a
 * new MenuItemWrapper. With a null listener, clicks are ignored. In both cases onItemClick returns
 * false.
 */
package app.core.novel.ui.actionbar.activity;

import android.view.View;

import app.novel.detail.DetailMenuClickListener;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarItemClickListener;
import app.actionbar.MenuItemWrapper;

public class ToolbarClickListener implements ToolbarItemClickListener {

    public final DetailMenuClickListener listener;

    public ToolbarClickListener(BaseToolbarActivity activity, DetailMenuClickListener listener) {
        // The activity argument is not kept.
        this.listener = listener;
    }

    @Override
    public boolean onItemClick(View v, ToolbarItem item) {
        if (listener != null) {
            MenuItemWrapper wrapper = new MenuItemWrapper(item.itemId);
            listener.onMenuItemClick(v, wrapper);
        }
        return false;
    }
}
