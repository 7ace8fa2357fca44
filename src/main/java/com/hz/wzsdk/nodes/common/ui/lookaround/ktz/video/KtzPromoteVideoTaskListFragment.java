/*
 * Shows one page of CPS tasks of a given type in a CustomGridView, with an empty-state layout in
 * its place when the result has no items. newInstance stores the type in the arguments. initView
 * reads it, creates the adapter with the activity and sets the click handler, and initData then
 * asks the injected presenter to load that type. The presenter reports through getDataSuccess or
 * getDataFail, which switch visibility between the grid and the empty layout.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzNovelBean;

public class KtzPromoteVideoTaskListFragment extends BaseCoreFragment implements KtzPromoteVideoTaskView {

    /**
     * Must match the key used by newInstance; when the key is absent, initView falls back to type
     * 0.
     */
    private static final String PARAM_TYPE = "param_type";

    @AutoPresenter
    KtzPromoteVideoTaskPresenter mPresenter;

    private KtzVideoTaskListAdapter mAdapter;
    private CustomGridView cgv_list;
    private LinearLayout ll_empty;
    private int mType;

    public static KtzPromoteVideoTaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        KtzPromoteVideoTaskListFragment fragment = new KtzPromoteVideoTaskListFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void getDataFail(String msg) {
        // Transport failures and server errors both end here and only show the empty layout; msg
        // goes unused.
        ll_empty.setVisibility(View.VISIBLE);
        cgv_list.setVisibility(View.GONE);
    }

    @Override
    public void getDataSuccess(KtzNovelBean newsBean) {
        // A null bean, a null list or a list with zero items all count as empty.
        if (newsBean != null && newsBean.getList() != null && newsBean.getList().size() > 0) {
            ll_empty.setVisibility(View.GONE);
            cgv_list.setVisibility(View.VISIBLE);
            mAdapter.replaceAll(newsBean.getList());
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            cgv_list.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promote_video_task_list;
    }

    @Override
    protected void initData() {
        // Reads mType, which is set only in initView, so initView must run first.
        mPresenter.loadTaskList(mType);
    }

    @Override
    protected void initView() {
        Bundle bundle = getSupportArguments();
        mType = bundle.getInt(PARAM_TYPE, 0);
        cgv_list = findViewById(R.id.cgv_list);
        ll_empty = findViewById(R.id.ll_empty);
        mAdapter = new KtzVideoTaskListAdapter(_mActivity);
        cgv_list.setAdapter(mAdapter);
        cgv_list.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<KtzNovelBean.ListBean>() {
            @Override
            public void onItemClick(View view, KtzNovelBean.ListBean listBean, int position) {
                // For example, taskId 42 with platformType 1 opens ktzUrl +
                // "/cps/detail/42?platformType=1". The jump is reported after each launch.
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_PROGRAM_H5", ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/cps/detail/" + listBean.getTaskId() + "?platformType=" + listBean.getPlatformType());
                StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_KTZ", 2);
            }
        });
    }
}
