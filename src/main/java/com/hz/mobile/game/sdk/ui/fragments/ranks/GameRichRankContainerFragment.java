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
 * rich_rank_group_text). The argument is the group type (1 day, 2 week, 3 all) whose tab opens first.
 */
public class GameRichRankContainerFragment extends BaseCoreFragment {

    private static final String KEY = "groupType";

    private final List<SupportFragment> mFragments = new ArrayList<>();

    public static GameRichRankContainerFragment newInstance(int groupType) {
        GameRichRankContainerFragment fragment = new GameRichRankContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, groupType);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_rank_container;
    }

    @Override
    protected void initView() {
        int groupType = getArguments() != null ? getArguments().getInt(KEY) : 0;
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NoScrollViewPager viewPager = findViewById(R.id.nsv_game_rank);
        String[] titles = ResUtils.getStringArray(R.array.rich_rank_group_text);
        mFragments.clear();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(GameRichRankFragment.newInstance(i + 1));
        }
        viewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(Math.min(titles.length - 1, Math.max(0, groupType - 1)));
    }

    @Override
    protected void initData() {
    }
}
