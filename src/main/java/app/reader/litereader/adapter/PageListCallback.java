/*
 * Receives the result of retrying a chapter's page load for the reader view held by a
 * PageRetryHandler. Both outcomes are logged; on success the pages go to the view adapter's
 * addItems.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;

public class PageListCallback implements ChapterPagesCallback {

    public final PageRetryHandler reader;

    public PageListCallback(PageRetryHandler reader) {
        this.reader = reader;
    }

    @Override
    public void onPagesLoaded(List<PageData> list) {
        StringBuilder msg = new StringBuilder();
        ReaderLog.debugWithTag("LiteReaderView", msg.append("retry load chapter data onSucces:")
                .append(list == null ? "null pagelist" : new StringBuilder().append("pagelist size:").append(list.size()).toString()).toString());
        // Nothing is added when the adapter is missing or the list is null or empty, so an empty
        // retry result leaves the adapter's items untouched by this callback.
        if (LiteReaderView.getAdapter(reader.readerView) != null && list != null && list.size() != 0) {
            LiteReaderView.getAdapter(reader.readerView).addItems(list);
        }
    }

    @Override
    public void onError(String emsg) {
        StringBuilder emsg2 = new StringBuilder();
        ReaderLog.debugWithTag("LiteReaderView", emsg2.append("retry load chapter data onError:").append(emsg).toString());
    }
}
