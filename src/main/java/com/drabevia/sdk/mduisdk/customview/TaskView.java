package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The news task's bar: the reward (amount and unit) or the time left; a tap confirms.
 */
public class TaskView extends LinearLayout {

    private final TextView amountView;
    private final TextView unitView;

    public TaskView(Activity activity, final PopupCallbacks.PopupCallback callback) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        amountView = new TextView(activity);
        amountView.setTextColor(Color.RED);
        unitView = new TextView(activity);
        addView(amountView);
        addView(unitView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /** Shows the time left ("04:59"). */
    public void updatePrice(String time) {
        amountView.setText(time);
        unitView.setText("");
    }

    /** Shows the reward: "10" and "金币". */
    public void updatePrice(String amount, String unit) {
        amountView.setText(amount);
        unitView.setText(unit);
    }
}
