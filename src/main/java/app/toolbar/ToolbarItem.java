/*
 * Pairs a toolbar item id with its view; setting skipClick keeps ToolbarItemsView from attaching
 * its click handler.
 */
package app.toolbar;

import android.view.View;

public class ToolbarItem {

    public int itemId;

    public View view;

    public boolean skipClick;

    public ToolbarItem(int itemId, View view) {
        this.itemId = itemId;
        this.view = view;
    }

    public ToolbarItem(int itemId) {
        this.itemId = itemId;
    }
}
