package com.hz.wzsdk.ui.ui.fragments.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.core.ui.adapter.EarnSignTaskAdapter;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.dynamic.discover.MoreSignPresenter;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnOtherSignAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * The more-sign page (OPEN_MORE_SIGN, LaunchApi's MORE_SIGN): today's sign-in with its reward, the
 * sign tasks, and the apps to open again each day; MoreSignPresenter loads them.
 */
public class MoreSignFragment extends MainHeaderFragment implements MultiFissionContract.View {

    @AutoPresenter
    private MoreSignPresenter mPresenter;

    private CustomToolBar mToolBar;
    private TextView mTvReward;
    private TextView mBtnSign;
    private EarnSignTaskAdapter taskAdapter;
    private EarnOtherSignAdapter appAdapter;
    private SignListBean signConfig;

    public static MoreSignFragment newInstance() {
        return new MoreSignFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_more_sign;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mTvReward = findChildViewById(R.id.tv_sign_reward);
        mBtnSign = findChildViewById(R.id.btn_sign);
        mToolBar.setTitle(getString(R.string.hzwz_text_more_sign));

        taskAdapter = new EarnSignTaskAdapter();
        RecyclerView rcvTasks = findChildViewById(R.id.rcv_sign_tasks);
        rcvTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvTasks.setAdapter(taskAdapter);

        appAdapter = new EarnOtherSignAdapter();
        RecyclerView rcvApps = findChildViewById(R.id.rcv_other_sign);
        rcvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvApps.setAdapter(appAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::onBackClick);
        mBtnSign.setOnClickListener(this::onSignClick);
        taskAdapter.setOnItemChildClickListener(R.id.tv_operate, (view, item, position) -> {
            if (item.getStatus() == 2) {
                ToastUtils.toast(R.string.hzwz_text_completed);
                return;
            }
            QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt(), item.getFuncParam());
        });
        RVAdapter.OnItemClickListener<AppSignTaskListBean.AppSignTaskBean> openApp = (view, item, position) -> {
            PutStatHelper.getInstance().reportEnter(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
        };
        appAdapter.setOnItemClickListener(openApp);
        appAdapter.setOnItemChildClickListener(R.id.tv_operate, openApp::onItemClick);
    }

    @Override
    protected void initData() {
        mPresenter.loadData();
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onSignClick(View view) {
        if (ClickUtils.isFastDoubleClick(view) || signConfig == null) {
            return;
        }
        if (signConfig.getTodaySignStatus() == 1) {
            ToastUtils.toast(R.string.hzwz_tips_today_sign_complete);
            return;
        }
        mPresenter.claimReward(signConfig.getSignCfgId(), true);
    }

    @Override
    public void updateSignConfig(SignListBean signListBean) {
        signConfig = signListBean;
        if (signListBean == null) {
            return;
        }
        for (SignListBean.SignReward reward : signListBean.getRewards()) {
            if (reward.getId() == signListBean.getSignCfgId()) {
                mTvReward.setText(reward.getShowRewardAmount());
            }
        }
        mBtnSign.setText(signListBean.getTodaySignStatus() == 1 ? R.string.hzwz_tips_today_sign_complete : R.string.hzwz_text_go_sign);
        taskAdapter.replaceAll(signListBean.getSignConds());
    }

    @Override
    public void updateSignList(AppSignTaskListBean appSignTaskListBean) {
        if (appSignTaskListBean != null) {
            appAdapter.replaceAll(appSignTaskListBean.getList());
        }
    }

    @Override
    public void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean showDialog) {
        ToastUtils.toast(rewardBean.getShowRewardAmount());
        UserInfoManager.getInstance().refreshUserInfo();
        mPresenter.loadSignConfig();
    }

    @Override
    public void onReportReward() {
        mPresenter.loadData();
    }

    @Override
    public void adTipsCfg(AdTipsBean adTipsBean) {
    }
}
