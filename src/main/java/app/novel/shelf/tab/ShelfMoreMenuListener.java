/*
 * Handles a choice from the shelf "more" popup. The ordinal of the chosen icon's source selects
 * one of six actions: edit, grid mode, list mode, desktop shortcut, new group or read history.
 * Each action logs a click, and the popup is dismissed afterwards.
 */
package app.novel.shelf.tab;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import ad.hypertext.AdStateHolder;
import ad.hypertext.CallType;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelUtils;
import app.novel.detail.NovelStatLogger;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.DefaultDownloadTask;
import app.novel.bookshelf.event.ShelfUpdateEvent;
import app.anim.layer.AdViewFactory;

public class ShelfMoreMenuListener implements ResultCallback {
    public final ShelfEditMenu menu;

    public ShelfMoreMenuListener(ShelfEditMenu bookShelfMenu) {
        this.menu = bookShelfMenu;
    }

    @Override
    public void onResult(TabIconState tabIconState) {
        // The action depends on enum order, so reordering the enum changes behaviour; ordinals
        // above 5 run no action but still dismiss.
        switch (tabIconState.iconSource.ordinal()) {
            case 0:
                // Every case except the shortcut one sets the shared ad state to AD_PREPARE before
                // acting.
                AdStateHolder.instance.adState = CallType.AD_PREPARE;
                CursorCloser.open(new ShelfUpdateEvent());
                NovelStatLogger.reportShelfClick("click", "edit");
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "shelf_edit", null, null, null);
                break;
            case 1:
                AdStateHolder.instance.adState = CallType.AD_PREPARE;
                // Shelf mode 1 is the grid layout, 2 the list layout
                NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 1);
                // Only the grid choice also records that grid mode has been used; the list choice
                // does not.
                NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").putBoolean("key_book_shelf_grid_mode_used", true);
                // After the mode is stored, a new DefaultDownloadTask is handed to
                // CursorCloser.open, as in the list case.
                CursorCloser.open(new DefaultDownloadTask());
                NovelStatLogger.reportShelfClick("click", "sudoku");
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "sudoku", null, null, null);
                break;
            case 2:
                AdStateHolder.instance.adState = CallType.AD_PREPARE;
                NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 2);
                CursorCloser.open(new DefaultDownloadTask());
                NovelStatLogger.reportShelfClick("click", "list");
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "list", null, null, null);
                break;
            case 3:
                // The shortcut case leaves the ad state unchanged and reports only through
                // CursorCloser.
                NovelAdHelper.createDesktopShortcut(this.menu.context);
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "addtohome", null, null, null);
                break;
            case 4:
                AdStateHolder.instance.adState = CallType.AD_PREPARE;
                AdViewFactory.openCreateGroup(this.menu.context, 0);
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "new_group", null, null, null);
                break;
            case 5:
                AdStateHolder.instance.adState = CallType.AD_PREPARE;
                NovelUtils.openReadHistory(this.menu.context);
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "history", null, null, null);
                break;
        }
        // Runs after any ordinal, so the menu always closes.
        this.menu.popupWindow.dismiss();
    }
}
