/*
 * Runs the user's task screen, which has a loading state, a network-error state and a content
 * state, two tabs that switch one list between answer tasks and CPL tasks, and a four-column grid
 * of recommended tasks. onCreate binds every view and adapter and then creates the presenter with
 * this activity. Each resume asks the presenter for tasks. The public showTasks and show-state
 * methods fill and swap the visible content. The tab clicks reread lists from the presenter's
 * model, so they rely on that model already holding loaded data.
 */
package com.obrevel.sdk.my_task;

import app.provider.util.StringUtils2;

import app.channel.ChannelApi;
import app.common.core.cpl.RecommendAdapter;
import app.ui.mytask.MyTaskPresenter;
import app.common.core.mytask.TaskListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import app.common.task.AppUtils2;
import app.sdk.support.tag.BaseActivity2;
import app.sdk.support.tag.ImageTag;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity2 implements View.OnClickListener, ImageTag {
    public View layoutTabs;
    public RecyclerView rvTask;
    public View layoutRecommend;
    public RecyclerView rvRecommend;
    public MyTaskPresenter taskPresenter;
    public TaskListAdapter taskAdapter = new TaskListAdapter();
    public RecommendAdapter recommendAdapter = new RecommendAdapter();

    public View btnAnswerTask, btnRaldaVio;
    public View failBtn, successLay, loadingProgressBar, netErrLay, emptyView;
    public TextView tvHeadRight;

    /**
     * Stays true only until the first onResume, so only the first automatic request passes true.
     * The retry button also passes true.
     */
    public boolean isFirstResume = true;
    /**
     * Opens this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTaskActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_my_task);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrLay = findViewById(R.id.net_err_lay);
        successLay = findViewById(R.id.success_lay);
        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);

        layoutTabs = findViewById(R.id.layout_tabs);
        btnAnswerTask = findViewById(R.id.btn_answer_task);
        layoutRecommend = findViewById(R.id.layout_recommend);
        btnRaldaVio = findViewById(R.id.btn_cpl_task);
        // The answer tab starts selected, so when both lists exist showTasks shows task_list until
        // the user picks the CPL tab.
        btnAnswerTask.setSelected(true);

        tvHeadRight = findViewById(R.id.tv_head_right);
        rvRecommend = findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 4));
        rvRecommend.setAdapter(recommendAdapter);

        rvTask = findViewById(R.id.rv);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(taskAdapter);
        taskAdapter.emptyView= emptyView;

        tvHeadRight.setText(StringUtils2.newBuilder("ID:").append(ChannelApi.getObrevelId()).toString());
        // The presenter is created last, after every view and adapter is bound, and it receives
        // this activity.
        taskPresenter = new MyTaskPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests tasks on every resume, so the list refreshes when the user comes back from
        // another screen. Only the first resume passes true.
        taskPresenter.requestTasks(isFirstResume);
        isFirstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消正在倒计时的任务
        taskAdapter.cancelCountDowns();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            //页面失败
            taskPresenter.requestTasks(true);
        } else if (id == R.id.btn_answer_task) {
            //答题任务
            if (!btnAnswerTask.isSelected()) {
                // Switching tabs reads the list from taskPresenter.model.data, so a model with
                // loaded data must already exist. Clicking the tab that is already selected does
                // nothing.
                taskAdapter.setTasks(taskPresenter.model.data.task_list);
                btnAnswerTask.setSelected(true);
                btnRaldaVio.setSelected(false);
            }
        } else if (id == R.id.btn_cpl_task) {
            //CPL任务
            if (!btnRaldaVio.isSelected()) {
                taskAdapter.setTasks(taskPresenter.model.data.cpl_list);
                btnRaldaVio.setSelected(true);
                btnAnswerTask.setSelected(false);
            }
        }
    }

    public void showTasks(com.obrevel.sdk.my_task.MyTaskModelBean data) {
        // When both kinds of task exist, the tab row is shown and the selected tab chooses the
        // list. Otherwise the tabs are hidden and the list that exists is shown, falling back to
        // task_list when there are no CPL tasks.
        if (data.haveRaldaVio() && data.haveAnswerTask()) {
            layoutTabs.setVisibility(View.VISIBLE);
            if (btnRaldaVio.isSelected()) {
                taskAdapter.setTasks(data.cpl_list);
            } else {
                taskAdapter.setTasks(data.task_list);
            }
        } else {
            layoutTabs.setVisibility(View.GONE);
            if (data.haveRaldaVio()) {
                taskAdapter.setTasks(data.cpl_list);
            } else {
                taskAdapter.setTasks(data.task_list);
            }
        }
        // The recommend section is hidden when there are no recommended tasks, and its adapter is
        // then left unchanged.
        if (data.haveRecommendTask()) {
            layoutRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.setTasks(data.recommend_list);
        } else {
            layoutRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * showLoading, showNetError and showSuccess each make exactly one of the three state layouts
     * visible and hide the other two.
     */
    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrLay.setVisibility(View.GONE);
        successLay.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLay.setVisibility(View.VISIBLE);
        successLay.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLay.setVisibility(View.GONE);
        successLay.setVisibility(View.VISIBLE);
    }
}
