package com.hz.wzsdk.ui.ui.fragments;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.bll.quick.QuickBasisFragment;
import com.hz.wzsdk.ui.R;

/**
 * Root of the wz host activities (WzFullActivity, WzFloatActivity, WzAdActivity): holds the wz
 * main fragment, to which the routers add their pages.
 */
public class BasisFragment extends QuickBasisFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.hzwz_fragment_basis;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getMainFragmentLayout() {
        return R.id.fl_container;
    }

    @Override
    protected SupportFragment getMainFragment() {
        return new MainFragment();
    }
}
