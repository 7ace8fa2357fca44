/*
 * Shows a reward amount with a yuan suffix and a button that closes the dialog. The constructor
 * stores the text and sets the ad location from ContentConfig, and initView fills and wires the
 * views. Back press, close and ad loading are enabled, and dismiss hands the base class's activity
 * to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 领取奖励弹窗
 */
public class UserDoseRewardDialog extends AdDialog {

    private TextView getMoneyButton;
    private MultipleTextView moneyView;
    private Activity activity;
    private String moneyText;

    public UserDoseRewardDialog(Activity activity, String moneyText) {
        super(activity);
        this.activity = activity;
        this.moneyText = moneyText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowStyle(Gravity.CENTER, 0.85f);
        // The location is read from the shared config during construction, so mBaseFinalBean and
        // its ad locations must already be set.
        setPopLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_getmoney;
    }

    @Override
    protected void initView() {
        moneyView = findViewById(R.id.tv_look_get_money);
        // The amount is shown exactly as passed; no formatting or validation happens here.
        moneyView.setContentText(moneyText);
        moneyView.setSuffixText("元");
        getMoneyButton = findViewById(R.id.tv_get_money);
        // The button is wired here rather than in bindListeners, which stays empty.
        getMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    public void dismiss() {
        // Base dismissal runs first, then DialogApi continues the activity flow.
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
