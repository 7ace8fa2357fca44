package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import androidx.viewpager.widget.ViewPager;

/** Hands the pager's moves, heard through the indicator, on to the tab host and its tab listener. */
public class HostPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BdPagerTabHost host;

    public HostPageChangeListener(BdPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        host.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (host.tabChangeListener != null) {
            host.tabChangeListener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
