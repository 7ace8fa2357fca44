package app.novel.shelf.tab;

import android.view.View;

/**
 * A row of the shelf's pop-up menu: the tap closes the menu and hands the row's item to the
 * menu's callback.
 */
public class ShelfMenuItemClickListener implements View.OnClickListener {
    public final ShelfEditMenu menu;
    public final TabIconState item;

    public ShelfMenuItemClickListener(ShelfEditMenu menu, TabIconState item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        if (menu.shelfData != null) {
            menu.shelfData.onResult(item);
        }
    }
}
