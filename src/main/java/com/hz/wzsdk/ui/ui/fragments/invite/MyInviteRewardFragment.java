/*
 * Shows the current user's invite reward records in a paged list under a toolbar. The paging base
 * class calls getData, which asks the presenter for the current page of 20 records inside a
 * TaskExecutor task. The presenter answers through getInviteRewardDetails, whose bean and finish
 * flag are handed back to the base class through getDataCallBack.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.os.Bundle;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;
import com.hz.wzsdk.ui.invite.presenter.InviteRecordPresenter;
import com.hz.wzsdk.ui.view.invite.InviteRewardView;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteApprentPriceAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 我的邀请——邀请奖励
 */
public class MyInviteRewardFragment extends BaseRcvPagingFragment<InviteRecordPriceListBean.InviteRewardRecordBean> implements InviteRewardView {


    @AutoPresenter
    private InviteRecordPresenter mPresenter;

    public static MyInviteRewardFragment newInstance() {
        MyInviteRewardFragment fragment = new MyInviteRewardFragment();

        Bundle bundle = new Bundle();
        // Stores the toolbar title as a string resource id under the "title" key, not as text.
        bundle.putInt("title", R.string.wzapp_invite_my_reward);

        fragment.addSupportArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    public void getData() {

        // The request runs as a task, and page is read when the task runs, not when getData is
        // called.
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {
                mPresenter.loadRecordList(20, page);
            }
        });

    }

    @Override
    public void getInviteRewardDetails(InviteRecordPriceListBean bean, boolean isFinish) {
        getDataCallBack(bean, isFinish);
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new InviteApprentPriceAdapter(getActivity());

        mRecycle.setLoadMoreEnabled(false);

    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's ads through destroyAd when the fragment is destroyed; the null
        // check covers the case where initAdapter never ran.
        if (mAdapter != null) {
            ((InviteApprentPriceAdapter) mAdapter).destroyAd();
        }
    }
}
