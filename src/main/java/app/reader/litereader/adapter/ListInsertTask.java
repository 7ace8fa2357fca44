/*
 * Runnable that inserts one batch of chapter pages into the adapter's item list at the position
 * the adapter chooses, then notifies the list. Duplicate chapters and out-of-range positions are
 * skipped. An optional ShelfEditPresenter gets a ViewUpdateTask posted once the insert is done.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.tail.ReaderLog;
import app.reader.model.PageData;
import app.provider.util.StringUtils2;

public class ListInsertTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List pages;
    public final ShelfEditPresenter pair;

    public ListInsertTask(LiteReaderRcvAdapter adapter, List pages, ShelfEditPresenter pair) {
        this.adapter = adapter;
        this.pages = pages;
        this.pair = pair;
    }

    @Override
    public void run() {
        // The first page sets the chapter for the whole batch, so pages must hold at least one
        // element: get(0) is read before any check.
        int ci = ((PageData) pages.get(0)).chapterIndex;
        // The chapter's no-content page is cleared before the duplicate check, so this happens
        // even when the insert is skipped.
        LiteReaderRcvAdapter.clearChapterNoContentPage(adapter, ci);
        // An already ready chapter is not inserted again.
        if (adapter.hasReadyChapter(ci)) {
            ReaderLog.debugWithTag("LiteReaderRcvAdapter",
                    "addListData return because chapter index:" + ci + " is exist");
            return;
        }
        int insertPos = adapter.findInsertIndex((PageData) pages.get(0));
        ReaderLog.debugWithTag("LiteReaderRcvAdapter",
                StringUtils2.newBuilderWithInt("addListData", insertPos, "-")
                        .append(((PageData) pages.get(0)).chapterIndex)
                        .append("-")
                        .append(((PageData) pages.get(0)).pageIndex)
                        .append("-")
                        .append(pages.size())
                        .toString());
        // insertPos may equal items.size(), which appends; a negative or larger position, or a
        // null list, drops the batch.
        if (adapter.items == null || insertPos < 0 || insertPos > adapter.items.size()) {
            return;
        }
        adapter.items.addAll(insertPos, pages);
        // Count and start match the addAll, so 3 pages at position 5 notify positions 5 to 7.
        adapter.notifyItemRangeInserted(insertPos, pages.size());
        // While enabled is false, each insert also registers the observer, inserts the operation
        // banner and posts the ad-page fill.
        if (!adapter.enabled) {
            adapter.registerObserver();
            adapter.insertOperateBanner();
            adapter.postFillAdPages();
        }
        // The callback's position is looked up in the reader view's adapter, and ViewUpdateTask is
        // posted on the recycler view only when that position is within the item count.
        if (pair != null && pair.callback != null) {
            int pos = LiteReaderView.getAdapter(pair.pageData.context.readerView)
                    .indexOfItem(pair.callback);
            if (pos >= 0
                    && pos < LiteReaderView.getAdapter(pair.pageData.context.readerView)
                            .getItemCount()) {
                LiteReaderView.getRecyclerView(pair.pageData.context.readerView)
                        .post(new app.reader.litereader.callback.ViewUpdateTask(pair, pos));
            }
        }
    }
}
