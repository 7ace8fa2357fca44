package com.hz.wzsdk.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hz.wzsdk.common.R;
import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles over a ViewPager (or on its own): the selected tab is marked by colour and an
 * underline; a click selects the page. Each tab view holds a TextView with the id tv_tab_title.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED = Color.parseColor("#FF5722");
    private static final int NORMAL = Color.parseColor("#666666");

    private final LinearLayout tabs;
    private final List<View> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int current;
    private int underlineHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underlineHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        List<String> titles = new ArrayList<>();
        if (pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                CharSequence t = pager.getAdapter().getPageTitle(i);
                titles.add(t == null ? "" : t.toString());
            }
        }
        setupTitle(titles.toArray(new String[0]));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        viewPager = pager;
        setupTitle(titles);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * Makes one tab per title.
     */
    public void setupTitle(String[] titles) {
        tabs.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(R.id.tv_tab_title);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, 0, pad, 0);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            View line = new View(getContext());
            line.setBackgroundColor(SELECTED);
            tab.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, underlineHeight, Gravity.BOTTOM));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (position == current) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                    setCurrentTab(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        select(Math.min(current, Math.max(0, titles.length - 1)));
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabViews.size(); i++) {
            FrameLayout tab = (FrameLayout) tabViews.get(i);
            ((TextView) tab.getChildAt(0)).setTextColor(i == position ? SELECTED : NORMAL);
            tab.getChildAt(1).setVisibility(i == position && underlineHeight > 0 ? VISIBLE : INVISIBLE);
        }
    }

    public void setCurrentTab(int position) {
        select(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    public int getCurrentTab() {
        return current;
    }

    public View getTabView(int position) {
        return tabViews.get(position);
    }

    /**
     * The underline's height in dp (0 hides it).
     */
    public void setUnderlineHeight(float dp) {
        underlineHeight = (int) (dp * getResources().getDisplayMetrics().density);
        for (View tab : tabViews) {
            View line = ((FrameLayout) tab).getChildAt(1);
            line.getLayoutParams().height = underlineHeight;
            line.requestLayout();
        }
        select(current);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
