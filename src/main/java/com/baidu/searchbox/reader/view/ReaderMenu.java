package com.baidu.searchbox.reader.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.reader.PluginObject;
import app.reader.menu.MenuItemData;
import app.reader.menu.MenuItemPopupView;

/**
 * The host's items for the reader's action bar (ReaderViewBridge.createReaderMenu): each item with
 * its title and day/night icons, the object its clicks go to and the handler of the menu.
 */
public class ReaderMenu {

    /** The menu id of the comment item, the one item that pops up a message. */
    public static final int MENU_ID_COMMENT = 4;

    public final Context context;
    public final List<MenuItemData> items = new ArrayList<>();
    public PluginObject pluginObject;
    public PluginObject menuHandler;

    public ReaderMenu(Context context) {
        this.context = context;
    }

    /** Adds an item with its title and its icons for day and night; the comment item can carry a message. */
    public MenuItemData addMenuItem(int menuId, int titleResId, int dayIconResId, int nightIconResId) {
        CharSequence title = titleResId != 0 ? context.getString(titleResId) : "";
        MenuItemData item = menuId == MENU_ID_COMMENT
                ? new MenuItemPopupView(context, menuId, title)
                : new MenuItemData(context, menuId, title);
        item.iconResId = dayIconResId;
        item.selectedResId = nightIconResId;
        items.add(item);
        return item;
    }

    public void setPluginObject(PluginObject pluginObject) {
        this.pluginObject = pluginObject;
    }

    public void setMenuHandler(PluginObject menuHandler) {
        this.menuHandler = menuHandler;
    }
}
