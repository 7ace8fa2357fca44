package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;

import app.reader.menu.ReaderMenuController;

/**
 * The reader's main menu: the menu of reader actions shown over the page, its content the novel
 * menu's lists. Its controller handles the actions; the voice item goes off for books that allow
 * no listening.
 */
public class MainMenuView extends BMenuView {
    public ReaderMenuController menuController;
    public com.baidu.searchbox.novel.common.ui.bdview.novelmenu.MainMenuView menuContent;
    /** The voice item can be used. */
    public boolean voiceEnabled = true;
    /** A panel of the menu (listening) is open, so the menu keeps itself up. */
    public boolean panelShown;

    public MainMenuView(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        menuContent = new com.baidu.searchbox.novel.common.ui.bdview.novelmenu.MainMenuView(getContext());
        return menuContent;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    /** Ties the menu to its controller (right after the menu is made). */
    public void x4bddƣx4bddƜƣ(ReaderMenuController controller) {
        menuController = controller;
    }

    public ReaderMenuController getMenuController() {
        return menuController;
    }

    /** Brings the menu's items up to date. */
    public void gzCgNŬgzCgNָŬ() {
        refreshMenu();
    }

    public void refreshMenu() {
        scheduleRefresh();
    }

    /** The book allows no listening: the voice item goes off. */
    public void RNWXPśRNWXPԩś() {
        voiceEnabled = false;
        refreshMenu();
    }

    /** The voice item comes on again. */
    public void OHfWQMŚOHfWQMΜŚ() {
        voiceEnabled = true;
        refreshMenu();
    }

    public boolean PMjSnōPMjSnམō() {
        return panelShown;
    }

    public boolean S8A0XMŐS8A0XMשŐ() {
        return panelShown;
    }

    /** Closes the open panel. */
    public void pf1ZHŊpf1ZHڔŊ() {
        panelShown = false;
        refreshMenu();
    }
}
