package com.hz.task.sdk;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page of the task module: page 1 on first sight and on pull-to-refresh, the next
 * page at the list's end. getData() asks for the page in {@link #page}; the answer comes back
 * through getDataCallBack(bean, noData), where bean.getList() holds the page's items.
 */
public abstract class TaskBaseRcvPagingFragment<T> extends BaseCoreFragment {

    protected CustomToolBar mToolBar;
    protected CustomRecyclerView mRecycle;
    protected RVAdapter<T> mAdapter;
    protected int page = 1;

    protected abstract void initLayoutManager();

    protected abstract void initAdapter();

    public abstract void getData();

    /**
     * True hides the status-bar space above the page.
     */
    public boolean isSpaceHide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    protected void initView() {
        mToolBar = findViewById(R.id.tool_bar);
        mRecycle = findViewById(R.id.rcv);
        View space = findViewById(R.id.ic_space);
        if (space != null && isSpaceHide()) {
            space.setVisibility(View.GONE);
        }
        Bundle args = getArguments();
        if (mToolBar != null) {
            if (args != null && args.getInt("title") != 0) {
                mToolBar.setTitle(getString(args.getInt("title")));
            }
            mToolBar.setOnBackClickListener(view -> pop());
        }
        initLayoutManager();
        initAdapter();
        if (mRecycle != null) {
            mRecycle.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (mRecycle != null) {
            mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    getData();
                }

                @Override
                public void onLoadMore() {
                    page++;
                    getData();
                }
            });
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        page = 1;
        getData();
    }

    protected void defaultLibLayoutManager() {
        if (mRecycle != null) {
            mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * The ranking lists: one row per line, like the default.
     */
    protected void defaultRankLayoutManager() {
        defaultLibLayoutManager();
    }

    /**
     * Hides the loading, empty and error views over the list.
     */
    protected void hideLoadEtcView() {
        hideLoading();
        hideEmptyView();
        hideErrorView();
    }

    protected void getDataCallBack(Object bean, boolean noData) {
        getDataCallBack(bean, noData, false);
    }

    /**
     * @param noData  true when the request failed or the page was empty
     * @param isCache true when the items come from a cache: the page number stays
     */
    @SuppressWarnings("unchecked")
    protected void getDataCallBack(Object bean, boolean noData, boolean isCache) {
        hideLoading();
        List<T> list = noData ? null : (List<T>) listOf(bean);
        boolean empty = list == null || list.isEmpty();
        if (mAdapter == null || mRecycle == null) {
            return;
        }
        if (page <= 1) {
            mRecycle.refreshComplete();
            mAdapter.replaceAll(empty ? new ArrayList<>() : list);
            if (empty) {
                mRecycle.hasNoMore();
            }
        } else if (empty) {
            if (!isCache) {
                page--;
            }
            mRecycle.hasNoMore();
        } else {
            mAdapter.addAll(list);
            mRecycle.loadMoreComplete();
        }
    }

    private static List<?> listOf(Object bean) {
        if (bean == null) {
            return null;
        }
        if (bean instanceof List) {
            return (List<?>) bean;
        }
        try {
            Method method = bean.getClass().getMethod("getList");
            Object value = method.invoke(bean);
            return value instanceof List ? (List<?>) value : null;
        } catch (Exception e) {
            return null;
        }
    }
}
