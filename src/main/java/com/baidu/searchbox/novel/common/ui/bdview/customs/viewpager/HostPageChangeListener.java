package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * Hears the pager through the indicator (which moves itself): a new page selects its tab in the
 * bar and is reported to the host's tab listener.
 */
public class HostPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BdPagerTabHost host;

    public HostPageChangeListener(BdPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (host.tabBar != null) {
            host.tabBar.selectTab(position);
        }
        if (host.tabChangeListener != null) {
            host.tabChangeListener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
