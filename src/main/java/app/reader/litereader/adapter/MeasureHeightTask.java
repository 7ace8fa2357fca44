/*
 * Reads the reader's content view measured height when run, passes it with the stored touch event
 * to the view's measure handler, then records that height in the view's state.
 */
package app.reader.litereader.adapter;

import android.view.MotionEvent;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class MeasureHeightTask implements Runnable {
    public final ReaderTouchListener touchListener;
    public final MotionEvent event;

    public MeasureHeightTask(ReaderTouchListener readertouchlistener, MotionEvent motionevent) {
        touchListener = readertouchlistener;
        event = motionevent;
    }

    @Override
    public void run() {
        LiteReaderView.applyMeasureResult(touchListener.readerView, LiteReaderView.getContentView(touchListener.readerView).getMeasuredHeight(), event);
        LiteReaderView.getState(touchListener.readerView).measuredHeight = LiteReaderView.getContentView(touchListener.readerView).getMeasuredHeight();
    }
}
