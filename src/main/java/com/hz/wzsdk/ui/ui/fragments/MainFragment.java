package com.hz.wzsdk.ui.ui.fragments;

import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.ui.R;

/**
 * The main page of the wz host activities: the page that the routes (QuickRouter.navigate)
 * start their pages from.
 */
public class MainFragment extends QuickMainFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wz_main_layout;
    }

    @Override
    protected void initView() {
    }
}
