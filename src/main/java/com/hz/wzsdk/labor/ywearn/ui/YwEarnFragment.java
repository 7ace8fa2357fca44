/*
 * Shows a paged task list whose first in-progress task is lifted into a header card, with a
 * scrolling banner of dynamic rank entries above it. Swipe refresh, becoming visible and the first
 * remote load all reset page to 1 and ask the presenter for tasks, while load-more raises page
 * instead. The presenter answers through onYwDataSuccess, onYwDataError and updateDynamic, which
 * read the shared page and isPullRefresh fields to decide whether to replace the rows, append to
 * them, or roll the page back. initListener uses the adapter and views created in initView, so
 * initView has to run first.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.lib.xui.helper.XuiActivityHelper;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultiTextBannerView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.presenter.YwEarnPresenter;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YwEarnFragment extends BaseCoreFragment implements YwEarnView {


    /**
     * Builds the fragment with an empty argument bundle, so it carries no parameters.
     */
    public static YwEarnFragment newInstance() {
        Bundle args = new Bundle();
        YwEarnFragment fragment = new YwEarnFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    /**
     * Header added inside the recycler view; onYwDataSuccess binds it and mLayoutHeader to the
     * same task every time.
     */
    private YwEarnHeadView headerView;
    /**
     * 动态排行
     */
    private LinearLayout mLlDynamic;
    private MultiTextBannerView mTextBannerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomRecyclerView mRecyclerView;
    private NodeHeadView mNhvView;
    private TextView mTvNoData;
    /**
     * Header from the layout itself, made visible in the empty state and hidden when the list has
     * rows, so the in-progress task still shows while the list is hidden.
     */
    private YwEarnHeadView mLayoutHeader;
    private YwTaskAdapter mAdapter;

    /**
     * 1-based page index shared by every load path; the result handlers compare it with 1 to tell
     * a fresh load from a load-more.
     */
    protected int page = 1;
    /**
     * Time of the last reset to page 1, used to skip in-list refreshes that come within 10 seconds
     * of it.
     */
    private long lastRefreshTime;

    /**
     * Not assigned in this class, yet every load goes through it.
     */
    @AutoPresenter
    private YwEarnPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yw_earn;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Opens the task detail page with the task id as a string and the task's detail type.
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<YwEarnBean>() {
            @Override
            public void onItemClick(View view, YwEarnBean data, int position) {
                YwSDK_WebActivity.open(mContext, String.valueOf(data.getTaskId()), data.getDetailType());
            }
        });

        // Swipe refresh reloads both the rank banner and page 1, and marks the load as a pull
        // refresh so the success handler ends the recycler's refresh state.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                page = 1;
                lastRefreshTime = System.currentTimeMillis();
                mPresenter.loadDynamicRank();
                getData();
            }
        });
        mRecyclerView.setRefreshEnabled(false);

        mRecyclerView.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                long currentTimeMillis = System.currentTimeMillis();
                // Throttles refreshes: with the last refresh at 0 ms, a pull at 4000 ms only ends
                // the refresh, while one at 12000 ms reloads page 1.
                if (currentTimeMillis - lastRefreshTime > 10000) {
                    isPullRefresh = true;
                    page = 1;
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    isPullRefresh = false;
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request; onYwDataError lowers it again if this load
                // fails.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
        XuiActivityHelper.register(_mActivity);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiper);
        mLlDynamic = findViewById(R.id.ll_dynamic);
        mTextBannerView = findViewById(R.id.text_banner);

        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rcv);
        mTvNoData = findViewById(R.id.tv_no_data);
        mLayoutHeader = findViewById(R.id.layout_header);

        // The recycler header is built in code rather than found in the layout, at full width and
        // content height.
        headerView = new YwEarnHeadView(mContext);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(headerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new YwTaskAdapter(_mActivity);

        mRecyclerView.setAdapter(mAdapter);

        mNhvView = findViewById(R.id.nhv_head);
        // The close action pops this fragment; the share callbacks do nothing.
        mNhvView.setData("OPEN_EXPERIENCE_EARN", getActivity(), R.drawable.ic_yw_earn_logo, "体验赚", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onShareSucceeded() {

            }

            @Override
            public void onShareFailed(String s) {

            }
        });
    }

    /**
     * Loads whatever page currently holds, so callers set page before calling.
     */
    private void getData() {
        mPresenter.loadTasks(page);
    }

    @Override
    public void onYwDataSuccess(List<YwEarnBean> data) {
        hideLoading(null);
        hideErrorView();
        swipeRefreshLayout.setRefreshing(false);
        // The first task in progress is shown in the header and taken out of the list
        if (page == 1 && data != null && !data.isEmpty()) {
            // Only the first task with isPlaying equal to 1 is used; the loop stops there.
            boolean showHeader = false;
            for (Iterator<YwEarnBean> it = data.iterator(); it.hasNext(); ) {
                YwEarnBean earnBean = it.next();
                if (earnBean.getIsPlaying() == 1) {
                    headerView.bindTask(earnBean);
                    mLayoutHeader.bindTask(earnBean);
                    // Removing through the iterator keeps the loop valid but needs data to be a
                    // mutable list; the task then shows only in the headers, not as a row.
                    it.remove();
                    showHeader = true;
                    break;
                }
            }
            // With no task in progress both headers are bound to null, which hides their card.
            if (!showHeader) {
                headerView.bindTask(null);
                mLayoutHeader.bindTask(null);
            }
        }

        // A page-1 result ends any pending pull refresh and calls loadMoreReLoad before the rows
        // are set.
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecyclerView.refreshComplete();
            }
            mRecyclerView.loadMoreReLoad();

            // This check runs after the playing task was removed, so a reply holding only that
            // task counts as empty; the no-data view and layout header then show only if the
            // adapter has no rows, and otherwise the existing rows are left as they are.
            if (data == null || data.size() == 0) {
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mLayoutHeader.setVisibility(View.VISIBLE);
                }
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvNoData.setVisibility(View.GONE);
                mLayoutHeader.setVisibility(View.GONE);
                // Page 1 replaces the adapter's rows instead of appending to them.
                mAdapter.replaceAll(data);
            }
        } else {
            if (data == null || data.size() == 0) {
                // An empty later page marks the end of the list; page keeps its raised value.
                mRecyclerView.hasNoMore();
            } else {
                mAdapter.addAll(data);
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onYwDataError() {
        swipeRefreshLayout.setRefreshing(false);
        // Rolls back a failed load-more so the next one asks for the same page: if page 3 fails,
        // page returns to 2 and the next load-more requests 3 again. A failed page-1 load leaves
        // page at 1.
        if (page > 1) {
            page--;
            mRecyclerView.loadMoreComplete();
        }
        hideLoading(null);
        showErrorView();
    }

    /**
     * 开启动态文字滚动
     *
     * @param dynamicRankBeans 动态排行数据
     */
    public void startTextBanner(DiscoverDynamicRankBean dynamicRankBeans) {
        // Each rank entry becomes one inflated row prefixed with the user name and id; a null or
        // empty list hides the banner and stops its animation.
        if (dynamicRankBeans != null && dynamicRankBeans.getList() != null && dynamicRankBeans.getList().size() > 0) {
            mLlDynamic.setVisibility(View.VISIBLE);
            List<View> viewList = new ArrayList<>();
            for (DiscoverDynamicRankBean.RankListBean bean : dynamicRankBeans.getList()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_multiple_dynamic, null);
                MultipleTextView item = view.findViewById(R.id.tv_dynamic);
                item.setPrefixText(bean.getUserName() + "(ID:" + bean.getUserId() + ")");
                item.setContentText(bean.getContent());
                // currencyType 1 shows the gold amount with the gold label; any other value shows
                // the cash amount with the yuan label.
                item.setSuffixText(bean.getCurrencyType() == 1 ? bean.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold) : bean.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
                viewList.add(view);
            }
            mTextBannerView.setDatas(viewList);
        } else {
            mLlDynamic.setVisibility(View.GONE);
            mTextBannerView.stopViewAnimator();
        }
    }

    /**
     * 动态排行更新
     *
     * @param dynamicRankBeans 动态排行数据
     */
    @Override
    public void updateDynamic(DiscoverDynamicRankBean dynamicRankBeans) {
        startTextBanner(dynamicRankBeans);
    }

    /**
     * Set by the refresh paths so the success handler knows to call refreshComplete on the
     * recycler view; cleared once it has.
     */
    protected boolean isPullRefresh;

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading indicator shown here is hidden by both result handlers.
        showLoading(null);
        getData();
        mPresenter.loadDynamicRank();
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the head view exists, back shows its exit dialog and is consumed instead of popping
        // the fragment.
        if (mNhvView != null) {
            mNhvView.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initView.
        XuiActivityHelper.unregister(_mActivity);
        super.onDestroy();
    }

    @Override
    public void onSupportVisible(boolean otherPush) {
        super.onSupportVisible(otherPush);
        // When otherPush is false only the task list reloads from page 1, not the rank banner; the
        // refresh time is reset too, so in-list refreshes in the next 10 seconds are skipped.
        if (!otherPush) {
            isPullRefresh = true;
            page = 1;
            lastRefreshTime = System.currentTimeMillis();
            getData();
        }
    }
}
