/*
 * Pairs a main menu view with book info under the ReaderListener type; it declares no methods,
 * only the two final references set in the constructor.
 */
package app.reader.menu;

import app.reader.callback.ReaderListener;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.MainMenuView;

import app.reader.BookInfo;

public class MainMenuBinding implements ReaderListener {

    public final MainMenuView menuView;
    /**
     * Holds the BookInfo passed to the constructor.
     */
    public final BookInfo controller;

    public MainMenuBinding(MainMenuView menuView, BookInfo readerInfo) {
        this.menuView = menuView;
        this.controller = readerInfo;
    }
}
