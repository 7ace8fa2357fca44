/*
 * Shows the user's paged account records in a list that supports pull-to-refresh and load-more.
 * The first remote load, each refresh and each scroll to the end ask the presenter for a page. The
 * presenter answers through showList or showListError. Whether a response replaces or extends the
 * list depends on whether the adapter is empty, which is why refresh clears the adapter before
 * loading.
 */
package com.hz.task.sdk.ui.acount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.AcountAdapter;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;

public class AcountFragnmet extends TaskBaseRcvPagingFragment implements AcountContract.AcountView {
    /**
     * 1-based page number sent to the presenter. Load more raises it first, refresh resets it, and
     * a failed later page lowers it again.
     */
    private int page = 1;

    @AutoPresenter
    private AcountPresenter mPresenter;
    private CustomRecyclerView mRecycle;
    private AcountAdapter mAdapter;
    private CustomToolBar toolBar;
    private ViewGroup mainlayout;
    private ViewGroup back;

    @Override
    public void getData() {

    }

    @Override
    protected void initView() {
        mRecycle = findViewById(R.id.acount_rv);
        mainlayout = findViewById(R.id.acount_main_layout);
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView view) {
                AcountFragnmet.this.pop();
            }
        });
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        mAdapter = new AcountAdapter(getActivity());
        mRecycle.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycle.setLayoutManager(manager);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increment before requesting, so once page 1 has loaded, the next request is for
                // page 2.
                page++;
                mPresenter.loadList(page);
            }

            @Override
            public void onRefresh() {
                page = 1;
                // Emptying the adapter makes the next showList take the replace branch and finish
                // the refresh.
                mAdapter.clear();
                showLoading(mainlayout);
                mPresenter.loadList(page);
            }
        });
        setAdaptation();
    }

    // sdk 类型为 2 时隐藏占位视图
    private void setAdaptation() {
        View view = findViewById(R.id.ic_space);
        if (ContentConfig.getWz_sdk_type() == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_acount;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(mainlayout);
        mPresenter.loadList(page);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initLayoutManager() {

    }

    /**
     * A null bean means no rows came back; the presenter also turns error results into null. With
     * an empty adapter this shows the empty view, otherwise it marks the end of paging.
     */
    @Override
    public void showList(YadListBean bean) {
        hideLoading(mainlayout);
        hideErrorView(mainlayout);
        hideEmptyView(mainlayout);
        if (bean != null) {
            // An empty adapter means this answers the first load or a refresh; otherwise it is a
            // load-more page to append.
            if (mAdapter.getDataSize() == 0) {
                mAdapter.replaceAll(bean.getList());
                mRecycle.refreshComplete();
            } else {
                mAdapter.addAll(bean.getList());
                mRecycle.loadMoreComplete();
            }
        } else {
            if (mAdapter.getDataSize() == 0) {
                mRecycle.refreshComplete();
                showEmptyView(mainlayout);
            } else {
                mRecycle.hasNoMore(); //没有更多了
            }

        }
    }

    @Override
    public void showListError() {
        // Undo the increment from load more: a failure fetching page 2 leaves page at 1, so the
        // next load more asks for page 2 again.
        if (page > 1) {
            page--;
            mRecycle.loadMoreComplete();
        } else {
            mRecycle.refreshComplete();
        }
        hideLoading(mainlayout);
        hideEmptyView(mainlayout);
        showErrorView(mainlayout);
    }
}
