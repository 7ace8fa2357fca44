package com.baidu.searchbox.reader.view.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.reader.tabs.TabHostClickListener;
import app.reader.tabs.TabPageListener;
import app.reader.tabs.TabStyle;

/**
 * The catalog menu's pager: its tab strip (the catalog, the bookmarks) over the pages. A tap on a
 * tab shows its page; a tap on the shown catalog tab turns the catalog's order (the click
 * listener set here runs first).
 */
public class ReaderPagerTabHost extends LinearLayout {
    private final ReaderPagerTabBar tabStrip;
    private final ViewPager viewPager;
    private View.OnClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean ascending = true;
    private int currentTab;

    public ReaderPagerTabHost(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabStrip = new ReaderPagerTabBar(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Adds a tab of the style's title; its text view becomes the style's title view. */
    public void addTab(final TabStyle style) {
        final TextView tab = tabStrip.addTab(style.title);
        style.titleView = tab;
        final int index = tabStrip.getTextViews().size() - 1;
        final TabHostClickListener sortClick = new TabHostClickListener(this);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0 && currentTab == 0) {
                    sortClick.onClick(v);
                } else {
                    viewPager.setCurrentItem(index);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public static View.OnClickListener getClickListener(ReaderPagerTabHost host) {
        return host.clickListener;
    }

    public static boolean isAscending(ReaderPagerTabHost host) {
        return host.ascending;
    }

    public static void setAscending(ReaderPagerTabHost host, boolean ascending) {
        host.ascending = ascending;
    }

    public static ViewPager.OnPageChangeListener getPageChangeListener(ReaderPagerTabHost host) {
        return host.pageChangeListener;
    }

    public static ReaderPagerTabBar getTabStrip(ReaderPagerTabHost host) {
        return host.tabStrip;
    }
}
