/*
 * Shows a subsidy amount in a centered dialog. The constructor stores the text, and initView puts
 * it into the money view without the suffix the reward dialog adds. Back press, close and ad
 * loading are enabled, and dismiss hands the base class's activity to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseSubsidyDialog extends AdDialog {

    private TextView contentView;
    private MultipleTextView moneyView;
    private Activity activity;
    private String subsidyText;

    public UserDoseSubsidyDialog(Activity activity, String subsidyText) {
        super(activity);
        this.activity = activity;
        this.subsidyText = subsidyText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowStyle(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_subsidy;
    }

    @Override
    protected void initView() {
        moneyView = findViewById(R.id.tv_money);
        contentView = findViewById(R.id.tv_content);
        // The subsidy text is shown exactly as passed; no formatting or validation happens here.
        moneyView.setContentText(subsidyText);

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
