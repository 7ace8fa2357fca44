/*
 * Shows a paged list of daily-earning items with a header of title, zone name and earning count.
 * initView reads the "dayParams" argument and wires the views and listeners. The first remote
 * load, pull-to-refresh, retry and load-more all go through getData, which hands the request to
 * the presenter in a background task. The presenter answers through onSuccess or onFail. Those
 * callbacks and the listeners share mPage, mList, mIsPullRefresh and mLastRefreshTime.
 */
package com.hz.wzsdk.ui.ui.fragments.dayearn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.earn.dayearn.DayEarnPresenter;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;
import com.hz.wzsdk.ui.ui.adapter.dayearn.DayEarnAdapter;

import java.util.ArrayList;
import java.util.List;

public class DayEarnFragment extends BaseCoreFragment implements MultiFissionContract.DayEarnView {
    private RelativeLayout mRlMain;
    private RelativeLayout mRlError;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvZoneName;
    private TextView mTvEarnNum;
    private CustomRecyclerView mRvList;

    @AutoPresenter
    private DayEarnPresenter mDayEarnPresenter;

    private DayEarnAdapter mAdapter;
    private List<DayEarnBean.ItemBean> mList;
    /**
     * Set by onRefresh and onRetryClick, and cleared by a page-1 success or by onFail. This way
     * refreshComplete is called once per refresh.
     */
    private boolean mIsPullRefresh;
    /**
     * One-based page number. Refresh and retry reset it to 1, and load-more increments it.
     */
    private int mPage = 1;
    private int mPageSize = 15;

    /**
     * Per instance; initView sets the value that getData sends.
     */
    private String mParams;
    private View mSpace;
    /**
     * Milliseconds of the last accepted refresh or retry. It starts at 0, so the first
     * pull-to-refresh always passes the 5000 ms check.
     */
    private long mLastRefreshTime;

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void onFail(String message) {
        // Stops the loading, refresh and load-more indicators before the error view is shown.
        hideLoading(null);
        mRvList.setRefreshing(false);
        if (mIsPullRefresh) {
            mIsPullRefresh = false;
            mRvList.refreshComplete();
        }
        // Undoes the load-more increment. If page 3 fails, mPage goes back to 2, so the next
        // onLoadMore asks for page 3 again.
        if (mPage > 1) {
            mPage--;
            mRvList.loadMoreComplete();
        }
        showErrorView();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    private void getData() {
        // The presenter receives mParams, mPageSize and mPage as they are when getData is called.
        final String params = mParams;
        final int pageSize = mPageSize;
        final int page = mPage;
        // A listener can change mPage again before the task runs, so the task uses the local
        // copies, not the fields.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                mDayEarnPresenter.loadDayEarnList(params, pageSize, page);
            }
        });
    }

    @Override
    public void onSuccess(DayEarnBean bean, boolean isNull) {
        hideLoading(null);
        hideErrorView();
        mRvList.setRefreshing(false);
        // A null bean or an empty list swaps the main layout for the error layout. mIsPullRefresh
        // and mPage are not touched in this branch.
        if (bean == null || bean.getList() == null || bean.getList().size() == 0){
            mRlMain.setVisibility(View.GONE);
            mRlError.setVisibility(View.VISIBLE);
        } else {
            mRlMain.setVisibility(View.VISIBLE);
            mRlError.setVisibility(View.GONE);
            if (mPage == 1) {
                if (mIsPullRefresh) {
                    mIsPullRefresh = false;
                    mRvList.refreshComplete();
                }
                if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            } else {
                // Pages after the first use the presenter's isNull flag to choose between marking
                // the end of the list and ending this load-more.
                if (isNull) {
                    mRvList.hasNoMore();
                } else {
                    mRvList.loadMoreComplete();
                }
            }
            mTvTitle.setText(bean.getCfgName());
            mTvZoneName.setText(bean.getZoneName());
            mTvEarnNum.setText(bean.getDailyEarnNum() + "");
            // Pages accumulate in mList, and the adapter is given the whole list each time. For
            // example, two full pages of 15 give 30 rows.
            mList.addAll(bean.getList());
            hideEmptyView();
            mAdapter.replaceAll(mList);
        }
    }

    /**
     * Resets to page 1 like onRefresh but without the 5-second check. It still records the time,
     * so a pull-to-refresh within 5 seconds after a retry is ignored.
     */
    private void onRetryClick(View view) {
        showLoading(null);
        mIsPullRefresh = true;
        mPage = 1;
        mLastRefreshTime = System.currentTimeMillis();
        mList.clear();
        getData();
    }

    /**
     * Stores params under "dayParams", the key that initView reads back.
     */
    public static DayEarnFragment newInstance(String params) {
        DayEarnFragment fragment = new DayEarnFragment();
        Bundle bund = new Bundle();
        bund.putString("dayParams", params);
        fragment.addSupportArguments(bund);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_earn;
    }

    @Override
    protected void initView() {
        mParams = getSupportArguments().getString("dayParams");
        mSpace = findViewById(R.id.view_dayearn_space);
        // An SDK type of 2 hides the spacer view, and any other value shows it.
        if (ContentConfig.getWz_sdk_type() == 2) {
            mSpace.setVisibility(View.GONE);
        } else {
            mSpace.setVisibility(View.VISIBLE);
        }
        mRlMain = findViewById(R.id.rl_day_earn_main);
        mRlError = findViewById(R.id.rl_day_earn_error);
        mIvBack = findViewById(R.id.iv_dayearn_back);
        mTvTitle = findViewById(R.id.tv_dayearn_title);
        mTvZoneName = findViewById(R.id.tv_dayearn_zoneName);
        mTvEarnNum = findViewById(R.id.tv_dayearn_earnNum);
        mRvList = findViewById(R.id.rv_dayearn_list);

        // Placeholder zone text built from mParams. onSuccess later overwrites it with the bean's
        // zone name.
        mTvZoneName.setText(String.format(getResources().getString(R.string.wz_day_earn_default_title), mParams));

        mAdapter = new DayEarnAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        // Only pull-to-refresh is switched on here. Load-more starts disabled.
        mRvList.setLoadMoreEnabled(false);
        mRvList.setRefreshEnabled(true);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(mAdapter);
        mList = new ArrayList<>();
        mIvBack.setOnClickListener(view -> onBackClick(view));
        mAdapter.setOnItemChildClickListener(R.id.tv_dayearn_down, new RVAdapter.OnItemChildClickListener<DayEarnBean.ItemBean>() {
            @Override
            public void onItemChildClick(View view, DayEarnBean.ItemBean itemBean, int position) {
                // The row's download button passes the item's function type, option and parameter
                // to QuickManager.
                QuickManager.INSTANCE.start(getActivity(), itemBean.getFuncType(),
                        itemBean.getFuncOpt(), itemBean.getFuncParam());
            }
        });
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<DayEarnBean.ItemBean>() {
            @Override
            public void onItemClick(View view, DayEarnBean.ItemBean itemBean, int position) {
                TextView mMore = view.findViewById(R.id.tv_dayearn_more);
                TextView mDetail = view.findViewById(R.id.tv_dayearn_detail);
                TextView mDetail1 = view.findViewById(R.id.tv_dayearn_detail1);
                // Toggles between the short and full detail on the tapped row's own views, using
                // mDetail1's visibility as the current state.
                if (mDetail1.getVisibility() == View.GONE){
                    mDetail.setVisibility(View.GONE);
                    mDetail1.setVisibility(View.VISIBLE);
                    mMore.setText("点击隐藏详情");
                } else {
                    mDetail.setVisibility(View.VISIBLE);
                    mDetail1.setVisibility(View.GONE);
                    mMore.setText("点击查看详情");
                }
            }
        });
        mRvList.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getData();
            }

            @Override
            public void onRefresh() {
                // Ignore pull-to-refresh requests within 5 seconds of the last one
                if (System.currentTimeMillis() - mLastRefreshTime > 5000) {
                    mIsPullRefresh = true;
                    mPage = 1;
                    mLastRefreshTime = System.currentTimeMillis();
                    mList.clear();
                    getData();
                } else {
                    // A refresh inside the 5-second window sends no request and only stops the
                    // spinner.
                    hideLoading(null);
                    mRvList.setRefreshing(false);
                }
            }
        });
        mRlError.setOnClickListener(view -> onRetryClick(view));
    }

    @Override
    protected void initData() {

    }
}
