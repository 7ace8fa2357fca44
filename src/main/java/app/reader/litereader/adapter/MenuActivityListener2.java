/*
 * Holds the reader activity as a NADefaultMenuView.MenuListener; no interface methods are
 * overridden here, so only the activity reference is kept.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuActivityListener2 implements NADefaultMenuView.MenuListener {
    public final LiteReaderActivity activity;

    public MenuActivityListener2(LiteReaderActivity liteReadrActivity) {
        this.activity = liteReadrActivity;
    }
}
