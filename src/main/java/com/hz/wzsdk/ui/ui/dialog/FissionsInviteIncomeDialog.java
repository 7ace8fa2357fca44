/*
 * Shows a static, centered invite-income explanation at 85% width that cannot be cancelled. It
 * binds no views of its own, and its flags return true for close and false for back press and ad
 * loading.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 裂变邀请收益说明对话框
 */
public class FissionsInviteIncomeDialog extends AdDialog {

    public FissionsInviteIncomeDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fissions_invite_income;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListeners() {

    }
}
