package app.reader.menu;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.MainMenuView;

import app.reader.BookInfo;
import app.reader.ReaderState;

/**
 * Pairs the main menu view with its book info for reader state callbacks.
 */
public class MainMenuBinding implements ReaderState.ReaderListener {

    public final MainMenuView menuView;
    public final BookInfo controller;

    public MainMenuBinding(MainMenuView menuView, BookInfo readerInfo) {
        this.menuView = menuView;
        this.controller = readerInfo;
    }
}
