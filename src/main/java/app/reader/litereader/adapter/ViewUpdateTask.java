/*
 * Runnable that refreshes the reader view it was built with when run.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewUpdateTask implements Runnable {
    public final LiteReaderView view;

    public ViewUpdateTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refreshView();
    }
}
