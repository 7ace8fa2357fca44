package com.hz.task.sdk;

import com.hz.task.sdk.ui.home.TaskHomeFragment;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;

/**
 * The main page when the task module runs on its own: the task home, over which the task routes
 * open their pages (TaskQuickProcessor routes inside it when it is the main page).
 */
public class TaskMainFragment extends QuickMainFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        if (findChildFragment(TaskHomeFragment.class) == null) {
            loadRootFragment(R.id.fl_task_main, new TaskHomeFragment());
        }
    }
}
