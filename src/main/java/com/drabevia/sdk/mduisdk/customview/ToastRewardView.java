/*
 * A RelativeLayout that inflates the reward toast layout into itself and keeps references to its
 * reward and unit text views. Each constructor runs initView, so both setters can write to those
 * views afterwards.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

public class ToastRewardView extends RelativeLayout {
    private TextView rewardView;
    private TextView unitView;

    public ToastRewardView(Context context) {
        super(context);
        initView(context);
    }

    public ToastRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToastRewardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot set to true returns this layout, so the lookups below search
        // this view's own children. If the layout lacks an id, that lookup returns null.
        View v = LayoutInflater.from(context).inflate(R.layout.mdtec_ui_reward_toast2, this, true);
        rewardView = (TextView) v.findViewById(R.id.tv_reward);
        unitView = (TextView) v.findViewById(R.id.tv_unit);
        FrameLayout bannerContainer = (FrameLayout) v.findViewById(R.id.banner_container);
        RelativeLayout nativeAdLayout = (RelativeLayout) v.findViewById(R.id.rl_native_ad);
    }

    /**
     * The unit and reward texts are independent, so either can be set in any order.
     */
    public void setUnit(String unit) {
        unitView.setText(unit);
    }

    public void setReward(String award) {
        rewardView.setText(award);
    }
}
