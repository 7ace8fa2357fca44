/*
 * Hosts two play-record list pages behind a tab strip and a view pager, with a toolbar whose back
 * button pops this screen and whose right button opens the collection screen. initView builds both
 * child fragments and binds them to the pager with titles from a string array. It then selects the
 * tab given by the type argument. setAdaptation shows or hides a spacer view depending on the sdk
 * type reported by ContentConfig.
 */
package com.hz.mobile.game.sdk.ui.fragments.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import java.util.ArrayList;
import java.util.List;

public class GamePlayRecordContainerFragment extends BaseCoreFragment {
    /**
     * Child pages in tab order: index 0 is the type-1 list and index 1 is the type-2 list, so the
     * type argument doubles as a tab index.
     */
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;

    private static final String TYPE = "type";

    private CustomToolBar toolBar;
    private SlidingTabLayout tabLayout;
    private int type;

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onCollectClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    private void initFragments() {
        // Cleared first so that a repeated initView does not append a second pair of pages.
        mFragments.clear();
        mFragments.add(GamePlayRecordFragment.newInstance(1));
        // 下架列表
        mFragments.add(GamePlayRecordFragment.newInstance(2));
    }

    public static GamePlayRecordContainerFragment newInstance(int type) {
        GamePlayRecordContainerFragment playContainerFragment = new GamePlayRecordContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        playContainerFragment.addSupportArguments(bundle);
        return playContainerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_play_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Relies on toolBar having been found in initView; until then toolBar is null.
        toolBar.setOnBackClickListener(view -> onBackClick(view));
        toolBar.setOnRightClickListener(view -> onCollectClick(view));
    }

    @Override
    protected void initView() {
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        toolBar.setRightVisible(View.VISIBLE);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_game_play_record);
        initFragments();
        mViewPager.setNoScroll(false);
        // Titles from the play_record_text array are paired with the pages by position.
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments,
                ResUtils.getStringArray(R.array.play_record_text)));
        tabLayout.setViewPager(mViewPager);
        // The limit equals the page count, here 2, so every page stays alive off screen and
        // switching tabs does not recreate a list.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Defaults to 0, the first tab. The value is used directly as the index for both the tab
        // strip and the pager, so with two pages it must be 0 or 1.
        type = getSupportArguments().getInt(TYPE , 0);
        tabLayout.setCurrentTab(type);
        mViewPager.setCurrentItem(type);
        setAdaptation();
    }

    public void setAdaptation() {
        View view = findViewById(R.id.ic_space);
        // Only an sdk type of 2 hides the spacer; any other value shows it.
        if (ContentConfig.getWz_sdk_type() == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

}
