/*
 * Callback for a chapter page load requested from a ChapterScrollListener, working on the reader
 * view that listener holds. On success it adds the loaded pages to the view's adapter and removes
 * the top loading item. On error it returns the view to the page index given at construction and
 * refreshes it.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.provider.util.StringUtils2;
import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.model.PageData;

public class ChapterLoadCallback3 implements
        ChapterPagesCallback {

    public final int pageIndex;
    public final ChapterScrollListener context;

    public ChapterLoadCallback3(ChapterScrollListener chapterScrollListener, int pageIndex) {
        this.context = chapterScrollListener;
        this.pageIndex = pageIndex;
    }


    @Override
    public void onPagesLoaded(List<PageData> pages) {
        // The loading flag is cleared before any early return, so a missing adapter or an empty
        // result still ends the loading state.
        LiteReaderView.setLoading(context.readerView, false);
        if (LiteReaderView.getAdapter(context.readerView) == null) return;
        if (pages == null || pages.size() == 0) {
            return;
        }
        // The element that getFromEnd returns for offset 1 is passed to the ShelfEditPresenter,
        // which runs once the pages have been added.
        PageData lastPage = StringUtils2.getFromEnd(pages, 1);
        // Add this chapter, then update top loading after addition
        LiteReaderView.getAdapter(context.readerView).addItemsWithCallback(pages,
                new ShelfEditPresenter(this, lastPage));
        LiteReaderView.getAdapter(context.readerView).updateTopLoading(ListAction.remove);
    }

    @Override
    public void onError(String error) {
        LiteReaderView.setLoading(context.readerView, false);
        // pageIndex is the value captured when this callback was created.
        LiteReaderView.setCurrentPage(context.readerView, pageIndex);
        context.readerView.refreshView();
    }
}
