package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Measures the page list's height once a scroll has settled, and keeps it in the read state, which
 * the next taps divide into zones.
 */
public class MeasureHeightTask2 implements Runnable {
    public final ReaderScrollListener listener;

    public MeasureHeightTask2(ReaderScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int height = LiteReaderView.getContentView(listener.readerView).getMeasuredHeight();
        LiteReaderView.getReadState(listener.readerView).count = height;
        LiteReaderView.getState(listener.readerView).measuredHeight = height;
    }
}
