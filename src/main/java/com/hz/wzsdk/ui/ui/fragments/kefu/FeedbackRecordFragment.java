/*
 * Shows the user's past feedback as a list that can be pulled to refresh. The first load and every
 * refresh both call loadFeedbackRecords on a background task. The result comes back either through
 * getFeedbackRecordResult or through onError. The isPullRefresh flag tells those callbacks whether
 * to end the list's refresh animation. A single container, mFlLoading, serves as the loading,
 * empty and error cover.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;
import com.hz.wzsdk.ui.FeedbackRecordCallback;
import com.hz.wzsdk.ui.user.feedback.FeedbackRecordPresenter;
import com.hz.wzsdk.ui.ui.adapter.kefu.FeedbackRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * @decs: 联系客服-反馈记录
 */
public class FeedbackRecordFragment extends MainHeaderFragment implements FeedbackRecordCallback {

    @AutoPresenter
    private FeedbackRecordPresenter mPresenter;

    private CustomToolBar mToolBar;
    private CustomRecyclerView mRecycle;
    private FeedbackRecordAdapter feedbackRecordAdapter;
    /** 空的 ，错误 的遮盖层 */
    private FrameLayout mFlLoading;
    /**
     * Set to true when a pull-to-refresh starts. Whichever result callback runs first resets it to
     * false.
     */
    protected boolean isPullRefresh;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_feedback_record;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mRecycle = findChildViewById(R.id.crv_feed);
        mFlLoading = findChildViewById(R.id.fl_loading);
        feedbackRecordAdapter = new FeedbackRecordAdapter(getActivity());
        mRecycle.setAdapter(feedbackRecordAdapter);
        // There is no paging: each load fetches the whole list, and onLoadMore does nothing.
        mRecycle.setLoadMoreEnabled(false);
        mRecycle.setRefreshEnabled(true);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecycle.setLayoutManager(manager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Clears whatever cover is currently on mFlLoading, so that only one state shows after the
     * next call.
     */
    private void hideAllCover() {
        this.hideLoading(mFlLoading);
        this.hideEmptyView(mFlLoading);
        this.hideErrorView(mFlLoading);
    }

    @Override
    public void onError(String content) {
        this.hideAllCover();
        // refreshComplete is called only when this load came from a pull, because the first load
        // never started the refresh animation.
        if (isPullRefresh) {
            isPullRefresh = false;
            mRecycle.refreshComplete();
        }
        this.showErrorView(mFlLoading);
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The full-page loading cover is used only for the first load. Refreshes rely on the
        // list's own pull indicator instead.
        this.showLoading(mFlLoading);
        getData();
    }

    private void getData(){
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadFeedbackRecords();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mToolBar.setOnBackClickListener(this::onBackClick);
    }

    private void onBackClick(ImageView view) {
        this.pop();
    }

    @Override
    public void getFeedbackRecordResult(FeedbackRecordListBean feedbackRecordAdapter) {
        hideAllCover();
        if (isPullRefresh) {
            isPullRefresh = false;
            mRecycle.refreshComplete();
        }
        // The parameter is the result bean and shares the adapter field's name, so this. is needed
        // to reach the adapter. A null bean, a null list or an empty list all show the empty view.
        // Any other result replaces every row in the adapter.
        if (feedbackRecordAdapter == null || feedbackRecordAdapter.getList() == null || feedbackRecordAdapter.getList().size() <= 0){
            showEmptyView(mFlLoading);
        } else {
            this.feedbackRecordAdapter.replaceAll(feedbackRecordAdapter.getList());
        }
    }
}
