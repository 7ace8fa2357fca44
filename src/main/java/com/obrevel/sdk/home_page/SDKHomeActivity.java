package com.obrevel.sdk.home_page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelApi;
import app.channel.HomePresenter;
import app.common.core.channel.ChannelTaskAdapter;
import app.sdk.support.tag.BaseActivity2;

/**
 * The task SDK's home: its tasks (answer and screenshot tasks, CPL games), the tasks the user is
 * doing, the home entries (daily sign-in, daily lottery, pages) and customer service.
 */
public class SDKHomeActivity extends BaseActivity2 implements View.OnClickListener {
    /** The customer service button. */
    public View context;
    public View loadingView;
    public View netErrLayout;
    public View successLayout;
    public TextView idText;
    public TextView floatEntryView;
    public ViewGroup slideContainer;
    public View cplLayout;
    public TextView myTasksView;
    public final ChannelTaskAdapter taskAdapter = new ChannelTaskAdapter();
    public final ChannelTaskAdapter cplAdapter = new ChannelTaskAdapter();
    public SdkHomeModelBean model;
    public HomePresenter presenter;

    /** Opens CustomerServiceWebview when the view is tapped. */
    public static void initCustomerService(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceWebview.launch(v.getContext());
            }
        });
    }

    /** Opens a task's detail screen by its type. */
    public static void openTask(Context context, TaskBean task) {
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(context, task.task_id);
        } else if (task.isScreenshotTask()) {
            ScreenshotTaskDetailsActivity.start(context, task.task_id);
        } else {
            CplFeedbackActivity.start(context, task.task_id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_sdk_home);
        context = findViewById(R.id.btn_head_layout_right);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        idText = findViewById(R.id.tv_head_right);
        floatEntryView = findViewById(R.id.tv_float_entry);
        slideContainer = findViewById(R.id.container_slide_entry);
        cplLayout = findViewById(R.id.layout_cpl);
        myTasksView = findViewById(R.id.btn_my_task);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        myTasksView.setOnClickListener(this);
        ChannelTaskAdapter.OnTaskClickListener open = new ChannelTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(TaskBean task) {
                openTask(SDKHomeActivity.this, task);
            }
        };
        taskAdapter.onTaskClickListener = open;
        cplAdapter.onTaskClickListener = open;
        RecyclerView tasks = findViewById(R.id.rv);
        tasks.setLayoutManager(new LinearLayoutManager(this));
        tasks.setAdapter(taskAdapter);
        RecyclerView cpl = findViewById(R.id.rv_cpl);
        cpl.setLayoutManager(new LinearLayoutManager(this));
        cpl.setAdapter(cplAdapter);
        presenter = new HomePresenter(this);
        presenter.cachedPath(true, false);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void finishLoading() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /** A CPL task the caller asked for (extra "raldavio_id") opens once the home has loaded. */
    public void handlePendingRaldaVio() {
        String id = getIntent().getStringExtra("raldavio_id");
        if (id != null) {
            getIntent().removeExtra("raldavio_id");
            CplFeedbackActivity.start(this, id);
        }
    }

    public void onHomeDataLoaded(SdkHomeModelBean model) {
        this.model = model;
        taskAdapter.setTasks(model.task_list);
    }

    public void showRaldaVioList(SdkHomeModelBean model) {
        boolean any = model.cpl_task_list != null && !model.cpl_task_list.isEmpty();
        cplLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        cplAdapter.setTasks(model.cpl_task_list);
    }

    public void showMyTasks(List<TaskBean> ongoing) {
        int count = ongoing == null ? 0 : ongoing.size();
        myTasksView.setText(count > 0 ? "我的任务(" + count + "个进行中)" : "我的任务");
    }

    public void showFloatEntry(final HomeEntryBean entry) {
        if (entry == null) {
            floatEntryView.setVisibility(View.GONE);
            return;
        }
        floatEntryView.setVisibility(View.VISIBLE);
        floatEntryView.setText(entry.title);
        floatEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry.launch(SDKHomeActivity.this);
            }
        });
    }

    public void showSlideEntry(List<HomeEntryBean> entries) {
        slideContainer.removeAllViews();
        if (entries == null) {
            return;
        }
        for (final HomeEntryBean entry : entries) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.obrevel_item_home_entry, slideContainer, false);
            item.setText(entry.title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.launch(SDKHomeActivity.this);
                }
            });
            slideContainer.addView(item);
        }
    }

    public void showHomeExtras(SdkHomeModelBean model) {
        idText.setText("ID:" + ChannelApi.getObrevelId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            presenter.cachedPath(true, false);
        } else if (id == R.id.btn_my_task) {
            MyTaskActivity.start(this);
        } else if (id == R.id.btn_search && model != null) {
            ArrayList<TaskBean> all = new ArrayList<>();
            if (model.cpl_task_list != null) {
                all.addAll(model.cpl_task_list);
            }
            if (model.task_list != null) {
                all.addAll(model.task_list);
            }
            SearchCPLActivity.start(this, all, model.task_list == null ? null : new ArrayList<>(model.task_list));
        }
    }
}
