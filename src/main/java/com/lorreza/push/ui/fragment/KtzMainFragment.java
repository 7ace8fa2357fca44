/*
 * Main fragment with a bottom navigation bar over a pager of five pages: web pages built from the
 * configured Ktz URL, a look-around page and KtzMyFragment. initView fills the inherited fragment
 * list before attaching the adapter, and initListener keeps pager and nav bar in step in both
 * directions, so the menu item order must match the list order. On lazy init, for SDK type 1 and
 * only at the bottom of the basis stack, it builds a download float once and shows the splash
 * notice.
 */
package com.lorreza.push.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundPagerFragment;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;
import com.lorreza.push.R;
import com.lorreza.push.ui.my.ui.KtzMyFragment;

public class KtzMainFragment extends QuickMainFragment {

    //region 全局变量
    private BottomNavigationView mBottomNav;

    /**
     * Download float built on the first qualifying lazy init and kept, so later calls reuse it
     * instead of building another.
     */
    private BaseWindow mDownLoadFloat;
    //endregion

    //region 生命周期 && 初始化
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktz_main;
    }

    @Override
    protected void initView() {

        // Must run first: the adapter and the offscreen page limit below both read mFragments.
        initFragments();

        mBottomNav = findViewById(R.id.nav_ktz);
        mViewPager = findViewById(R.id.fragment_container);
        // A null tint list lets the nav icons show their own drawable colors instead of a shared
        // tint.
        mBottomNav.setItemIconTintList(null);
        String[] tabArray = ResUtils.getStringArray(R.array.ktz_nav_array);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, tabArray));
        //防止fragment数据丢失
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        // With setNoScroll(true), page changes are expected to come from the bottom nav handler
        // set in initListener.
        mViewPager.setNoScroll(true);
    }

    private void initFragments() {
        mFragments.clear();
        // Pages 0, 1 and 3 load the Ktz URL with no suffix, "/task" and "/order"; page 2 is
        // look-around and page 4 the mine page, matching the nav handler's index mapping.
        mFragments.add(CommonWebFragment.newInstance(1, ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl(), ""));
        mFragments.add(CommonWebFragment.newInstance(1, ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/task", ""));
        mFragments.add(LookAroundPagerFragment.newInstance(0));
        mFragments.add(CommonWebFragment.newInstance(1, ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/order", ""));
        mFragments.add(new KtzMyFragment());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the menu item at the page's own index, e.g. page 2 checks the third item,
                // nav_look_around, so the menu order must follow the fragment list.
                mBottomNav.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Maps each nav id to its page index 0 to 4; an unknown id changes no page but still
        // returns true, so the tapped item is shown as selected.
        mBottomNav.setOnNavigationItemSelectedListener(
                item -> {
                    int currentItem = item.getItemId();
                    if (currentItem == R.id.nav_home) {
                        mViewPager.setCurrentItem(0);
                    } else if (currentItem == R.id.nav_promote_hall) {
                        mViewPager.setCurrentItem(1);
                    } else if (currentItem == R.id.nav_look_around) {
                        mViewPager.setCurrentItem(2);
                    } else if (currentItem == R.id.nav_my_promote) {
                        mViewPager.setCurrentItem(3);
                    } else if (currentItem == R.id.nav_mine) {
                        mViewPager.setCurrentItem(4);
                    }
                    return true;
                }
        );

        // 底部按钮长按禁用
        View firstView = mBottomNav.getChildAt(0);
        // The bar's first child is used as the container of the item views; each listener returns
        // true, consuming the long press so no default long-press behavior runs.
        firstView.findViewById(R.id.nav_home).setOnLongClickListener(view -> true);
        firstView.findViewById(R.id.nav_promote_hall).setOnLongClickListener(view -> true);
        firstView.findViewById(R.id.nav_look_around).setOnLongClickListener(view -> true);
        firstView.findViewById(R.id.nav_my_promote).setOnLongClickListener(view -> true);
        firstView.findViewById(R.id.nav_mine).setOnLongClickListener(view -> true);

    }
    //endregion

    //region 业务处理
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The float and the notice appear only for SDK type 1 and only when QuickManager reports
        // this fragment at the bottom of the basis stack.
        if (ContentConfig.getWz_sdk_type() == 1 && QuickManager.INSTANCE.isBasisStackBottom(this)) {
            //创建悬浮球
            createFloatView();

            //显示公告
            DialogManager.getInstance().showSplashNotice(_mActivity, new DialogManager.NoticeCallback() {

                @Override
                public void onError() {

                }

                @Override
                public void onDialogDismiss() {

                }
            });
        }
    }

    /**
     * 创建悬浮球
     */
    private synchronized void createFloatView() {
        // Synchronized with a null check, so this fragment instance builds at most one float even
        // if called twice.
        if (mDownLoadFloat == null) {
            mDownLoadFloat = UiApi.getInstance().buildDownLoadFloat(getActivity());
        }
    }
    //endregion
}
