/*
 * Hosts two child pages in a ViewPager2: first a LookAroundFragment built with the type from the
 * arguments, then a LastPlayFragment. The pager is rotated by 180 degrees and paged through a
 * TwoLevelTransformer. setTouchSlop raises the pager's inner RecyclerView touch slop by
 * reflection, so a swipe needs a longer drag. The page-change callback shares pageIndex and
 * scrollState: while the user drags away from page 0, llTips is shown with a height equal to the
 * drag offset in pixels, and it is hidden in every other case. When scrolling settles, the
 * transformer is told whether the pager rests on page 0.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.widgets.TwoLevelTransformer;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lastplay.ui.LastPlayFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 看看赚tab切换
 */
public class LookAroundPagerFragment extends BaseCoreFragment {

    private ViewPager2 viewPager2;
    private LinearLayout llTips;

    private static final String PARAM_TYPE = "param_type";

    /**
     * Stores the type in the support arguments under PARAM_TYPE, and initView reads it back from
     * there.
     */
    public static LookAroundPagerFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        LookAroundPagerFragment fragment = new LookAroundPagerFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_around_pager;
    }

    @Override
    protected void initView() {
        // A missing argument gives type 0.
        mType = getSupportArguments().getInt(PARAM_TYPE, 0);

        viewPager2 = findViewById(R.id.viewPager2);
        llTips = findViewById(R.id.ll_tips);

        // The order fixes the page positions: index 0 is LookAroundFragment and index 1 is
        // LastPlayFragment, and both callbacks below test against index 0.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(LookAroundFragment.newInstance(mType));
        fragmentList.add(new LastPlayFragment());

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);

        // Kept in a field so the scroll-state callback can switch its floor-page flag later.
        transformer = new TwoLevelTransformer(viewPager2);

        viewPager2.setPageTransformer(transformer);
        viewPager2.setRotation(180);
        viewPager2.setAdapter(pagerAdapter);

        //修改ViewPager2最小滑动距离
        setTouchSlop();

        //VP2滑动
        ViewGroup.LayoutParams layoutParams = llTips.getLayoutParams();

        //设置切换监听
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                mLastYOffset = 0;
                Log.e(TAG, "onPageSelected: "+ position);
                llTips.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The tips grow only while the finger drags from page 0. pageIndex starts at 1
                // until onPageSelected sets it. Example: a drag of 120 px sets llTips to 120 px
                // high, and an offset of 0 hides it.
                if(pageIndex == 0 && scrollState == ViewPager2.SCROLL_STATE_DRAGGING){
                    if(positionOffsetPixels != 0){
                        llTips.setVisibility(View.VISIBLE);
                        // layoutParams is the single object fetched before the callback was
                        // registered; setLayoutParams re-applies it so the new height is laid out.
                        layoutParams.height = positionOffsetPixels;
                        llTips.setLayoutParams(layoutParams);
                    }else{
                        llTips.setVisibility(View.GONE);
                    }
                } else {
                    llTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Saved so onPageScrolled can tell a user drag from a settling or idle pager.
                scrollState = state;

                // The transformer flag changes only when scrolling has fully stopped: true when
                // resting on page 0, false on any other page.
                if(state == ViewPager2.SCROLL_STATE_IDLE){
                    if(viewPager2.getCurrentItem()==0){
                        transformer.setFromFloorPage(true);
                    }else{
                        transformer.setFromFloorPage(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Does nothing if called before initView, because viewPager2 is null until then.
     */
    public void setCurrentItem(int currentItem, boolean smoothScroll){
        if(viewPager2 != null){
            viewPager2.setCurrentItem(currentItem, smoothScroll);
        }
    }

    private int mLastYOffset;
    private int scrollState;
    private int pageIndex = 1;
    private TwoLevelTransformer transformer;
    private int mType;

    /**
     * ViewPager2最小滑动距离
     */
    private void setTouchSlop(){
        // Reads ViewPager2's private mRecyclerView and writes its private mTouchSlop as 150 dp
        // converted by DensityUtils2.dp2px. Any exception, such as a missing field, is swallowed
        // and the default slop stays.
        try {
            Field RecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            RecyclerView.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) RecyclerView.get(viewPager2);
            Field mTouchSlop = RecyclerView.class
                    .getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.set(recyclerView, DensityUtils2.dp2px(mContext, 150));
        } catch (Exception e) {
        }
    }
}
