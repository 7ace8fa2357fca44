/*
 * Inserts one page into the adapter's item list at a requested position when run, then notifies
 * the adapter of that insertion. Positions from 0 up to the list size inclusive are accepted, so a
 * page can be appended; a null list or an out-of-range position makes the run do nothing. When
 * checkRecommend allows, book recommendation pages found on either side of the requested position
 * are then removed, each removal notified on its own.
 */
package app.reader.litereader.adapter;

import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.book.util.BookDataUtils;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.tail.ReaderLog;

public class AddItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final int position;
    public final PageData pageData;
    public final boolean checkRecommend;

    public AddItemTask(LiteReaderRcvAdapter liteReaderRcvAdapter, PageData pageData, int position, boolean z) {
        this.adapter = liteReaderRcvAdapter;
        this.pageData = pageData;
        this.position = position;
        this.checkRecommend = z;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        ReaderLog.debugWithTag("LiteReaderRcvAdapter", sb.append("addItemData")
                        .append(this.pageData.chapterId)
                        .append("-")
                        .append(this.pageData.pageIndex)
                        .append("-")
                        .append(this.position)
                        .toString());
        CopyOnWriteArrayList<PageData> items = this.adapter.items;
        if (items != null && this.position >= 0 && this.position <= items.size()) {
            // Example: a requested position of 7 for a last-chapter ad page whose chapter item
            // sits at index 3 becomes 4; any other page keeps 7.
            int properPosition = this.position;
            // An ad page of the book's last chapter is placed no further than right after its chapter's item
            if ((BookDataUtils.isLastChapter(this.pageData.chapterIndex) && this.pageData.status == PageStatus.AD)) {
                PageData item = this.adapter.getReadyItemAt(this.pageData.chapterIndex);
                int itemIndex = this.adapter.indexOfItem(item);
                if (properPosition > itemIndex + 1) {
                    properPosition = itemIndex + 1;
                }
            }
            // Insert and notify use the same adjusted index, so the adapter's notice matches the
            // data change.
            this.adapter.items.add(properPosition, this.pageData);
            this.adapter.notifyItemInserted(properPosition);
            ReaderLog.debugWithTag("LiteReaderRcvAdapter", "notifyItemInserted" + properPosition);
            // Recommendation cleanup happens only when checkRecommend is set and the chapter is
            // not the book's last.
            if (this.checkRecommend && !BookDataUtils.isLastChapter(this.pageData.chapterIndex)) {
                // Drop book recommendation pages next to the inserted position
                int removePosition = this.position;
                // The neighbour checks use the requested position, not the clamped one, and read
                // the list size after the insertion has grown it.
                CopyOnWriteArrayList<PageData> currentItems = this.adapter.items;
                if (currentItems != null && currentItems.size() > 0) {
                    int size = this.adapter.items.size();
                    // A requested position of 0 skips all cleanup.
                    if (removePosition > 0 && removePosition < size) {
                        // The following neighbour is handled first: removing the higher index
                        // leaves previousPosition still pointing at the same page.
                        int nextPosition = removePosition + 1;
                        if (nextPosition < size) {
                            PageData next = this.adapter.items.get(nextPosition);
                            if (next != null && next.status == PageStatus.BOOKS_RECOMMEND) {
                                this.adapter.items.remove(nextPosition);
                                this.adapter.notifyItemRemoved(nextPosition);
                            }
                        }
                        int previousPosition = removePosition - 1;
                        // Index 0 is never removed here; for example a position of 1 gives
                        // previousPosition 0, which fails this check.
                        if (previousPosition > 0) {
                            PageData previous = this.adapter.items.get(previousPosition);
                            if (previous != null && previous.status == PageStatus.BOOKS_RECOMMEND) {
                                this.adapter.items.remove(previousPosition);
                                this.adapter.notifyItemRemoved(previousPosition);
                            }
                        }
                    }
                }
            }
        }
    }
}
