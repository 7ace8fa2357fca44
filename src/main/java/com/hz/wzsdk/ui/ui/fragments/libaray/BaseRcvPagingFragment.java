package com.hz.wzsdk.ui.ui.fragments.libaray;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page: page 1 on first sight and on pull-to-refresh, the next page at the list's
 * end. getData() asks for the page in {@link #page}; the answer comes back through
 * getDataCallBack(bean, noData), where bean.getList() holds the page's items.
 */
public abstract class BaseRcvPagingFragment<T> extends MainHeaderFragment {

    protected CustomToolBar mToolBar;
    protected CustomRecyclerView mRecycle;
    protected RVAdapter<T> mAdapter;
    protected int page = 1;

    protected abstract void initLayoutManager();

    protected abstract void initAdapter();

    public abstract void getData();

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mRecycle = findChildViewById(R.id.rcv);
        Bundle args = getArguments();
        if (mToolBar != null && args != null && args.getInt("title") != 0) {
            mToolBar.setTitle(getString(args.getInt("title")));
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
        if (mToolBar != null) {
            mToolBar.setOnBackClickListener(view -> pop());
        }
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
    protected void initData() {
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
    protected void getDataCallBack(Object bean, boolean noData, boolean isCache) {
        hideLoading();
        List<T> list = noData ? null : listOf(bean);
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

    /**
     * The items of a page bean: its getList().
     */
    @SuppressWarnings("unchecked")
    static <E> List<E> listOf(Object bean) {
        if (bean == null) {
            return null;
        }
        if (bean instanceof List) {
            return (List<E>) bean;
        }
        try {
            Method method = bean.getClass().getMethod("getList");
            Object value = method.invoke(bean);
            return value instanceof List ? (List<E>) value : null;
        } catch (Exception e) {
            return null;
        }
    }
}
