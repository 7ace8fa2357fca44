package com.baidu.searchbox.noveladapter.appframework;

import com.baidu.searchbox.ui.BdActionBar;

/** The novel pages' action bar: the host's bar it wraps. */
public class NovelActionBar {
    public BdActionBar actionBarWrapper;

    public NovelActionBar(BdActionBar actionBarWrapper) {
        this.actionBarWrapper = actionBarWrapper;
    }
}
