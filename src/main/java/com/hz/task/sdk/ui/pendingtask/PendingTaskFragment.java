package com.hz.task.sdk.ui.pendingtask;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.task.sdk.ui.pendingtask.content.AdTarget;
import com.hz.task.sdk.ui.pendingtask.content.PendingTaskPresenter;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.List;

/**
 * The tasks the user is doing (route TASK_PENDING_TASK). A row opens the task's details, its
 * button gives the task up. With no task in progress the page asks for a recommended task and
 * opens it.
 */
public class PendingTaskFragment extends TaskBaseRcvPagingFragment<PlayingListBean.PlayingBean> implements AdTarget.View {

    @AutoPresenter
    private PendingTaskPresenter mPresenter;

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<PlayingListBean.PlayingBean>(R.layout.item_task_pending) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, PlayingListBean.PlayingBean item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                GlideUtils.with(getContext(), item.getIcon(), ivIcon);
                TextView tvTitle = holder.getView(R.id.tv_title);
                tvTitle.setText(item.getAdName());
                TextView tvReward = holder.getView(R.id.tv_reward);
                tvReward.setText(item.getReward());
                TextView tvStatus = holder.getView(R.id.tv_status);
                tvStatus.setText(item.getStatusDesc());
            }
        };
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(item.getAdId())));
        mAdapter.setOnItemChildClickListener(R.id.tv_abandon, (view, item, position) ->
                mPresenter.abandonTask(item.getAdId(), position));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void getData() {
        mPresenter.loadPlayingList(0, page);
    }

    @Override
    public void showYadPlayingList(List<PlayingListBean.PlayingBean> list) {
        getDataCallBack(list, list == null || list.isEmpty());
        if ((list == null || list.isEmpty()) && page <= 1) {
            mPresenter.loadRecTask();
        }
    }

    @Override
    public void showError(String msg, boolean isList) {
        if (isList) {
            getDataCallBack(null, true);
        }
        onToast(msg);
    }

    @Override
    public void recSuccess(int adId) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(adId));
    }

    @Override
    public void abandonSuccess(int index) {
        if (index >= 0 && index < mAdapter.getDataSize()) {
            mAdapter.remove(index);
        }
    }
}
