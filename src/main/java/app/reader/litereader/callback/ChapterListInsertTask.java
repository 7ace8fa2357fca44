package app.reader.litereader.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.tail.ReaderLog;
import outline.text.string.builder.StringBuilderOutline;
import app.novel.download.ChapterItem;

/**
 * Inserts a batch of chapter items into the adapter, placed by the first item.
 */
public class ChapterListInsertTask implements Runnable {
    public final ChapterListAdapter2 adapter;
    public final List items;

    public ChapterListInsertTask(ChapterListAdapter2 adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        // The items list must be non-empty. Only the first item decides the chapter, the duplicate
        // check and the insert position.
        int chapterIndex = ((ChapterItem) items.get(0)).onAttach;
        // The current chapter is set before the duplicate check, so it moves even when the insert
        // is skipped.
        ChapterListAdapter2.setCurrentChapter(adapter, chapterIndex);
        if (adapter.containsChapter(chapterIndex)) {
            ReaderLog.d("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
            return;
        }
        int insertPos = adapter.findInsertPosition((ChapterItem) items.get(0));
        ReaderLog.d("LiteReaderRcvAdapter", StringBuilderOutline.start("addListData", insertPos, "-").append(((ChapterItem) items.get(0)).onAttach).append("-").append(((ChapterItem) items.get(0)).loadNovel).append("-").append(items.size()).toString());
        CopyOnWriteArrayList<ChapterItem> list = adapter.chapters;
        // A missing list or a position outside 0..size drops the batch with no notification.
        if (list != null && insertPos >= 0 && insertPos <= list.size()) {
            adapter.chapters.addAll(insertPos, items);
            if (insertPos == 0) {
                adapter.notifyItemRangeInserted(0, items.size());
            } else {
                adapter.notifyItemRangeInserted(insertPos, items.size());
            }
            // While the adapter is suspended, the header, footer and visible items are not
            // refreshed.
            if (!adapter.suspended) {
                adapter.refreshHeader();
                adapter.refreshFooter();
                adapter.refreshVisible();
            }
        }
    }
}
