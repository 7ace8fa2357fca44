/*
 * Runnable that blanks the title text of the given LiteReaderView when run, and does nothing if
 * that view has no title view.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask implements Runnable {
    public final LiteReaderView readerView;

    public ClearTextTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }
    @Override
    public void run() {
        if (LiteReaderView.getTitleView(readerView) != null) {
            LiteReaderView.getTitleView(readerView).setText("");
        }
    }
}
