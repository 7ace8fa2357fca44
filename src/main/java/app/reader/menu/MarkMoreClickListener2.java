/*
 * Handles a tap on a "more" menu entry in the reader. It builds or reuses a MenuItemPopupView that
 * carries the entry text, passes it to the main menu's item click handler with the context and
 * book info, sends a toolbar click event, and closes the more menu.
 */
package app.reader.menu;

import android.view.View;

import app.browser.kernel.ReaderUtils;
import app.novel.detail.MenuItemClickHandler;
import app.reader.control.ReadController;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import reader.hooks.ReaderEvent;

public class MarkMoreClickListener2 implements View.OnClickListener {

    public final ReaderMarkMoreView markMoreView;
    public final String menuText;

    public MarkMoreClickListener2(ReaderMarkMoreView markMoreView, String menuText) {
        this.markMoreView = markMoreView;
        this.menuText = menuText;
    }

    @Override
    public void onClick(View v) {
        // A tap is skipped when ReaderHelper.isWithinDebounce(500L) returns true.
        if (ReaderHelper.isWithinDebounce(500L)) {
            return;
        }
        MainMenuView mainMenuView = (MainMenuView) markMoreView.mainMenuView;
        if (mainMenuView == null) {
            // Returning here also skips the event and leaves the more menu open.
            return;
        }
        MenuItemClickHandler clickHandler = mainMenuView.getMenuController().getMenuItemClickHandler();
        if (clickHandler != null) {

            ReadController readerHost = ReaderHelper.getReaderHost();
            if (readerHost != null) {
                // Marks the reader host for a command refresh before the action is handled.
                readerHost.needsCommandRefresh = true;
            }

            // The popup is created once and cached on the view. Its text is set only at creation,
            // so later listeners reuse the first menuText.
            if (markMoreView.danmuClickListener == null) {
                markMoreView.danmuClickListener = new MenuItemPopupView(markMoreView.context, 4, null);
                markMoreView.danmuClickListener.text = menuText;
            }

            clickHandler.handleMenuAction(markMoreView.danmuClickListener, markMoreView.context, markMoreView.getBookInfo());
        }
        // This runs even when no click handler is available, as long as the main menu exists.
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
        markMoreView.hideMoreMenu(true);
    }
}
