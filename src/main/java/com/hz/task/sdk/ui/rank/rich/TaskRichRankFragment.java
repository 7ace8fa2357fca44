/*
 * Shows one page-by-page list of rich-rank users for a groupType read back from the fragment's
 * arguments. getData posts loadData to TaskExecutor, which asks TaskRichRankPresenter for the
 * current page. Loaded or empty results come back through getRankResult into getDataCallBack.
 * Network failures arrive at onError instead, which hides the loading view and shows the error
 * view.
 */
package com.hz.task.sdk.ui.rank.rich;

import android.os.Bundle;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.rank.TaskRichRankAdapter;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.AutoPresenter;

public class TaskRichRankFragment extends TaskBaseRcvPagingFragment<TaskRichListBean.TaskRichUserBean> implements TaskRichRankView {
    public static final String GROUP_TYPE = "groupType";

    private int groupType;

    @AutoPresenter
    private TaskRichRankPresenter mPresenter;


    private void loadData(){
        // page comes from the paging base class; the page size is fixed at 20 items.
        mPresenter.loadRankList(groupType, this.page, 20);
    }

    public static TaskRichRankFragment newInstance(int category){
        TaskRichRankFragment rankListFragment = new TaskRichRankFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE, category);

        rankListFragment.addSupportArguments(args);
        return rankListFragment;
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void getData() {
        TaskExecutor.getInstance().post(this::loadData);
    }

    @Override
    public void getRankResult(TaskRichListBean rankArticleBeans, boolean isError) {
        getDataCallBack(rankArticleBeans, isError);
    }


    @Override
    protected void initAdapter() {
        mAdapter = new TaskRichRankAdapter(getActivity());
    }

    @Override
    protected void initData() {
        Bundle bundle = getSupportArguments();
        // A missing argument gives groupType 0.
        groupType = bundle.getInt(GROUP_TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((TaskRichRankAdapter) mAdapter).destroyAd();
        }
    }

    /**
     * Reached from the presenter's onFail, so a failed request shows the error view directly
     * instead of going through getDataCallBack.
     */
    @Override
    public void onError(String msg) {
        hideLoadEtcView();
        showErrorView();
    }
}
