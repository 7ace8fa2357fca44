/*
 * Shows one milestone on the reward track. A description shows the reward's threshold count, and a
 * state label switches between the in-progress and claimed text by comparing a finish count with
 * that threshold.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.wzactivities.R;

public class ProgressItemView extends RelativeLayout {
    private TextView stateView;
    private TextView descView;

    private int totalCount;
    private int finishCount;

    public ProgressItemView(Context context, int totalCount, int finishCount) {
        super(context);
        this.totalCount = totalCount;
        this.finishCount = finishCount;
        LayoutInflater.from(context).inflate(R.layout.layout_item_easy_task_view, this);
        initViews();
    }

    private void initViews() {
        stateView = findViewById(R.id.tv_state);
        descView = findViewById(R.id.tv_desc);
        updateState(finishCount);
        descView.setText("满" + totalCount + "个领取");
    }

    /**
     * Compares the passed count only with the stored totalCount; the finishCount field keeps its
     * constructor value. A count equal to the threshold already shows the claimed text.
     */
    public void updateState(int finishCount) {
        if (finishCount < totalCount) {
            stateView.setTextColor(Color.WHITE);
            stateView.setText("进行中");
        } else {
            stateView.setTextColor(Color.parseColor("#FFBA6D"));
            stateView.setText("已领取");
        }
    }
}
