/*
 * Empties the reader view's adapter, reloads the chapter held in the view's state, and then
 * notifies the adapter so the list redraws.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class ClearAndRefreshTask implements Runnable {
    public final LiteReaderView readerView;

    public ClearAndRefreshTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        LiteReaderView.getAdapter(readerView).setItems((List) null);

        readerView.loadChapter(LiteReaderView.getState(readerView).chapterIndex);

        // Notification comes after loadChapter, so the list sees the cleared items together with
        // whatever the load added.
        LiteReaderView.getAdapter(readerView).notifyDataSetChanged();
    }
}
