/*
 * A paged task list for one tab, whose type is stored in the fragment arguments by newInstance and
 * read back when the adapter is built and again before each load. getData asks the presenter for a
 * page of 20 items off the main thread, and getTasksResult passes the reply to the paging base
 * class. A tap opens game details for type 1; for type 2 it opens the item's own function, or the
 * task details when the item has none.
 */
package com.hz.wzsdk.ui.ui.fragments.onemoney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.presenter.onemoney.OneMoneyTaskPresenter;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;
import com.hz.wzsdk.ui.ui.adapter.onemoney.OneMoneyTaskAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.OneMoneyTaskView;

public class OneMoneyTaskFragment extends BaseRcvPagingFragment<OneMoneyListBean.OneMoneyTaskBean>
        implements OneMoneyTaskView {

    /**
     * Read again from the arguments in both initAdapter and getData, so it is set whichever of the
     * two runs first; missing arguments default to 1.
     */
    private int type;

    private static final String TYPE = "type";

    public static final int TASK_ILLUSORY_APPID = 10012;

    @AutoPresenter
    OneMoneyTaskPresenter mPresenter;

    public static OneMoneyTaskFragment newInstance(int type) {
        OneMoneyTaskFragment f = new OneMoneyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        f.addSupportArguments(bundle);
        return f;
    }

    @Override
    protected boolean hasSpace() {
        return false;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    public void getData() {
        type = getSupportArguments().getInt(TYPE, 1);

        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... object) {
                // page comes from the paging base class; 20 is the page size.
                mPresenter.loadTasks(page,20,type);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(View view, OneMoneyListBean.OneMoneyTaskBean data, int position) {
        // Any type other than 1 or 2 makes a tap do nothing.
        if (type == 1) {
            //上报统计信息
            PutStatHelper.getInstance().reportGameEnter(data.getAdId()+"", PutStatHelper.PutStatGameMenu.WZGAME_ONEMONEY.index);
            //跳转游戏详情
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(data.getAdId()));
            return;
        }

        if (type == 2) {
            if (!TextUtils.isEmpty(data.getFuncOpt())) {
                // An adId of 0 means no ad is tied to the item, so the item's own funcParam is
                // passed instead of the id.
                if (data.getAdId() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt(), data.getFuncParam());
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt(), String.valueOf(data.getAdId()));
                }
               // Items with a function option return here and send no stat report.
               return;
            }
            //如果没有非广告功能 跳任务详情
            //上报量化
            PutStatHelper.getInstance().logDebug(data.getAdId()+"", PutStatHelper.PutStatTaskMenu.WZTASK_ONE_MONTY.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(data.getAdId()));
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void getTasksResult(OneMoneyListBean result, boolean isAllLoaded) {
        getDataCallBack(result, isAllLoaded);
    }

    @Override
    protected void initAdapter() {
        type = getSupportArguments().getInt(TYPE, 1);
        mAdapter = new OneMoneyTaskAdapter(getActivity(),type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cast needed because mAdapter is declared with the base adapter type; destroyAd is only
        // on OneMoneyTaskAdapter.
        if(mAdapter != null){
            ((OneMoneyTaskAdapter)mAdapter).destroyAd();
        }
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        // The list reloads each time it becomes visible, but only while it is still on its first
        // page, so rows loaded by paging further are not thrown away.
        if (page == 1) {
            getData();
        }
    }
}
