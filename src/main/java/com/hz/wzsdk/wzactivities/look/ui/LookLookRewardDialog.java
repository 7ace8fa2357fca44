package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * Shows the reward of one look-and-earn round.
 */
public class LookLookRewardDialog extends AdDialog {

    private final String reward;

    public LookLookRewardDialog(Activity activity, String reward) {
        super(activity);
        this.reward = reward;
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_reward)).setText(reward);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_reward;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
