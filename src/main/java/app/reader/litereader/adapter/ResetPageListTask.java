/*
 * Clears the adapter's pages, sets the current chapter from the view's chapter info, then
 * refreshes the whole list.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.model.PageData;

public class ResetPageListTask implements Runnable {
    public final LiteReaderView readerView;

    public ResetPageListTask(LiteReaderView liteReaderView) {
        this.readerView = liteReaderView;
    }

    @Override
    public void run() {
        LiteReaderView.getAdapter(readerView).setItems((List<PageData>) null);
        this.readerView.setCurrentChapter(LiteReaderView.getChapterInfo(readerView).chapterId);
        // The full refresh comes last, so it reflects both the item reset and the chapter change.
        LiteReaderView.getAdapter(readerView).notifyDataSetChanged();
    }
}
