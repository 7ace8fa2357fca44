package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import app.ad.inner.novel.theme.StateCallback;

/** Restyles a tab host when night mode changes. */
public class TabHostNightModeCallback implements StateCallback {
    public final BdPagerTabHost host;

    public TabHostNightModeCallback(BdPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean isNightMode) {
        host.applyColors();
    }
}
