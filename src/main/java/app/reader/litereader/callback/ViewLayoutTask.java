/*
 * Runnable that asks the given reader view for a new layout pass when it runs.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewLayoutTask implements Runnable {
    public final LiteReaderView view;

    public ViewLayoutTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
