/*
 * Click listener for one main-menu item. It drops clicks while the menu animates or within a 500
 * ms debounce window. Otherwise it passes the item, the context and the book info to the menu
 * controller's click handler, then records a toolbar click stat.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.browser.kernel.ReaderUtils;
import app.novel.detail.MenuItemClickHandler;
import app.reader.control.ReadController;
import reader.hooks.ReaderEvent;

public class CommentMenuClickListener implements View.OnClickListener {

    public final MainMenuView menuView;
    public final MenuItemData menuItem;

    public CommentMenuClickListener(MainMenuView menuView, MenuItemData menuItem) {
        this.menuView = menuView;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        if (menuView.isAnimating() || ReaderHelper.isWithinDebounce(500L)) {
            return;
        }

        MenuItemClickHandler clickHandler = MainMenuView.getMenuController(menuView).getMenuItemClickHandler();
        if (clickHandler != null) {
            ReadController readerHost = ReaderHelper.getReaderHost();
            if (readerHost != null) {
                // The flag is raised before the handler runs; without a reader host this step is
                // skipped silently and the handler still runs.
                readerHost.needsCommandRefresh = true;
            }
            clickHandler.handleMenuAction(menuItem, menuView.getContext(), MainMenuView.getBookInfo(menuView));
        }

        // The stat is sent even when no click handler is registered.
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
    }
}
