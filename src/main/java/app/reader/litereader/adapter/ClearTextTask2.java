/*
 * Sets the reader view's title view text to empty when run; when no title view is returned,
 * nothing is changed.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask2 implements Runnable {
    public final LiteReaderView readerView;

    public ClearTextTask2(LiteReaderView liteReaderView) {
        this.readerView = liteReaderView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getTitleView(readerView) != null) {
            LiteReaderView.getTitleView(readerView).setText("");
        }
    }
}
