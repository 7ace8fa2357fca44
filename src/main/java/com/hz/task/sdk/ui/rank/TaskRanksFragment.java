/*
 * Shows the ranking screen as a tab strip linked to a pager of child fragments. initView finds the
 * views, refills the shared fragment list, builds the pager adapter from that list and a
 * string-array of tab titles, links the tab layout and opens the first page. It then runs
 * setAdaptation, which switches the spacer and toolbar styling on the SDK type. The toolbar's back
 * button pops this fragment.
 */
package com.hz.task.sdk.ui.rank;

import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.rank.rich.TaskRichRankContainerFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import java.util.ArrayList;
import java.util.List;

public class TaskRanksFragment extends BaseCoreFragment {
    /**
     * Handed by reference to the pager adapter, so it must be filled before the adapter is built.
     */
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private String[] titles;

    private CustomToolBar toolBar;

    /**
     * Must run after initView has assigned toolBar and mTabLayout, or those calls would hit null
     * fields.
     */
    private void setAdaptation() {
        View view = findViewById(R.id.ic_space);
        // Type 2 hides the spacer, shows the toolbar and removes the tab underline; any other type
        // keeps the spacer and zeroes the toolbar's bottom line.
        if (ContentConfig.getWz_sdk_type() == 2) {
            view.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            mTabLayout.setUnderlineHeight(0f);
        } else {
            view.setVisibility(View.VISIBLE);
            toolBar.setBottomLineHeight(0);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_ranks;
    }

    protected void initChildFragment() {
        // Cleared first so a repeated initView does not add a second copy of the same page.
        mFragments.clear();
        mFragments.add(new TaskRichRankContainerFragment());
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    private void onBackClick(ImageView img) {
       pop();
    }

    @Override
    protected void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_task_ranks);
        mViewPager.setNoScroll(false);
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);

        initChildFragment();
        titles = ResUtils.getStringArray(R.array.ranks_task_tab_item_text);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count (one here), so every page stays alive when off screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);

        setAdaptation();
    }

}
