/*
 * Retries loading the chapter behind a page shown in an error state. It checks the page status,
 * then the network, showing a Wi-Fi toast when offline. It then shows the reader's loading
 * indicator and asks LiteReaderView to reload the page's chapter with a PageListCallback bound to
 * this handler.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.imageloader.AppUtils2;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageStatus;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;

public class PageRetryHandler {
    public final LiteReaderView readerView;

    public PageRetryHandler(LiteReaderView view) {
        readerView = view;
    }

    /**
     * Pages in any other status are ignored, so calling this on a loaded page does nothing.
     */
    public void retryLoad(PageData pageData, int level) {
        // 只针对加载异常的page重新加载数据
        if (pageData.status == PageStatus.Failed_Data ||
                pageData.status == PageStatus.UNSHELVE ||
                pageData.status == PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            ReaderLog.warnWithTag("LiteReaderView", "error page retry load data");
            // When offline it returns before showLoading, so no loading indicator is left showing.
            if (!AppUtils2.isNetworkAvailable(LiteReaderView.getReaderContext(readerView))) {
                ReaderHelper.showWifiToast(LiteReaderView.getReaderContext(readerView));
                return;
            }
            readerView.showLoading();
            LiteReaderView.loadChapter(readerView, pageData.chapterIndex, new PageListCallback(this), 3, null);
        }
    }
}
