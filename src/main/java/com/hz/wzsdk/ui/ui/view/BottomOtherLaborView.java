/*
 * Bottom popup for the one-key-earn "other labor" offer: it shows OneKeyApp entries in a
 * four-column grid with single selection and forwards close, decline and confirm to a
 * PopActionCallback. The selected app lives in selectedApp, which setApps sets to the first entry
 * and item clicks replace. The confirm button launches the selected app's operation, reports a
 * stat under the ONE_KEY_OTHER_LABOR key, and then dismisses.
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

/**
 * 一键赚 -- 其他劳动弹窗
 */
public class BottomOtherLaborView extends LinearLayout {
    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView getButton;
    private TextView disinclineView;
    private FastAppAdapter adapter;
    private OneKeyEarnManager.PopActionCallback listener;
    /**
     * Holds the current choice; it stays null until setApps receives a non-empty list, and until
     * then the confirm button does nothing.
     */
    private OneKeyApp selectedApp;

    public BottomOtherLaborView(Context context) {
        this(context, null);
    }

    public BottomOtherLaborView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_other_labor, this);

        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);

        adapter = new FastAppAdapter();

        // Four columns per row, so eight apps fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        getButton.setSelected(true);

        bindClickListeners();
    }

    private void bindClickListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });

        disinclineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction();
                }
            }
        });

        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch starts before the stat report, and the dismiss waits for the report's
                // callback regardless of its Boolean result.
                if (selectedApp != null) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), selectedApp.getFuncOpt(), selectedApp.getFuncParam());

                    TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_OTHER_LABOR.getKey(), selectedApp.getAppId(),
                            1, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    if (listener != null) {
                                        listener.onDismiss();
                                    }
                                    return null;
                                }
                            });
                }
            }
        });

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp item, int position) {
                // Single selection: every entry is unchecked before the tapped one is checked, so
                // only one item shows as chosen.
                for (OneKeyApp app : adapter.getData()) {
                    app.setChecked(false);
                }

                item.setChecked(true);
                selectedApp = item;

                // The whole list is redrawn because the previous checked row's position is not
                // tracked.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setListener(OneKeyEarnManager.PopActionCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置apps数据
     */
    public void setApps(List<OneKeyApp> lists) {
        if (lists != null && !lists.isEmpty()) {
            // The first entry is preselected, so confirm works without a tap; a null or empty list
            // leaves the previous apps and selection unchanged.
            lists.get(0).setChecked(true);
            selectedApp = lists.get(0);
            adapter.replaceAll(lists);
        }
    }
}
