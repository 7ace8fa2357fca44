/*
 * Shows one page of publish tasks of a given type in a vertical list, with an empty-state layout
 * in its place when there is nothing to show. newInstance stores the type in the arguments,
 * initView reads it and wires up the list, and initData asks the injected presenter to load that
 * type. The presenter answers through getDataSuccess or getDataFail, which switch visibility
 * between the list and the empty layout. Tapping a row opens the task detail page and reports the
 * jump.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish;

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
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzPublishBean;

public class KtzPromotePublishTaskListFragment extends BaseCoreFragment implements KtzPromotePublishTaskView {

    /**
     * Bundle key shared by newInstance and initView; both must use the same string, or initView
     * falls back to type 0.
     */
    private static final String PARAM_TYPE = "param_type";

    @AutoPresenter
    KtzPromotePublishTaskPresenter mPresenter;

    private KtzPublishTaskListAdapter mAdapter;
    private RecyclerView cgv_list;
    private LinearLayout ll_empty;
    /**
     * Task type read from the arguments in initView and sent unchanged to the presenter as the
     * request filter.
     */
    private int mType;

    public static KtzPromotePublishTaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        KtzPromotePublishTaskListFragment fragment = new KtzPromotePublishTaskListFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void getDataFail(String msg) {
        // Any failure, including a server error message, only shows the empty layout; msg is not
        // displayed.
        ll_empty.setVisibility(View.VISIBLE);
        cgv_list.setVisibility(View.GONE);
    }

    @Override
    public void getDataSuccess(KtzPublishBean newsBean) {
        // A null bean, a null list and an empty list all fall through to the empty layout.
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
        return R.layout.fragment_promote_publish_task_list;
    }

    @Override
    protected void initData() {
        // Reads mType, so it depends on initView having run first; otherwise the request goes out
        // with type 0.
        mPresenter.loadTaskList(mType);
    }

    @Override
    protected void initView() {
        Bundle bundle = getSupportArguments();
        mType = bundle.getInt(PARAM_TYPE, 0);
        cgv_list = findViewById(R.id.rv_list);
        ll_empty = findViewById(R.id.ll_empty);
        mAdapter = new KtzPublishTaskListAdapter();
        cgv_list.setLayoutManager(new LinearLayoutManager(_mActivity));
        cgv_list.setAdapter(mAdapter);
        cgv_list.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<KtzPublishBean.ListBean>() {
            @Override
            public void onItemClick(View view, KtzPublishBean.ListBean listBean, int position) {
                // For taskId 42 this opens the ktz base URL followed by /quick-detail/42?isTask=1.
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_PROGRAM_H5", ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/quick-detail/" + listBean.getTaskId() + "?isTask=1");
                StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_KTZ", 2);
            }
        });
    }
}
