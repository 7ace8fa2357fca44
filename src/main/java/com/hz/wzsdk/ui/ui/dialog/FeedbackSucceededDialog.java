/*
 * Shows a static, centered feedback-submitted notice at 85% width that touches outside cannot
 * cancel. The close flag and ad flag return true, the back flag returns false, and no views or
 * listeners are bound.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 反馈提交成功对话框
 */
public class FeedbackSucceededDialog extends AdDialog {

    public FeedbackSucceededDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    /**
     * Supplies the same extra button layout that IncomeExplainDialog uses in addition to the main
     * content layout.
     */
    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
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
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback_commit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListeners() {

    }
}
