/*
 * Runnable that calls refreshView on the reader view it was given.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewRefreshTask implements Runnable {
    public final LiteReaderView view;

    public ReaderViewRefreshTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshView();
    }
}
