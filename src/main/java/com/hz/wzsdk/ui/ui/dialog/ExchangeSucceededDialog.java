/*
 * Shows a centered, non-cancelable success notice at 85% width. It displays the exchanged amount
 * and offers a button that closes the dialog and opens the withdrawal entry.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 兑换成功，去提现对话框
 */
public class ExchangeSucceededDialog extends AdDialog {

    private MultipleTextView amountView;

    private String amount;

    public ExchangeSucceededDialog(Activity activity, String amount) {
        super(activity);
        this.amount = amount;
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
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected void initView() {
        amountView = findViewById(R.id.mtv_amount);
        // The amount string is shown exactly as passed in, with no formatting, as the suffix of
        // the multi-part text view.
        amountView.setSuffixText(amount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exchange_succ_layout;
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_withdrawal).setOnClickListener(this::onWithdrawClicked);
    }

    /**
     * Dismisses first, then asks QuickManager to open the "WITHDRAWAL" target using the activity
     * held by the inherited activityRef.
     */
    private void onWithdrawClicked(View view) {
        dismiss();
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "WITHDRAWAL");
    }

}
