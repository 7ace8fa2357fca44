/*
 * Runnable that copies the title bar's measured height into the reader view's state; before the
 * bar is measured, that height reads 0.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class MeasureHeightRunnable implements Runnable {
    public final LiteReaderView readerView;

    public MeasureHeightRunnable(LiteReaderView view) {
        readerView = view;
    }

    @Override
    public void run() {
        LiteReaderView.getState(readerView).measuredHeight =
                LiteReaderView.getTitleBar(readerView).getMeasuredHeight();
    }
}
