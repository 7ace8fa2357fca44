/*
 * Inserts a batch of pages for one chapter into the reader adapter's item list when run. The
 * chapter comes from the first page. That chapter's no-content page is cleared first, and the
 * batch is dropped if the adapter already holds a ready copy of the chapter. Otherwise the adapter
 * picks an insert position, the list is spliced and the inserted range is announced. While the
 * adapter's enabled flag is false, observer registration, banner insertion and ad-page filling
 * follow each successful insert.
 */
package app.reader.litereader.adapter;

import java.util.List;

import app.provider.util.StringUtils2;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;

public class AddListDataTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List pages;

    public AddListDataTask(LiteReaderRcvAdapter adapter, List pages) {
        this.adapter = adapter;
        this.pages = pages;
    }

    @Override
    public void run() {
        // Only the first page decides the chapter for the whole batch; an empty list throws
        // IndexOutOfBoundsException here.
        int chapterIndex = ((PageData)this.pages.get(0)).chapterIndex;
        // This runs before the ready-chapter check, so the no-content page is cleared even when
        // the batch is then rejected.
        LiteReaderRcvAdapter.clearChapterNoContentPage(this.adapter, chapterIndex);
        if(this.adapter.hasReadyChapter(chapterIndex)) {
            ReaderLog.debugWithTag("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
        } else {
            int insertIndex = this.adapter.findInsertIndex((PageData)this.pages.get(0));
            ReaderLog.debugWithTag("LiteReaderRcvAdapter", StringUtils2.newBuilderWithInt("addListData", insertIndex, "-").append(((PageData)this.pages.get(0)).chapterIndex).append("-").append(((PageData)this.pages.get(0)).chapterTitle).append("-").append(this.pages.size()).toString());
            // A null list or an index outside 0..size skips both the insert and the notification;
            // e.g. with 10 items, index 10 appends at the end and 11 is dropped.
            if(this.adapter.items != null && insertIndex >= 0 && insertIndex <= this.adapter.items.size()) {
                this.adapter.items.addAll(insertIndex, this.pages);
                if(insertIndex == 0) {
                    this.adapter.notifyItemRangeInserted(0, this.pages.size());
                } else {
                    this.adapter.notifyItemRangeInserted(insertIndex, this.pages.size());
                }

                // The follow-up calls run only when enabled is false, and only after pages were
                // actually inserted.
                if(!this.adapter.enabled) {
                    this.adapter.registerObserver();
                    this.adapter.insertOperateBanner();
                    this.adapter.postFillAdPages();
                }
            }
        }

    }
}
