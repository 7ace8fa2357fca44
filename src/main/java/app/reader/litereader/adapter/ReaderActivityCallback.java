/*
 * Reader-view event listener that keeps the reader activity it serves in a final field.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderActivityCallback implements
        LiteReaderView.ReaderEventListener {
    public final LiteReaderActivity activity;

    public ReaderActivityCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
