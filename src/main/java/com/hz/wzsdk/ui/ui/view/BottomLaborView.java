/*
 * Builds a bottom pop-up panel with a four-column grid of apps and single selection, and routes
 * close, decline and get actions to a PopActionCallback. Setup runs in the constructor: it
 * inflates the layout, then initViews binds the views, the grid and the listeners. setApps loads
 * the data and preselects the first app, and item taps move the selection. The get button opens
 * whatever function key and parameter the selected app carries, reports under ONE_KEY_LABOR, and
 * dismisses once the report calls back.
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

public class BottomLaborView extends LinearLayout {

    private ImageView closeView;
    private TextView disinclineView;

    private TextView getButton;
    private RecyclerView recyclerView;
    private FastAppAdapter adapter;
    /**
     * Written by setApps and by item taps; while it is null the get button does nothing.
     */
    private OneKeyApp selectedApp;

    /**
     * May be null; each handler checks it before use.
     */
    private OneKeyEarnManager.PopActionCallback actionCallback;

    public BottomLaborView(Context context) {
        this(context, null);
    }

    /**
     * Call only after inflation, because every findViewById below needs the layout's children to
     * exist.
     */
    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);
        adapter = new FastAppAdapter();
        // Four columns, so for example nine apps fill rows of four, four and one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // Sets the selected state for the button's look only; it is independent of which app is
        // chosen.
        getButton.setSelected(true);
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

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedApp != null) {
                    // The destination comes from the selected app's own funcOpt and funcParam, so
                    // each grid item can open a different target.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), selectedApp.getFuncOpt(), selectedApp.getFuncParam());
                    // Reports under ONE_KEY_LABOR with the app id and a count of 1; onDismiss runs
                    // only from the report's callback, whatever Boolean it returns.
                    TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_LABOR.getKey(), selectedApp.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if (actionCallback != null) {
                                actionCallback.onDismiss();
                            }
                            return null;
                        }
                    });
                }
            }
        });

        // Single selection: only the tapped app stays checked
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp app, int position) {
                // Unchecks all apps first so that only the tapped one ends up checked.
                for (OneKeyApp datum : adapter.getData()) {
                    datum.setChecked(false);
                }

                app.setChecked(true);
                selectedApp = app;
                // Refreshes the full list since both the previous and the new choice must be
                // redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setActionCallback(OneKeyEarnManager.PopActionCallback callback) {
        this.actionCallback = callback;
    }

    /**
     * Ignores null or empty input and keeps the current data. Otherwise it marks the first app
     * checked on the caller's object and selects it, so the get button works without a tap.
     */
    public void setApps(List<OneKeyApp> apps) {
        if (apps != null && !apps.isEmpty()) {
            apps.get(0).setChecked(true);
            selectedApp = apps.get(0);
            adapter.replaceAll(apps);
        }
    }

    public BottomLaborView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view; initViews depends on these children being
        // present.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_labor, this);
        initViews();
    }
}
