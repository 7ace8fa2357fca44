package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * ReaderTouchListener's task after a drag took the list from near its top (under 200 px) further
 * down: the top page is reported again, so the reader's state and title bar follow it.
 */
public class ReaderStateTask implements Runnable {
    public final ReaderTouchListener touchListener;

    public ReaderStateTask(ReaderTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.readerView.notifyScrolled();
    }
}
