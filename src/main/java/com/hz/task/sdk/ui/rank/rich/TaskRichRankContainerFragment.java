package com.hz.task.sdk.ui.rank.rich;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rich ranking page of the task ranks: one tab per period (group types 1, 2 and 3, titled by
 * rich_rank_group_text).
 */
public class TaskRichRankContainerFragment extends BaseCoreFragment {

    private final List<SupportFragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_rich_rank_container;
    }

    @Override
    protected void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NoScrollViewPager viewPager = findViewById(R.id.nsv_rich_rank);
        String[] titles = ResUtils.getStringArray(R.array.rich_rank_group_text);
        mFragments.clear();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(TaskRichRankFragment.newInstance(i + 1));
        }
        viewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {
    }
}
