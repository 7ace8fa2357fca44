/*
 * Builds a bottom pop-up panel that lists game subtasks one per row and routes close, decline and
 * get actions to a PopActionCallback. The constructor inflates the layout, and initViews then
 * wires the adapter and listeners; updateTasks fills the list. There is no per-item selection: the
 * get button always works on the first task. It opens game details using that task's xad id,
 * reports a stat under ONE_KEY_GAME_EARN, and dismisses the panel once the report calls back.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeySubTask;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastGameTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomGameEarnView extends LinearLayout {

    private ImageView closeView;
    private TextView disinclineView;

    private TextView btnGet;
    private RecyclerView recyclerView;
    private FastGameTaskAdapter adapter;

    private WeakReference<Activity> activityRef;
    /**
     * Optional; each click handler checks it for null before calling it.
     */
    private OneKeyEarnManager.PopActionCallback listener;

    public BottomGameEarnView(Context context) {
        this(context, null);
    }

    private void setListeners() {
        closeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });

        disinclineView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction();
            }
        });

        btnGet.setOnClickListener(v -> {
            // Nothing happens while the adapter holds no tasks, so the first-element lookup below
            // never runs on an empty list.
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", adapter.getData().get(0).getXadId());
                // Reports with an id of 0 rather than a task id, under the ONE_KEY_GAME_EARN key
                // with a count of 1; dismissal happens only in the report's callback and ignores
                // the Boolean it returns.
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_GAME_EARN.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Relies on the constructor having inflated the layout first, or the lookups below return
     * null.
     */
    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        btnGet = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);
        adapter = new FastGameTaskAdapter();
        // A vertical, non-reversed list with one task per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Selected state only drives how the button looks; it does not depend on the task list.
        btnGet.setSelected(true);
        setListeners();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Null or empty lists are skipped, so the panel keeps its old tasks and the get button keeps
     * using the old first task.
     */
    public void updateTasks(List<OneKeySubTask> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            adapter.replaceAll(tasks);
        }
    }

    public void setCallback(OneKeyEarnManager.PopActionCallback callback) {
        listener = callback;
    }

    public BottomGameEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must happen before initViews, because initViews looks up these
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_game_earn, this);
        initViews();
    }
}
