/*
 * Shows one tab of the task hall as a paged, pull-to-refresh list of tasks and opens the task
 * details screen on a tap. The fragment holds the paging state (page, types, isRequest) and asks
 * ContentPresenter for a page. The presenter answers through showYad with a non-empty page or
 * null, or through showError on failure. Whether an answer replaces or appends rows depends on
 * whether the adapter is empty, which is why refreshData clears it first.
 */
package com.hz.task.sdk.ui.taskhall.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.taskhall.TaskHallAdapter;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

public class ContentFragment extends TaskBaseRcvPagingFragment<YadListBean.ListDTO> implements ContentContract.ContentView {

    /**
     * One-based page number sent with each request; load-more raises it before asking, and
     * showError lowers it again if that page fails.
     */
    private int page = 1;
    private TaskHallAdapter taskHallAdapter;
    private CustomRecyclerView mRecycle;
    /**
     * Tab index read from the arguments in onCreate and sent as groupType with every request.
     */
    private int fragmentNum;
    /**
     * Category id sent as typeId; starts at "0" and is replaced on first load by
     * TaskHallFragment.getType() or later by the argument of refreshData.
     */
    private String types = "0";
    @AutoPresenter
    private ContentPresenter mPresenter;
    private FrameLayout frameLayout;
    /**
     * Set by refreshData and cleared by showYad or showError, so a second refresh is ignored while
     * one is pending; load-more neither sets nor checks it.
     */
    private boolean isRequest;

    public static ContentFragment newInstance(int fragmentNum) {
        Bundle args = new Bundle();
        args.putInt("fragmentNum", fragmentNum);
        ContentFragment fragment = new ContentFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall_content;
    }

    @Override
    protected void initView() {
        mRecycle = findViewById(R.id.task_hall_content_rv);
        frameLayout = findViewById(R.id.container);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        taskHallAdapter = new TaskHallAdapter(getActivity());
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycle.setAdapter(taskHallAdapter);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshData(types);
            }

            @Override
            public void onLoadMore() {
                // Because the page is advanced before the request, a failed load-more is stepped
                // back in showError and the next attempt asks for the same page again.
                page++;
                mPresenter.loadList(fragmentNum, page, types);
            }
        });

        taskHallAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<YadListBean.ListDTO>() {
            @Override
            public void onItemClick(View view, YadListBean.ListDTO listDTO, int position) {
                // 上报[任务大厅] 任务详情按钮 点击量
                PutStatHelper.getInstance().logDebug(listDTO.getId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_TASKHALL.index);
                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", listDTO.getId() + "");
            }
        });
    }

    @Override
    public void getData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the argument is missing, for example when the fragment was not
        // built through newInstance.
        fragmentNum = getSupportArguments().getInt("fragmentNum", 0);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayoutManager() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskHallAdapter != null)
            taskHallAdapter.destroyAd();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        // An empty type from the hall keeps the current types, which is "0" on a fresh fragment.
        String type = TaskHallFragment.getType();
        if (!TextUtils.isEmpty(type))
            types = type;

        TaskExecutor.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... args) {
                mPresenter.loadList(fragmentNum, page, types);
            }
        });
        showLoading(frameLayout);
    }

    public void refreshData(String type) {
        if (isRequest) return;
        isRequest = true;
        types = type;
        // Resetting to page 1 and clearing the adapter make showYad treat the answer as a first
        // page and replace the rows instead of appending them.
        page = 1;
        if (taskHallAdapter != null) {
            taskHallAdapter.clear();
            showLoading(frameLayout);
            mPresenter.loadList(fragmentNum, page, types);
        }
    }

    @Override
    public void showError() {
        isRequest = false;
        // A failed load-more gives back its page number and ends the footer; a failed first page
        // ends the pull-to-refresh indicator instead.
        if (page > 1) {
            page--;
            mRecycle.loadMoreComplete();
        } else {
            mRecycle.refreshComplete();
        }
        showErrorView(frameLayout);
        hideLoading(frameLayout);
        hideEmptyView(frameLayout);
    }

    @Override
    public void showYad(YadListBean bean) {
        isRequest = false;
        hideLoading(frameLayout);
        hideErrorView(frameLayout);
        hideEmptyView(frameLayout);
        if (bean != null) {
            // An empty adapter means a first page (a fresh load, or after refreshData cleared it),
            // so rows are replaced; otherwise the page is appended.
            if (taskHallAdapter.getDataSize() == 0) {
                taskHallAdapter.replaceAll(bean.getList());
                mRecycle.refreshComplete();
            } else {
                taskHallAdapter.addAll(bean.getList());
                mRecycle.loadMoreComplete();
            }
        } else {
            // Null means no rows or a server error flag: with nothing shown this is the empty
            // state, and after earlier pages it marks the end of the list.
            if (taskHallAdapter.getDataSize() == 0) {
                mRecycle.refreshComplete();
                showEmptyView(frameLayout);
            } else {
                mRecycle.hasNoMore();
            }
        }
    }
}
