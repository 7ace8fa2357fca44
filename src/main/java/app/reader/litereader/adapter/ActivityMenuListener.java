/*
 * Menu listener for the reader view that holds the reader activity it was built with; it declares
 * no callback bodies of its own.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityMenuListener implements LiteReaderView.MenuListener {
    public final LiteReaderActivity activity;

    public ActivityMenuListener(LiteReaderActivity activity2) {
        this.activity = activity2;
    }
}
