/*
 * Runnable that calls refreshView on the reader view it was built with, so that a refresh can be
 * posted to run later.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class RepaintTask implements Runnable {
    public final LiteReaderView readerView;

    public RepaintTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        readerView.refreshView();
    }
}
