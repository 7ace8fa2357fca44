/*
 * Shows a paged list of the user's collected apps and lets the user open or remove each one.
 * getData runs the presenter's loadCollectApps on a TaskExecutor task for the current page. The
 * presenter answers through onCollectAppResult, which passes the result to the paging base class
 * through getDataCallBack. Tapping a row's content reports an entry stat and opens the product
 * detail screen. Tapping a row's menu asks the presenter to remove the app, may queue a notice
 * dialog, and takes the row out of the adapter at once. initListener casts mAdapter to
 * CollectAdapter, so initAdapter must run before it.
 */
package com.hz.wzsdk.ui.ui.fragments.collect;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.CollectAppView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;
import com.hz.wzsdk.ui.presenter.collect.CollectAppPresenter;
import com.hz.wzsdk.ui.ui.adapter.collect.CollectAdapter;
import com.hz.wzsdk.ui.ui.dialog.CancelCollectDialog;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 我的收藏
 */
public class CollectFragment extends BaseRcvPagingFragment<CollectAppListBean.CollectAppBean> implements CollectAppView {
    @AutoPresenter
    private CollectAppPresenter mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before initAdapter has created the
        // adapter.
        if (mAdapter != null) {
            ((CollectAdapter) mAdapter).destroyAd();
        }
    }

    private void openProductDetail(View view, CollectAppListBean.CollectAppBean bean, int position) {
        // The stat is tagged with the my-collect location index and is sent before navigation
        // starts.
        PutStatHelper.getInstance().reportEnter(
                bean.getAppId(),
                PutStatHelper.PutStatLocationEnumNew.LOC_MINE_MYCOLLECT.index
        );

        // The numeric app id is turned into a string and passed as the argument of the
        // PRODUCT_DETAIL quick route.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));
    }

    private void onCancelCollectClick(View view, CollectAppListBean.CollectAppBean bean, int position) {
        // The removal request goes to the presenter, and the row is removed locally right away.
        // The list does not wait for onRemoveCollectComplete, which does nothing.
        mPresenter.removeCollectApp(bean.getAppId());
        // The dialog is queued only while the "isCancelCollectQuick" preference is false. Because
        // the default is false, it shows on every cancel until that flag is saved as true.
        if (!SPUtils.getBoolean("isCancelCollectQuick", false)) {
            CancelCollectDialog collectDialog = new CancelCollectDialog(getActivity(), bean.getAppName());
            DialogQueueManager.INSTANCE.addTask(getActivity(), collectDialog, true);
        }
        mAdapter.remove(bean);
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new CollectAdapter(getActivity(), mRecycle.getRecyclerView());
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ((CollectAdapter) mAdapter).setContentClickListener(R.id.rl_content, (view, bean, position) -> openProductDetail(view, bean, position));
        ((CollectAdapter) mAdapter).setMenuClickListener(R.id.lsv_menu, (view, bean, position) -> onCancelCollectClick(view, bean, position));
    }

    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();

        Bundle args = new Bundle();
        // The title is stored as a string resource id, not as text.
        args.putInt("title", R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(args);

        return fragment;
    }

    @Override
    public void onCollectAppResult(CollectAppListBean data, boolean bl) {
        // The presenter's list and flag are forwarded unchanged to the paging base class.
        getDataCallBack(data, bl, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRemoveCollectComplete() {
    }

    @Override
    public void getData() {
        // Loading runs on TaskExecutor instead of the calling thread. The page size is fixed at
        // 15, and page is read when the task runs, not when it is queued.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                mPresenter.loadCollectApps(15, page);
            }
        });
    }
}
