/*
 * Listener for the default menu view's actions that keeps a reference to the reader activity; it
 * declares no handler bodies itself.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuActivityListener implements NADefaultMenuView.MenuActionListener {
    public final LiteReaderActivity activity;

    public MenuActivityListener(LiteReaderActivity activity2) {
        this.activity = activity2;
    }
}
