/*
 * Receives the loaded menu item labels and hands them to the reader activity held by the given
 * CatalogItemsStep. It also stores them in GuideController's book data unless the current book is
 * marked hijacked.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.CatalogItemsStep;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.lite.lifecycle.GuideController;

public class LiteMenuCallback implements NADefaultMenuView.MenuItemsCallback {

    public final CatalogItemsStep outerActivity;

    public LiteMenuCallback(CatalogItemsStep outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onMenuItemsLoaded(List<String> list) {
        LiteReaderActivity.updateList(outerActivity.readerActivity, list);
        // Book info must already be set when menu items arrive, because its hijacked flag is read
        // directly.
        if (!LiteReaderActivity.getBookInfo(outerActivity.readerActivity).hijacked) {
            GuideController.BookDataUtils.setMenuList(list);
        }
    }
}
