/*
 * Shows the user's favorites in a paged list and lets each row be opened or removed from
 * favorites. getData asks CollectPresenter for the current page, and onCollectListResult passes
 * the outcome to the paging base class. Tapping the cancel menu shows a loading state that stays
 * until onCollectResult hides it, then removes the row on success. onDestroy releases the
 * adapter's ads.
 */
package com.hz.task.sdk.ui.collection;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.TaskCollectAdapter;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class TaskCollectFragment extends TaskBaseRcvPagingFragment<GameCollectListBean.GameCollectBean> implements CollectView {


    @AutoPresenter
    CollectPresenter mPresenter;


    /**
     * 点击事件
     */
    private void onContentClick(View view, GameCollectListBean.GameCollectBean item, int index){
        // Rows with status 0 ignore taps. Any other status logs a stat and opens TASK_DETAILS with
        // the item id as a string.
        if (item.getStatus() != 0){
            PutStatHelper.getInstance().logDebug(item.getId()+"",PutStatHelper.PutStatTaskMenu.WZTASK_COLLECTIONLIST.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(),"TASK_DETAILS",String.valueOf(item.getId()));
        }

    }


    /**
     * The title is stored as a string resource id under the "title" argument.
     */
    public static TaskCollectFragment newInstance() {
        TaskCollectFragment fragment = new TaskCollectFragment();
        Bundle args = new Bundle();
        args.putInt("title",R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(args);
        return fragment;
    }



    /**
     * Loading is shown here and hidden in onCollectResult, which the presenter calls on every
     * outcome.
     */
    private void onCancelClick(View view, GameCollectListBean.GameCollectBean item, int index) {
        showLoading();
        mPresenter.cancelCollect(item.getId(),item);
    }





    @Override
    public void getData() {
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {
                // The page size is fixed at 15, and the page field is read when the task actually
                // runs.
                mPresenter.loadCollectList(page,15);
            }
        });
    }

    @Override
    protected void initAdapter() {
        mAdapter = new TaskCollectAdapter(getActivity(),mRecycle.getRecyclerView());
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        // The cast depends on mAdapter being the TaskCollectAdapter created in initAdapter.
        super.initListener();
        ((TaskCollectAdapter)mAdapter)
                .setContentClickListener(R.id.rl_content,(view, item, index)->onContentClick(view,item,index))
                .setMenuClickListener(R.id.ll_cancel,(view, item, index)->onCancelClick(view,item,index));
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onCollectListResult(GameCollectListBean result, boolean isError) {
        // A null result with isError set covers failed and empty pages alike.
        getDataCallBack(result,isError,false);
    }

    @Override
    public void onCollectResult(boolean cancelSuccess, GameCollectListBean.GameCollectBean bean) {
        hideLoading();
        if (cancelSuccess){
            // This removes the same bean instance that onCancelClick handed to cancelCollect.
            mAdapter.remove(bean);
            ToastUtils.toast("取消收藏成功！");
        }else {
            ToastUtils.toast("取消收藏失败！");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps destroyAd from running when no adapter was ever created.
        if (mAdapter != null){
            ((TaskCollectAdapter)mAdapter).destroyAd();
        }
    }

}
