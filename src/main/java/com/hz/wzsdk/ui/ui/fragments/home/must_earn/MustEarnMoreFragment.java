/*
 * Shows a paged, pull-to-refresh list of apps for one category, whose id and name are passed in
 * through newInstance and read back in initView. Each request asks the presenter for one page of
 * 15 apps for that category on a background task. getMustEarnTopList appends the filtered page to
 * an accumulated list and hands the whole list to the adapter. Load-more advances the page number.
 * Refresh resets it to 1 and clears the accumulated list, at most once every five seconds.
 * getMustEarnList is intentionally empty here.
 */
package com.hz.wzsdk.ui.ui.fragments.home.must_earn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.home.earntask.MustEarnPresenter;
import com.hz.wzsdk.ui.ui.adapter.must_earn.MoreMustMoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 首页--必赚推荐栏目--更多
 */
public class MustEarnMoreFragment extends BaseCoreFragment implements MultiFissionContract.View.MustEarnView {

    @AutoPresenter
    private MustEarnPresenter mPresenter;
    private CustomRecyclerView rlv_must_earn_more_list;

    private MoreMustMoreAdapter mMoreMustMoreAdapter;
    /**
     * The keys are written by newInstance and read in initView, so the two must stay the same.
     */
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_CATEGORY_NAME = "category_name";
    private String mCategoryId;
    private String mCategoryName;

    /**
     * Holds every app received across pages since the last refresh.
     */
    private List<HomeRecAppTaskTopBean.ListBean> mMustList = new ArrayList<>();
    private View mSpace;
    private CustomToolBar mToolBar;

    private void onBackClick(ImageView backImg) {
        pop();
    }

    /**
     * Starts at 0, so the first refresh always passes the five-second check.
     */
    private long lastRefreshTime;

    /**
     * Page numbers start at 1. Page 1 is also what triggers refreshComplete in the callback.
     */
    private int mPage = 1;

    private void getData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                // The page size of 15 must match the threshold in getMustEarnTopList that decides
                // whether more pages exist.
                mPresenter.loadCategoryMoreList(mCategoryId, 15, mPage);
            }
        });
    }

    public static MustEarnMoreFragment newInstance(String id, String name) {
        MustEarnMoreFragment fragment = new MustEarnMoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, id);
        args.putString(ARG_CATEGORY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_must_earn_more;
    }

    @Override
    protected void initView() {
        mSpace = findViewById(R.id.view_must_earn_more_space);
        if (ContentConfig.getWz_sdk_type() == 2){
            mSpace.setVisibility(View.GONE);
        }else{
            mSpace.setVisibility(View.VISIBLE);
        }
        mToolBar = findViewById(R.id.tool_bar);
        rlv_must_earn_more_list = findViewById(R.id.rlv_must_earn_more_list);

        Bundle args = getArguments();
        if (args != null) {
            mCategoryId = args.getString(ARG_CATEGORY_ID);
            mCategoryName = args.getString(ARG_CATEGORY_NAME);
        }
        // A missing argument or an empty name falls back to a fixed default title.
        if (TextUtils.isEmpty(mCategoryName)) {
            mCategoryName = "更多";
        }
        mToolBar.setTitle(mCategoryName);

        mMoreMustMoreAdapter = new MoreMustMoreAdapter(getActivity());
        LinearLayoutManager moreManager = new LinearLayoutManager(mContext);
        rlv_must_earn_more_list.setLayoutManager(moreManager);
        rlv_must_earn_more_list.setLoadMoreEnabled(true);
        rlv_must_earn_more_list.setRefreshEnabled(true);
        rlv_must_earn_more_list.setAdapter(mMoreMustMoreAdapter);
        mToolBar.setOnBackClickListener(this::onBackClick);
        rlv_must_earn_more_list.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, so the request fetches the next
                // page.
                mPage++;
                getData();
            }

            @Override
            public void onRefresh() {
                // Refreshes closer together than 5000 ms are ignored. For example, with a refresh
                // at t=0, a second one at t=3000 only stops the spinner and hides the loading
                // view.
                if (System.currentTimeMillis() - lastRefreshTime > 5000) {
                    mPage = 1;
                    lastRefreshTime = System.currentTimeMillis();
                    // Cleared before fetching so that page 1 replaces the list instead of being
                    // appended to it.
                    mMustList.clear();
                    getData();
                } else {
                    hideLoading(null);
                    rlv_must_earn_more_list.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 首次加载远程数据就调用这个方法
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    @Override
    public void getMustEarnList(HomeRecAppTaskBean topBean) {

    }

    @Override
    public void getMustEarnTopList(HomeRecAppTaskTopBean topBean) {
        rlv_must_earn_more_list.setRefreshing(false);
        hideLoading(null);

        if (topBean != null && topBean.getList() != null && topBean.getList().size() != 0) {
            if (mPage == 1) {
                rlv_must_earn_more_list.refreshComplete();
            }

            // Counts the raw page before risk filtering. A full page of 15 with 2 blocked apps
            // still allows another load-more.
            if (topBean.getList().size() < 15) {
                rlv_must_earn_more_list.hasNoMore();
            } else {
                rlv_must_earn_more_list.loadMoreComplete();
            }

            if (topBean != null && topBean.getList() != null && topBean.getList().size() > 0) {
                List<HomeRecAppTaskTopBean.ListBean> topList = topBean.getList();
                ListIterator<HomeRecAppTaskTopBean.ListBean> iterator = topList.listIterator();

                while (iterator.hasNext()) {
                    HomeRecAppTaskTopBean.ListBean next = iterator.next();
                    // Removes the blocked apps from the response list in place before it is
                    // appended.
                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(next.getAppId()))) {
                        iterator.remove();
                    }
                }
                // The adapter always receives the full accumulated list, not just the new page.
                mMustList.addAll(topList);
                if (mMustList == null || mMustList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                    mMoreMustMoreAdapter.replaceAll(mMustList);
                }
            } else {
                showEmptyView();
            }
        } else {
            // An empty or null page is treated as the end of paging, and the items already shown
            // are kept.
            hideLoading();
            rlv_must_earn_more_list.hasNoMore();
        }
    }
}
