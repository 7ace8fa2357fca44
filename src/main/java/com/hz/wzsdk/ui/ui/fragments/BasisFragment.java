package com.hz.wzsdk.ui.ui.fragments;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.bll.quick.QuickBasisFragment;
import com.hz.wzsdk.ui.R;

/**
 * The root page of the wz host activities: holds MainFragment, over which the routes open
 * their pages.
 */
public class BasisFragment extends QuickBasisFragment {

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wz_basis_layout;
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
