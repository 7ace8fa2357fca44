/*
 * Shows a notice with the reward amount passed to the constructor, prefixed by a plus sign.
 * Tapping the sign-in area dismisses it, and dismissing asks DialogApi to show the activity chap
 * for the activity held by the base dialog. The constructor turns off cancelling by outside touch
 * and the platform cancel.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class DayClockInRewardNoticeDialog extends AdDialog {

    private RelativeLayout signInLayout;
    private MultipleTextView goldText;

    /**
     * Set once in the constructor and drawn in initView as a plus sign followed by the number, so
     * 500 shows as +500.
     */
    private int rewardAmount;


    public DayClockInRewardNoticeDialog(Activity activity, int rewardAmount) {
        super(activity);
        this.rewardAmount = rewardAmount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.95f);
    }


    @Override
    protected void initView() {
        signInLayout = findViewById(R.id.rl_sign_in);
        goldText = findViewById(R.id.tv_gold);
        goldText.setContentText("+" + rewardAmount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_clock_in_notice;
    }

    @Override
    protected void bindListeners() {
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in area is the only view given a listener here, and all it does is
                // close the dialog.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
