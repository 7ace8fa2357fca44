/*
 * Shows one page-by-page list of rank items for a rankType and groupType read back from the
 * fragment's arguments. getData posts loadData to TaskExecutor, which asks TaskRankPresenter for
 * the current page. The presenter answers through getRankResult, and that hands the bean and error
 * flag to the base class's getDataCallBack. The adapter type is chosen from rankType.
 */
package com.hz.task.sdk.ui.rank.content;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.rank.TaskHotRankAdapter;
import com.hz.task.sdk.adapter.rank.TaskProfitRankAdapter;
import com.hz.task.sdk.adapter.rank.TaskRankListAdapter;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.AutoPresenter;

public class TaskRankFragment extends TaskBaseRcvPagingFragment<TaskRankListBean.TaskRankItemBean> implements TaskRankView {
    public static final String RANK_TYPE = "rankType";
    public static final String GROUP_TYPE = "groupType";

    private int rankType;
    private int groupType;

    @AutoPresenter
    private TaskRankPresenter mPresenter;


    private void loadData(){
        // page comes from the paging base class; the page size is fixed at 20 items.
        mPresenter.loadRankList(rankType, groupType, this.page, 20);
    }

    /**
     * The category argument is stored under GROUP_TYPE; initData reads both keys back, and a
     * missing key yields 0.
     */
    public static TaskRankFragment newInstance(int rankType, int category){
        TaskRankFragment rankListFragment = new TaskRankFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE, category);
        args.putInt(RANK_TYPE, rankType);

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
    public void getRankResult(TaskRankListBean rankArticleBeans, boolean isError) {
        getDataCallBack(rankArticleBeans, isError);
    }

    @Override
    protected void initAdapter() {
        // Only rankType 1 gets the profit adapter; 0, 2 or any other value gets the hot adapter.
        if (rankType == 1) {
            mAdapter = new TaskProfitRankAdapter(getActivity());
        } else {
            mAdapter = new TaskHotRankAdapter(getActivity());
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getSupportArguments();
        rankType = bundle.getInt(RANK_TYPE);
        groupType = bundle.getInt(GROUP_TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast holds only while both adapters built in initAdapter are TaskRankListAdapter
        // types.
        if (mAdapter != null) {
            ((TaskRankListAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        //懒加载初始化界面
        super.onLazyInitView(savedInstanceState);
    }
}
