/*
 * Shows a centered, long-duration toast with a custom reward layout; showReward fills in the
 * amount and unit texts just before showing it.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

public class RewardToast extends Toast {
    private View rootView;
    private TextView rewardView, unitView;

    public RewardToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        if (LayoutInflater.from(context) != null) {
            rootView = inflateView(context);
            setView(rootView);
        }
    }

    /**
     * Inflates with the application context and keeps references only to the reward and unit text
     * views.
     */
    private View inflateView(Context context) {
        View view = View.inflate(context.getApplicationContext(), R.layout.mdtec_ui_reward_toast, null);
        rewardView = (TextView) view.findViewById(R.id.tv_reward);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_coin);
        TextView textView = (TextView) view.findViewById(R.id.tv_bottom);
        unitView = (TextView) view.findViewById(R.id.tv_unit);
        TextView textViewTop = (TextView) view.findViewById(R.id.tv_top);
        return view;
    }

    /**
     * A null view or null text leaves the layout's own visibility and text in place; otherwise the
     * view is made visible and given the text.
     */
    private void setTextVisible(TextView view, String text) {
        if (view == null || text == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
    }

    public void showReward(String reward, String unit) {
        setTextVisible(rewardView, reward);
        setTextVisible(unitView, unit);
        show();
    }
}
