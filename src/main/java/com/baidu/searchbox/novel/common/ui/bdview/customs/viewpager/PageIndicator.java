package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import androidx.viewpager.widget.ViewPager;

/** A pager's indicator: it takes the pager's page listener slot and hands the events on. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
