/*
 * Shows the detail screen for one task whose id comes in the "id" intent extra, and switches
 * between a loading view, a network-error view and a content area. onCreate caches the views and
 * creates a TaskDetailPresenter bound to this activity. Every onResume asks the presenter to
 * refresh and then checks usage-stats access. showLoading, showSuccess and showNetError each leave
 * exactly one of the three areas visible, and bindTaskItem fills the content area with a sign-task
 * or question-task view. When usage access is missing, a dialog either opens the system settings
 * or closes this screen.
 */
package com.obrevel.sdk.question_task;

import app.ui.dialog.CommonDialog;
import app.common.task.AppUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import app2.sdk.core.env.SdkUtils;
import app.sdk.support.tag.BaseActivity2;
import app.sdk.support.tag.ImageTag;
import app.question.task.QuestionTaskItemView;
import app.question.task.SignTaskItemView;
import app.question.task.TaskDetailPresenter;

/**
 * 问卷答题任务详情页面
 */
public class QuestionTaskDetailActivity extends BaseActivity2 implements View.OnClickListener, ImageTag {

    /**
     * getQuestionTaskId reads the same "id" key back, so the two must be changed together.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, QuestionTaskDetailActivity.class);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    public View loadingView;
    public View rightHeadLayout;
    public View netErrorView;
    public View failBtn;
    public ViewGroup successLayout;
    public TextView titleView;
    public CommonDialog permissionDialog;
    public TaskDetailPresenter presenter;
    public QuestionTaskItemView questionTaskItemView;
    public SignTaskItemView signTaskView;
    /**
     * Stays true until the first onResume, so presenter.refresh gets true once and false on every
     * later resume, such as after returning from settings.
     */
    public boolean isFirstResume = true;

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {

        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void checkPermission() {
        // Checks only on API 21 and above; older devices never see the dialog.
        if (Build.VERSION.SDK_INT > 20) {

            // The dialog is shown only when access is missing and the settings screen can actually
            // be opened, so devices without that screen are not blocked.
            if (!AppUtils2.hasUsageStatsPermission() && AppUtils2.canOpenUsageSettings()) {
                String msg = "\u9700\u5f00\u542f\u6743\u9650\uff0c\u624d\u80fd\u6b63\u5e38\u53d1\u653e\u5956\u52b1\u54e6";
                showPermissionDialog(msg);
            }
        }
    }

    /**
     * 绑定详情
     */
    public void bindTaskItem(QuestionTaskItemModelBean dto) {

        // Clearing the layout first keeps a single item view in it across repeated binds, and it
        // detaches a cached view so that view can be added again without a parent conflict.
        successLayout.removeAllViews();
        if (dto.item.isQuestionSignTask()) {
            // Each kind of view is built once with the presenter and then reused; both can exist
            // if the task kind changes, which is why onDestroy unbinds each one that is non-null.
            if (signTaskView == null) {
                signTaskView = new SignTaskItemView(presenter);
            }
            signTaskView.bindTask(dto.item);
            successLayout.addView(signTaskView);
        } else {
            if (questionTaskItemView == null) {
                questionTaskItemView = new QuestionTaskItemView(presenter);
            }
            questionTaskItemView.bindTaskItem(dto.item);
            successLayout.addView(questionTaskItemView);
        }

        titleView.setText(dto.item.name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retrying from the error view passes true, the same flag as the first load.
            presenter.refresh(true);
        } else if (id == R.id.btn_answer_task) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obrevel_activity_question_task_detail);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);
        titleView = findViewById(R.id.tv_head_title);
        rightHeadLayout = findViewById(R.id.btn_head_layout_right);

        // Created here, before onResume, which depends on it being non-null.
        presenter = new TaskDetailPresenter(this);
        SDKHomeActivity.initCustomerService(rightHeadLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (questionTaskItemView != null) {
            questionTaskItemView.unbindTask();
        }
        if (signTaskView != null) {
            signTaskView.unbindTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the task after the user comes back from the settings
        // screen.
        presenter.refresh(isFirstResume);
        isFirstResume = false;
        checkPermission();
    }

    public void showPermissionDialog(String msg) {
        // checkPermission can run on each resume, so any dialog still open is dismissed before a
        // new one replaces the field.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        permissionDialog = new CommonDialog(this);
        permissionDialog.subTitleView.setText(Html.fromHtml(msg));
        permissionDialog.setConfirmButton("\u53bb\u8bbe\u7f6e", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                // Usage-access settings open in a new, cleared task, and a toast with the
                // instruction text follows.
                Intent usageSettingsIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                usageSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                usageSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(usageSettingsIntent);
                SdkUtils.showMessage("\u8bf7\u52fe\u9009\u5141\u8bb8\u8bfb\u53d6\u4f7f\u7528\u60c5\u51b5");
            }
        }).setCancelButton("\u53d6\u6d88", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also closes the detail screen, so whenever the dialog appears the
                // task stays hidden until access is granted.
                permissionDialog.dismiss();
                finish();
            }
        }).show();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public String getQuestionTaskId() {

        // Returns null if the activity was started without the extra.
        return getIntent().getStringExtra("id");
    }
}
