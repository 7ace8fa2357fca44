package com.baidu.android.common.menu;

/**
 * The content of a menu's item list, as the press-state fader of the menu's items
 * (app.menu.ui.ViewFader) is made for it; the fader reads nothing of it.
 */
public class MenuContentAdapter {
}
