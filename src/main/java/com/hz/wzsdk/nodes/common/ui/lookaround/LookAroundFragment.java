package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Bundle;
import android.view.View;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.ad.AdPromoteView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.LookAroundBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.TabListBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.ktz.KtzPromoteView;
import com.hz.wzsdk.nodes.common.ui.lookaround.task.TaskPromoteView;

/**
 * The look-around page (route LOOK_AROUND, first page of LookAroundPagerFragment): the ads to
 * watch for money, the tasks to do for money and the promotion tasks, each list filtered by the
 * risk rules in LookAroundPresenter.
 */
public class LookAroundFragment extends BaseCoreFragment implements LookAroundView {

    private static final String PARAM_TYPE = "param_type";

    @AutoPresenter
    private LookAroundPresenter mPresenter;

    private AdPromoteView mAdPromoteView;
    private TaskPromoteView mTaskPromoteView;
    private KtzPromoteView mKtzPromoteView;

    public static LookAroundFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        LookAroundFragment fragment = new LookAroundFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_around;
    }

    @Override
    protected void initView() {
        mAdPromoteView = findViewById(R.id.ad_promote_view);
        mTaskPromoteView = findViewById(R.id.task_promote_view);
        mKtzPromoteView = findViewById(R.id.ktz_promote_view);
        mKtzPromoteView.setFragment(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.getLookAroundData();
        mPresenter.getTab();
        mKtzPromoteView.requestTitleTypes();
    }

    @Override
    public void getDataSuccess(LookAroundBean bean) {
        hideLoading(null);
        hideErrorView();
        if (bean == null) {
            return;
        }
        boolean hasAds = bean.getAdList() != null && !bean.getAdList().isEmpty();
        mAdPromoteView.setVisibility(hasAds ? View.VISIBLE : View.GONE);
        if (hasAds) {
            mAdPromoteView.setData(bean.getAdList());
        }
        boolean hasTasks = bean.getTaskList() != null && !bean.getTaskList().isEmpty();
        mTaskPromoteView.setVisibility(hasTasks ? View.VISIBLE : View.GONE);
        if (hasTasks) {
            mTaskPromoteView.setPromoteList(bean.getTaskList());
            mKtzPromoteView.setAppList(bean.getTaskList());
        }
    }

    @Override
    public void getDataFail(String err) {
        hideLoading(null);
        onToast(err);
    }

    @Override
    public void getTabSuccess(TabListBean tabListBean) {
    }

    @Override
    public void getTabFail(String err) {
    }

    @Override
    public void getNodeListSuccess(WithdrawalNodeListBean data) {
    }
}
