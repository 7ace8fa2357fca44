/*
 * A bottom panel that shows apps in a four-column grid, lets the user pick one, and sends the
 * picked app to its task details page. The current pick is kept both in selectedApp and in each
 * OneKeyApp's checked flag. setData preselects the first app, and tapping a grid item moves the
 * check to that item. Taps on close and decline go straight to the PopActionCallback. The get
 * button asks the callback to dismiss only once the stat report for the picked app has answered.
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
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastAppAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomTaskEarnView extends LinearLayout {

    private ImageView closeView;

    private RecyclerView recyclerView;
    private TextView tvDisincline;
    private TextView btnGet;
    /**
     * The app the get button acts on. It is null until setData gets a non-empty list or an item is
     * tapped, and while it is null the get button does nothing.
     */
    private OneKeyApp selectedApp;
    private FastAppAdapter adapter;


    public BottomTaskEarnView(Context context) {
        this(context, null);
    }

    /**
     * Set through setPopActionCallback and may stay null, so every listener checks it before
     * calling.
     */
    private OneKeyEarnManager.PopActionCallback popActionCallback;

    public BottomTaskEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view before initViews means the findViewById calls there resolve the
        // layout's children.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_task_earn, this);
        initViews();
    }



    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);

        btnGet = findViewById(R.id.btn_get);
        tvDisincline = findViewById(R.id.tv_disincline);

        adapter = new FastAppAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        recyclerView.setAdapter(adapter);

        // Marks the button selected from the start, which a state-list drawable can show. Nothing
        // in this class clears that state.
        btnGet.setSelected(true);

        setListeners();
    }

    private void setListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popActionCallback != null) {
                    popActionCallback.onClickClose();
                }
            }
        });
        tvDisincline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popActionCallback != null) {
                    popActionCallback.onAction();
                }
            }
        });


        btnGet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedApp != null) {
                    // Navigation starts at once, before the stat report below has answered.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(selectedApp.getAppId()));

                    // The report uses the ONE_KEY_TASK_EARN pop key and a count of 1. onDismiss
                    // runs only from the report's callback, so the panel stays up until the report
                    // answers.
                    TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_TASK_EARN.getKey(), selectedApp.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {

                            if (popActionCallback != null) {
                                popActionCallback.onDismiss();
                            }
                            return null;
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View holder, OneKeyApp data, int position) {
                // Clearing every flag before checking the tapped item leaves exactly one checked
                // app. notifyDataSetChanged redraws all cells because the old and new checks may
                // sit in any rows.
                for (OneKeyApp dataItem : adapter.getData()) {
                    dataItem.setChecked(false);
                }
                data.setChecked(true);

                selectedApp = data;


                adapter.notifyDataSetChanged();


            }
        });
    }

    public void setPopActionCallback(OneKeyEarnManager.PopActionCallback popActionCallback) {
        this.popActionCallback = popActionCallback;
    }

    public void setData(List<OneKeyApp> dataNew) {
        // A null or empty list returns early and keeps the previous items and selection.
        if (dataNew == null || dataNew.isEmpty()) {
            return;
        }
        // Preselects the first app so the get button works without a tap. With three apps, app 0
        // is checked and becomes selectedApp before the adapter shows the list.
        dataNew.get(0).setChecked(true);
        selectedApp = dataNew.get(0);
        adapter.replaceAll(dataNew);
    }
}
