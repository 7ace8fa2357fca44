package com.telsaria.jtrw.impl;

import android.view.KeyEvent;

/**
 * Key presses on the task page's web view.
 */
public interface OnKeyListener {

    boolean onKey(int keyCode, KeyEvent event);
}
