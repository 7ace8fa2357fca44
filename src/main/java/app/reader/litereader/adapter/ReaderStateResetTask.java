package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderStateResetTask implements Runnable {

    public final LiteReaderView readerView;

    public ReaderStateResetTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    /**
     * Sets refreshing in every case, but removes the top loading item only in the empty state.
     */
    @Override
    public void run() {
        LiteReaderView.setRefreshing(readerView, true);
        if (LiteReaderView.isEmptyState(readerView)) {
            LiteReaderView.getAdapter(readerView).updateTopLoading(ListAction.remove);
        }
    }
}
