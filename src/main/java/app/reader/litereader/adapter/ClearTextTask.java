/*
 * Runnable that clears the reader view's subtitle text when that subtitle view exists.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask implements Runnable {
    public final LiteReaderView view;

    public ClearTextTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // With no subtitle view, the task does nothing.
        if (LiteReaderView.getSubtitleView(view) != null) {
            LiteReaderView.getSubtitleView(view).setText("");
        }
    }
}
