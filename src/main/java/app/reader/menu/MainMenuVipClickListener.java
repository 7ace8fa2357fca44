/*
 * Click listener for the VIP purchase menu item. It passes the item, the context and the book info
 * to the menu controller's click handler, sends a toolbar click event and hides the menu.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.novel.detail.MenuItemClickHandler;
import app.browser.kernel.ReaderUtils;
import reader.hooks.ReaderEvent;

public class MainMenuVipClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The click is ignored while the menu is animating, and also whenever ReaderHelper
            // reports that it falls within a 500 ms debounce window.
            if (!menuView.isAnimating() && !ReaderHelper.isWithinDebounce(500L)) {
                MenuItemClickHandler clickHandler = MainMenuView.getMenuController(this.menuView).getMenuItemClickHandler();
                // A missing handler skips only the action itself; the event is still sent and the
                // menu still hides.
                if (clickHandler != null) {
                    clickHandler.handleMenuAction(this.menuItem, this.menuView.getContext(), MainMenuView.getBookInfo(this.menuView));
                }
                ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "vip_purchase");
                this.menuView.hide();
            }
        }

        public final MenuItemData menuItem;

        public final MainMenuView menuView;

        public MainMenuVipClickListener(MainMenuView menuView, MenuItemData menuItem) {
            this.menuView = menuView;
            this.menuItem = menuItem;
        }
    }
