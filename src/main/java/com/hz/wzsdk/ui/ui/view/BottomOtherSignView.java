/*
 * Shows a bottom panel listing other apps' sign tasks in a four-column grid and forwards the
 * user's choice to a PopActionCallback. setData preselects the first task, and tapping a grid item
 * moves the single selection, kept in selectedTask. The get button opens the product detail page
 * for the selected app, reports the action, and asks the callback to dismiss once the report
 * callback runs. The close and decline views only notify the callback.
 */
package com.hz.wzsdk.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnOtherSignAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds one selected task at a time, and the get button does nothing until setData or an item tap
 * sets it.
 */
public class BottomOtherSignView extends LinearLayout {
    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView btnGet;
    private TextView disinclineView;
    private EarnOtherSignAdapter adapter;
    private OneKeyEarnManager.PopActionCallback actionCallback;
    private AppSignTaskListBean.AppSignTaskBean selectedTask;

    public BottomOtherSignView(Context context) {
        this(context, null);
    }

    public BottomOtherSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as root, so the ids looked up in initViews come from that layout
        // and must exist there.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_other_sign, this);
        initViews();
    }

    private void initViews() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        btnGet = (TextView) findViewById(R.id.btn_get);
        disinclineView = (TextView) findViewById(R.id.tv_disincline);

        adapter = new EarnOtherSignAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        // Puts the get button in its selected state, so any selector-based background or text
        // colour shows that state from the start.
        btnGet.setSelected(true);

        setListeners();
    }

    private void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionCallback != null) {
                    actionCallback.onClickClose();
                }
            }
        });

        disinclineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
            }
        });

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, such as before setData has been given a non-empty list, a tap
                // is ignored.
                if (selectedTask != null) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(selectedTask.getAppId()));
                    // The detail page is started first, and the dismiss runs inside the report's
                    // callback whatever Boolean it passes.
                    TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_OTHER_SIGN.getKey(), selectedTask.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean open_success) {
                            if (actionCallback != null) {
                                actionCallback.onDismiss();
                            }
                            return null;
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemClick(View view, AppSignTaskListBean.AppSignTaskBean entity, int position) {
                // Single selection: clear every item, then mark the clicked one
                for (AppSignTaskListBean.AppSignTaskBean data : adapter.getData()) {
                    data.setChecked(false);
                }
                entity.setChecked(true);
                selectedTask = entity;
                // A full refresh is used because the checked flag changes on two items, the old
                // and the new.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setActionCallback(OneKeyEarnManager.PopActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setData(List<AppSignTaskListBean.AppSignTaskBean> list) {
        // A null or empty list returns early, leaving the shown items and the previous selection
        // as they were.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The first task starts checked, so the get button works without a tap.
        list.get(0).setChecked(true);
        selectedTask = list.get(0);
        adapter.replaceAll(list);
    }
}
