/*
 * Inserts one chapter's pages into the reader adapter's CopyOnWriteArrayList. It first clears that
 * chapter's no-content pages and skips the insert if the chapter is already ready. It then finds
 * the insert position from the first page and reports the inserted range to the RecyclerView. When
 * the adapter is not enabled, it also registers the observer, inserts the operating banner and
 * posts ad filling.
 */
package app.reader.litereader.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.tail.ReaderLog;
import app.provider.util.StringUtils2;
import app.reader.litereader.adapter.LiteReaderRcvAdapter;
import app.reader.model.PageData;

public class ChapterListInsertTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List items;

    public ChapterListInsertTask(LiteReaderRcvAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        // Every item is treated as a PageData of the same chapter, read from the first element; an
        // empty list throws IndexOutOfBoundsException here.
        int chapterIndex = ((PageData) items.get(0)).chapterIndex;
        // The chapter's no-content pages are cleared before the duplicate check, so they go even
        // when the insert is skipped.
        LiteReaderRcvAdapter.clearChapterNoContentPage(adapter, chapterIndex);
        if (adapter.hasReadyChapter(chapterIndex)) {
            ReaderLog.debugWithTag("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
            return;
        }
        int insertPos = adapter.findInsertIndex((PageData) items.get(0));
        ReaderLog.debugWithTag("LiteReaderRcvAdapter", StringUtils2.newBuilderWithInt("addListData", insertPos, "-").append(((PageData) items.get(0)).chapterIndex).append("-").append(((PageData) items.get(0)).chapterTitle).append("-").append(items.size()).toString());
        CopyOnWriteArrayList<PageData> list = adapter.items;
        // A null list, a negative position or one past the list size leaves the list untouched and
        // sends no notification; with 10 items, positions 0 to 10 are accepted.
        if (list != null && insertPos >= 0 && insertPos <= list.size()) {
            adapter.items.addAll(insertPos, items);
            if (insertPos == 0) {
                adapter.notifyItemRangeInserted(0, items.size());
            } else {
                adapter.notifyItemRangeInserted(insertPos, items.size());
            }
            // While the adapter is enabled, the observer, banner and ad pages are not added.
            if (!adapter.enabled) {
                adapter.registerObserver();
                adapter.insertOperateBanner();
                adapter.postFillAdPages();
            }
        }
    }
}
