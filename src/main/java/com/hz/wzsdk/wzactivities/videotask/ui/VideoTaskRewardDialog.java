/*
 * Dialog that shows a reward amount as "+" followed by the given text. It has one button that
 * closes it. Dismissing it, by the button or otherwise, hands control to
 * DialogApi.showActivityChap with the activity held by the AdDialog base, so whatever that shows
 * follows this dialog.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 功能描述: 领取奖励dialog
 *
 */
public class VideoTaskRewardDialog extends AdDialog {
    private Activity activity;
    private String rewardText;
    private MultipleTextView rewardView;
    private TextView getMoneyButton;
    public VideoTaskRewardDialog(Activity activity,String rewardText){
        super(activity);
        this.activity = activity;
        this.rewardText = rewardText;
        // Touches outside and cancel requests do not close it, so the button or the base class
        // close control must be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }
    @Override
    protected void initView() {
        rewardView = findViewById(R.id.tv_look_get_money);
        rewardView.setPrefixText("+");
        // Example: a reward text of "50" shows as "+50".
        rewardView.setContentText(this.rewardText);
        getMoneyButton= findViewById(R.id.tv_get_money);
        getMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_task_getmoney;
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
        // Runs after super.dismiss(), so the next activity content is requested only once this
        // dialog is gone.
        DialogApi.getInstance().showActivityChap(activityRef.get());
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
