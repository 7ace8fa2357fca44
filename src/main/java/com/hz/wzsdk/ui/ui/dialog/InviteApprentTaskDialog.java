/*
 * Shows a list of tasks from an InviteApprentTaskBean in a centred dialog that ignores back-press
 * cancel and outside touches. The constructor keeps the bean and the callback, initView fills a
 * RecyclerView adapter with the bean's list, show refuses to open when the bean is null, and every
 * dismiss then notifies the callback. Of the three TaskCallback methods, only onDismiss is called
 * in this class.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteApprentTaskAdapter;

/**
 * Describe : 带徒任务
 */
public class InviteApprentTaskDialog extends AdDialog {
    private RecyclerView taskList;
    private InviteApprentTaskBean taskBean;
    private InviteApprentTaskAdapter adapter;
    /**
     * May be null; dismiss then skips the notification.
     */
    private TaskCallback taskCallback;

    public InviteApprentTaskDialog(Activity activity, InviteApprentTaskBean bean, TaskCallback callback) {
        super(activity, 3000L);
        taskBean = bean;
        taskCallback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        taskList = findViewById(R.id.rv_invite_apprent_task_list);
        // The adapter is built with the Activity held by the base class's activityRef.
        adapter = new InviteApprentTaskAdapter(activityRef.get());
        taskList.setAdapter(adapter);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Replaces the adapter's rows with the bean's full task list in one step.
        adapter.replaceAll(taskBean.getList());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_apprent_task;
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first, so onDismiss is called after the dialog has started
        // closing.
        super.dismiss();
        if (taskCallback != null) {
            taskCallback.onDismiss();
        }
    }

    @Override
    public void show() {
        // With a null bean nothing is shown, and no callback fires because dismiss is never
        // reached.
        if (taskBean != null) {
            super.show();
        }
    }

    public interface TaskCallback {
        void onSuccess(InviteApprentTaskBean bean);

        void onFail(String msg);

        void onDismiss();
    }
}
