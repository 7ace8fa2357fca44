package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

/** Refreshes a tab bar's items once it has been laid out (posted by refresh(true)). */
public class TabRefreshTask implements Runnable {
    public final NovelBdPagerTabBar bar;

    public TabRefreshTask(NovelBdPagerTabBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.refreshTabs();
    }
}
