/*
 * Callback for a chapter page load started from a ChapterScrollListener, which adds the loaded
 * pages to the reader view's list and updates its bottom loading row.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.model.PageData;

public class ChapterLoadCallback implements ChapterPagesCallback {
    public final ChapterScrollListener owner;

    public ChapterLoadCallback(ChapterScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPagesLoaded(List<PageData> pages) {
        // Loading is cleared first, so even an empty or null page list ends the loading state.
        LiteReaderView.setPageLoading(owner.readerView, false);
        // Pages are added only when the adapter exists and the list has at least one page;
        // otherwise the bottom loading row is left as it was.
        if (LiteReaderView.getAdapter(owner.readerView) != null
                && pages != null
                && pages.size() != 0) {
            LiteReaderView.getAdapter(owner.readerView).addItems(pages);
            // After the new pages are in, the bottom loading row is removed.
            LiteReaderView.getAdapter(owner.readerView).updateBottomLoading(ListAction.remove);
        }
    }

    @Override
    public void onError(String msg) {
        LiteReaderView.setPageLoading(owner.readerView, false);
        // The bottom loading row switches to its error state instead of being removed.
        LiteReaderView.getAdapter(owner.readerView).updateBottomLoading(ListAction.error);
    }
}
