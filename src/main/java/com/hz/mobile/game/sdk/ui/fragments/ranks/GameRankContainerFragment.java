package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the game ranks: one tab per period (group types 1, 2 and 3, titled by
 * rich_rank_group_text). The argument is the rank type (2: the profit rank, 3: the hot rank).
 */
public class GameRankContainerFragment extends BaseCoreFragment {

    private static final String KEY = "rankType";

    private final List<SupportFragment> mFragments = new ArrayList<>();

    public static GameRankContainerFragment newInstance(int rankType) {
        GameRankContainerFragment fragment = new GameRankContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, rankType);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_rank_container;
    }

    @Override
    protected void initView() {
        int rankType = getArguments() != null ? getArguments().getInt(KEY) : 0;
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NoScrollViewPager viewPager = findViewById(R.id.nsv_game_rank);
        String[] titles = ResUtils.getStringArray(R.array.rich_rank_group_text);
        mFragments.clear();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(GameRankFragment.newInstance(rankType, i + 1));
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
