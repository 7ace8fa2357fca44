/*
 * Shows a static, centered income explanation at 85% width, with an extra button layout, that
 * touches outside cannot cancel. The close flag and ad flag return true, the back flag returns
 * false, and nothing is bound in initView or bindListeners.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 收益说明对话框
 */
public class IncomeExplainDialog extends AdDialog {

    public IncomeExplainDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    /**
     * Uses the same extra button layout as FeedbackSucceededDialog, shown together with the
     * explanation content.
     */
    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_income_explain;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void bindListeners() {

    }
}
