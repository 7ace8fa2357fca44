/*
 * Holds the reader activity as a LiteReaderView.ViewEventListener; no interface methods are
 * overridden here, so only the activity reference is kept.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewActivityListener implements LiteReaderView.ViewEventListener {
    public final LiteReaderActivity activity;

    public ReaderViewActivityListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
