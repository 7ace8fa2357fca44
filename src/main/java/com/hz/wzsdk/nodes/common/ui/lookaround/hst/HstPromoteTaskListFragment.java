/*
 * Shows one sorted list of promotion tasks. newInstance stores an int type in the arguments,
 * initView reads it back and sets up a vertical RecyclerView with HstTaskListAdapter, and initData
 * asks the injected presenter to load tasks for that type. The presenter answers through
 * getDataSuccess or getDataFail, which switch between the list and the empty placeholder. Tapping
 * a task opens an H5 detail page built from the task id and sends a jump report.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

public class HstPromoteTaskListFragment extends BaseCoreFragment implements HstTaskListView {
    /**
     * Argument key shared by newInstance and initView; a missing value reads back as 0.
     */
    private static final String PARAM_TYPE = "param_type";
    private HstTaskListAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Never assigned in this class, yet initData calls it, so it must be injected before initData
     * runs.
     */
    @AutoPresenter
    HstTaskListPresenter mPresenter;
    private LinearLayout ll_empty;
    private int mType;

    public static HstPromoteTaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        HstPromoteTaskListFragment fragment = new HstPromoteTaskListFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void getDataFail(String msg) {
        ll_empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void getDataSuccess(HstTaskListBean dataList) {
        // A null or empty list is handled like a failure: the placeholder is shown and the adapter
        // is not cleared, so any earlier rows stay in it but are hidden.
        if(dataList != null && dataList.getList() != null && dataList.getList().size() >0){
            ll_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceAll(dataList.getList());
        }else{
            ll_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promote_task_list;
    }

    @Override
    protected void initData() {
        mPresenter.loadTaskList(mType);
    }

    @Override
    protected void initView() {
        // initData passes mType to the presenter, so this read must happen before initData runs.
        mType = getSupportArguments().getInt(PARAM_TYPE, 0);
        recyclerView = findViewById(R.id.recycler);
        ll_empty = findViewById(R.id.ll_empty);
        mAdapter = new HstTaskListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off, so this list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HstTaskBean>() {
            @Override
            public void onItemClick(View view, HstTaskBean item, int position) {
                // The detail URL is the configured base followed by /task-detail/, the task id and
                // fixed query flags; for a task id of 42 it ends in
                // /task-detail/42?isTask=1&isExtra=0.
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_PROGRAM_H5",
                        ContentConfig.mBaseFinalBean.getUrlConstants().getLittleRedUrl() + "/task-detail/" + item.getTaskId() + "?isTask=1&isExtra=0");
                StarJumpReporter.getInstance().reportTab(0, 0,
                        "", "", 2, "STAR_JUMP_RED", 2);
            }
        });
    }
}
