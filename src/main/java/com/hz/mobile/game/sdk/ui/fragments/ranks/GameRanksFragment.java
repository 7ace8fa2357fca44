/*
 * Builds the ranking screen: a tab strip over a view pager that holds two game rank containers,
 * created with 2 and 3, and one rich rank container, created with 1. The tabs are titled from the
 * ranks_game_tab_item_text array. initView finds the views, builds the pages, wires the pager and
 * opens the first tab. setAdaptation then adjusts the toolbar and spacer for the sdk type and
 * basic mode. The back button pops the screen, and each visibility change records a delayed stat
 * key.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import java.util.ArrayList;
import java.util.List;

//游戏榜单 fragment
public class GameRanksFragment extends BaseCoreFragment {
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;

    private SlidingTabLayout mTabLayout;
    private CustomToolBar toolBar;
    /**
     * Tab titles, paired with mFragments by position.
     */
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_ranks;
    }

    @Override
    protected void initData() {
    }

    protected void initChildFragment(){
        // Cleared so the list always holds exactly these three pages, in this order.
        mFragments.clear();
        mFragments.add(GameRankContainerFragment.newInstance(2));
        mFragments.add(GameRankContainerFragment.newInstance(3));
        mFragments.add(GameRichRankContainerFragment.newInstance(1));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(view -> onBackClick(view));
    }

    @Override
    protected void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_game_ranks);
        mViewPager.setNoScroll(false);
        // Must be found here, because both setAdaptation and the back listener in initListener use
        // toolBar.
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        initChildFragment();
        titles = ResUtils.getStringArray(R.array.ranks_game_tab_item_text);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count (3), so all three containers stay alive when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Opens on the first tab, the game rank container created with 2.
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
        setAdaptation();
    }

    private void setAdaptation() {
        View viewById = findViewById(R.id.ic_space);
        // An sdk type of 2 hides the spacer, shows the toolbar and removes the tab underline. Any
        // other value shows the spacer at 30dp height and removes the toolbar's bottom line.
        if (ContentConfig.getWz_sdk_type() == 2) {
            viewById.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            mTabLayout.setUnderlineHeight(0.0f);
        } else {
            viewById.setVisibility(View.VISIBLE);
            toolBar.setBottomLineHeight(0);
            // Changes the height on the view's existing layout params in place rather than
            // assigning new ones.
            LayoutParams layoutParams = viewById.getLayoutParams();
            layoutParams.height = ResUtils.getDimensionPixelOffset(R.dimen.dp_30);
        }
        // 基础版隐藏标题栏
        if (isBasic()) {
            // Runs after the sdk-type branch and overrides it: in basic mode the spacer is shown
            // at 45dp height, whatever the sdk type.
            toolBar.setVisibility(View.GONE);
            viewById.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = viewById.getLayoutParams();
            layoutParams.height = ResUtils.getDimensionPixelOffset(R.dimen.dp_45);
        }
    }

    private void onBackClick(ImageView view) {
        pop();
    }


    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Recorded on every call, regardless of isVisible.
        DelayPutStatHelper.getInstance()
                .putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_REWARD_LIST.key);
    }
}
