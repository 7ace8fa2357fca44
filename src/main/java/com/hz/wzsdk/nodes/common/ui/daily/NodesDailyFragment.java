package com.hz.wzsdk.nodes.common.ui.daily;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;

import java.util.List;

/**
 * The daily-task page (route OPEN_NODES_DAILY_TASK): the sign-in rewards of the week, the daily
 * tasks and the achievement tasks. A task's button follows its status: 1 do the task, 2 claim the
 * reward, -1 withdraw; other statuses are done.
 */
public class NodesDailyFragment extends BaseCoreFragment implements DailyTaskView {

    /** Sign reward states: 1 may be claimed today, 2 claimed. */
    static final int SIGN_CAN_RECEIVE = 1;

    @AutoPresenter
    private CylaTiaPresenter mPresenter;

    private CustomToolBar mToolBar;
    private TextView mTvSign;
    private NodesDailyTaskAdapter mDailyAdapter;
    private NodesDailyTaskAdapter mAchieveAdapter;
    private RVAdapter<SignListBean.SignReward> mSignAdapter;
    private SignListBean mSignList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_daily;
    }

    @Override
    protected void initView() {
        mToolBar = findViewById(R.id.tool_bar);
        mTvSign = findViewById(R.id.tv_sign);
        RecyclerView rvSign = findViewById(R.id.rv_sign);
        RecyclerView rvDaily = findViewById(R.id.rv_daily);
        RecyclerView rvAchieve = findViewById(R.id.rv_achieve);

        mSignAdapter = new RVAdapter<SignListBean.SignReward>(R.layout.item_nodes_daily_sign) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, SignListBean.SignReward item, int position) {
                holder.setText(R.id.tv_day, String.valueOf(position + 1));
                holder.setText(R.id.tv_reward, item.getShowRewardAmount());
                holder.itemView.setSelected(item.getStatus() == 2);
            }
        };
        rvSign.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSign.setAdapter(mSignAdapter);

        mDailyAdapter = new NodesDailyTaskAdapter("COOLING_DAILY_TASKS");
        rvDaily.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDaily.setAdapter(mDailyAdapter);
        mAchieveAdapter = new NodesDailyTaskAdapter("ACHIEVEMENT_TASKS");
        rvAchieve.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAchieve.setAdapter(mAchieveAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(view -> pop());
        mTvSign.setOnClickListener(this::onSignClick);
        mDailyAdapter.setOnItemChildClickListener(R.id.tv_operate, this::onTaskClick);
        mAchieveAdapter.setOnItemChildClickListener(R.id.tv_operate, this::onTaskClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading();
        mPresenter.loadData();
    }

    /**
     * The reward that today's sign-in claims: the first one that may be claimed, else null.
     */
    static SignListBean.SignReward findReceivable(List<SignListBean.SignReward> rewards) {
        if (rewards == null) {
            return null;
        }
        for (SignListBean.SignReward reward : rewards) {
            if (reward.getStatus() == SIGN_CAN_RECEIVE) {
                return reward;
            }
        }
        return null;
    }

    private void onSignClick(View view) {
        SignListBean.SignReward reward = findReceivable(mSignList == null ? null : mSignList.getRewards());
        if (reward == null) {
            ToastUtils.toast(ResUtils.getString(R.string.hzwz_tips_today_sign_complete));
            return;
        }
        try {
            mPresenter.receiveSignReward(reward.getId(), false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onTaskClick(View view, DailyOrAchieveBean task, int position) {
        switch (task.getStatus()) {
            case 1:
            case -1:
                QuickManager.INSTANCE.startWithAndroid(getActivity(), task.getFuncOpt(), task.getFuncParam());
                break;
            case 2:
                mPresenter.reportTaskDone(task.getTaskKey());
                break;
            default:
                ToastUtils.toast(ResUtils.getString(R.string.hzwz_text_completed));
                break;
        }
    }

    @Override
    public void updateDailyTask(DailyOrAchieveListBean bean) {
        // the presenter's answers come on an IO thread: the views change on the main one
        TaskExecutor.getInstance().runOnMain(() -> {
            hideLoading();
            if (bean != null) {
                mDailyAdapter.replaceAll(bean.getDailyTask());
                mAchieveAdapter.replaceAll(bean.getAchieveList());
            }
        });
    }

    @Override
    public void updateAchieveTask(DailyOrAchieveListBean bean) {
        TaskExecutor.getInstance().runOnMain(() -> {
            if (bean != null) {
                mAchieveAdapter.replaceAll(bean.getAchieveList());
            }
        });
    }

    @Override
    public void updateSignConfig(SignListBean signListBean) {
        TaskExecutor.getInstance().runOnMain(() -> {
            mSignList = signListBean;
            if (signListBean != null) {
                mSignAdapter.replaceAll(signListBean.getRewards());
            }
            boolean canSign = findReceivable(signListBean == null ? null : signListBean.getRewards()) != null;
            mTvSign.setText(ResUtils.getString(canSign ? R.string.hzwz_text_go_sign : R.string.hzwz_text_today_clocked));
            mTvSign.setEnabled(canSign);
        });
    }

    @Override
    public void updateSignList(AppSignTaskListBean appSignTaskListBean) {
    }

    @Override
    public void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isVerifying) {
        if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getShowRewardAmount())) {
            ToastUtils.toast(ResUtils.getString(R.string.hzwz_text_gongxi) + ResUtils.getString(R.string.hzwz_text_get)
                    + rewardBean.getShowRewardAmount());
        }
        mPresenter.loadSignConfig();
    }

    @Override
    public void onReportReward() {
        mPresenter.loadDailyTasks();
    }
}
