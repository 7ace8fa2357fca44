package com.hz.wzsdk.labor.xsearn.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.presenter.NodesPresenter;

/**
 * The bounty-earn page (OPEN_EARN_SDK): the node whose app id the route's argument names, with
 * its head (icon, name, share and close) from the server's node detail.
 */
public class XsEarnFragment extends BaseCoreFragment implements ProductDetailView {

    @AutoPresenter
    private NodesPresenter mPresenter;

    private NodeHeadView mNhvView;
    private TextView mNoData;

    public static XsEarnFragment newInstance() {
        XsEarnFragment fragment = new XsEarnFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_labor_node;
    }

    @Override
    protected void initView() {
        findViewById(R.id.space).setVisibility(ContentConfig.getWz_sdk_type() != 2 ? View.VISIBLE : View.GONE);
        mNhvView = findViewById(R.id.nhv_labor_node);
        mNoData = findViewById(R.id.tv_labor_node_nodata);
    }

    @Override
    protected void initData() {
        Bundle args = getSupportArguments();
        String targetAppId = args == null ? null : args.getString("params");
        mPresenter.loadContentDetail(TextUtils.isEmpty(targetAppId) ? null : targetAppId);
    }

    @Override
    public void onProDetail(NodesInfo info) {
        mNoData.setVisibility(info == null ? View.VISIBLE : View.GONE);
        mNhvView.setNodeInfo(getActivity(), info, new NodeHeadView.NodeActionListener() {
            @Override
            public void onShareSucceeded() {
            }

            @Override
            public void onShareFailed(String msg) {
            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }
}
