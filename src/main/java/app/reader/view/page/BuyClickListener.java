/*
 * Handles a click on an error page: it finds the error page view from the task's widget and, when
 * a reader launcher and a read controller are both present, builds book info and card data and
 * reports them through the launcher. It then records the chapter index and site against that view.
 */
package app.reader.view.page;

import app.reader.callback.ReaderBridge;

import android.view.View;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.control.ReadController;
import app.reader.menu2.ErrorPageView;

public class BuyClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.ErrorPageTask outer;
    public final int index;
    public final String site;

    public BuyClickListener(ZLAndroidWidget.ErrorPageTask outer, int index, String site) {
        this.outer = outer;
        this.index = index;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        ErrorPageView target = ZLAndroidWidget.getCloudSyncContainer(outer.widget);
        int chapterIndex = index;
        String lang = site;
        ReaderViewBridge bridge = ReaderManager.getInstance(target.host).readerLauncher;
        if (bridge != null) {
            ReadController controller = (ReadController) ReaderBridge.instance;
            if (controller != null) {
                BookInfo bookInfo = null;
                Book book = controller.book;
                if (book != null) {
                    bookInfo = book.createBookInfo();
                }
                ReaderCardData cardData = controller.getCardData();
                // Both objects must be present, otherwise the report is skipped; the site is still
                // recorded below either way.
                if (bookInfo != null && cardData != null) {
                    bridge.reportError(bookInfo, cardData);
                }
            }
        }
        // The same index and site pair is stored as a key from buildSiteKey and also passed to
        // markSiteReported, whether or not a report was sent.
        target.reportedSites.add(ErrorPageView.buildSiteKey(chapterIndex, lang));
        target.markSiteReported(chapterIndex, lang);
    }
}
