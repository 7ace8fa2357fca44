package app.actionbar;

import app.toolbar.ToolbarItem;

/** A toolbar or menu item as the novel screens' click listeners receive it. */
public class MenuItemWrapper {
    public final ToolbarItem toolbarItem;

    public MenuItemWrapper(ToolbarItem toolbarItem) {
        this.toolbarItem = toolbarItem;
    }

    public MenuItemWrapper(int itemId) {
        this(new ToolbarItem(itemId));
    }

    public int getItemId() {
        return toolbarItem != null ? toolbarItem.itemId : 0;
    }
}
