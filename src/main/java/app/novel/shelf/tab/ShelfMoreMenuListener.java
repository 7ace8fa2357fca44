package app.novel.shelf.tab;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.common.base.ClickTracker;
import app.novel.common.base.data.prefs.sync.PrefsStore;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelUtils;
import app.novel.detail.NovelStatLogger;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.DefaultDownloadTask;
import sdk.common.core.event.message.ShelfEditEvent;
import app.anim.layer.AdViewFactory;

/**
 * Handles the shelf "more" menu; the popup is always dismissed after a choice.
 */
public class ShelfMoreMenuListener implements ResultCallback {
    public final BookShelfMenu menu;

    public ShelfMoreMenuListener(BookShelfMenu bookShelfMenu) {
        this.menu = bookShelfMenu;
    }

    @Override
    public void onResult(TabIconState tabIconState) {
        // Cases depend on the enum's declaration order, so reordering its constants changes which
        // action runs. Ordinals above 5 only dismiss the menu.
        switch (tabIconState.iconSource.ordinal()) {
            case 0:
                ClickTracker.INSTANCE.track();
                CursorCloser.open(new ShelfEditEvent());
                NovelStatLogger.reportShelfClick("click", "edit");
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "shelf_edit", null, null, null);
                break;
            case 1:
                ClickTracker.INSTANCE.track();
                // Shelf mode 1 is the grid layout, 2 the list layout
                PrefsStore.Prefs.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 1);
                // Only the grid choice records that grid mode was used; the list choice does not.
                PrefsStore.Prefs.get("NOVEL_SP_BOOK_SHELF").putBoolean("key_book_shelf_grid_mode_used", true);
                CursorCloser.open(new DefaultDownloadTask());
                NovelStatLogger.reportShelfClick("click", "sudoku");
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "sudoku", null, null, null);
                break;
            case 2:
                ClickTracker.INSTANCE.track();
                PrefsStore.Prefs.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 2);
                CursorCloser.open(new DefaultDownloadTask());
                NovelStatLogger.reportShelfClick("click", "list");
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "list", null, null, null);
                break;
            case 3:
                // Unlike the other actions, adding to home does not call ClickTracker.
                NovelAdHelper.addToHome(this.menu.context);
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "addtohome", null, null, null);
                break;
            case 4:
                ClickTracker.INSTANCE.track();
                AdViewFactory.createGroup(this.menu.context, 0);
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "new_group", null, null, null);
                break;
            case 5:
                ClickTracker.INSTANCE.track();
                NovelUtils.openReadHistory(this.menu.context);
                CursorCloser.reportClick(NovelHomeActivity.PAGE_ID, "click", "shelf_more", "history", null, null, null);
                break;
        }
        // Runs for every ordinal, including unmatched ones.
        this.menu.popupMenu.popupWindow.dismiss();
    }
}
