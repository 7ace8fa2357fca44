/*
 * Callback that replaces the adapter's items with newly loaded pages and repaints them using the
 * chapter index and page total from the view's state. Errors are only logged.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;

public class RepaintPageCallback implements ChapterPagesCallback {
    public final LiteReaderView readerView;

    public RepaintPageCallback(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onPagesLoaded(List<PageData> pages) {
        if (LiteReaderView.getAdapter(readerView) == null) return;
        // pages.size() is read before setItems, so this path expects a non-null list.
        ReaderLog.debugWithTag("LiteReaderView", "repaintPage newPageSize:" + pages.size());
        LiteReaderView.getAdapter(readerView).setItems(pages);
        LiteReaderView.repaintPages(readerView, LiteReaderView.getState(readerView).chapterIndex, LiteReaderView.getState(readerView).totalPages);
    }

    @Override
    public void onError(String error) {
        ReaderLog.debugWithTag("LiteReaderView", "repaintPage onError:");
    }
}
