package com.hz.wzsdk.labor.stableearn.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.labor.presenter.NodesPresenter;
import com.hz.wzsdk.labor.xsearn.ui.XsEarnFragment;

/**
 * The stable-earn page (OPEN_QUICKBOX_EARN): like the bounty page, the node that the route's
 * argument names, from the server's node detail. PresenterHost fills only the presenter fields
 * that the page's own class declares, so this page holds its own.
 */
public class StableEarnFragment extends XsEarnFragment {

    @AutoPresenter
    private NodesPresenter mStablePresenter;

    public static StableEarnFragment newInstance() {
        StableEarnFragment fragment = new StableEarnFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle args = getSupportArguments();
        String targetAppId = args == null ? null : args.getString("params");
        mStablePresenter.loadContentDetail(TextUtils.isEmpty(targetAppId) ? null : targetAppId);
    }
}
