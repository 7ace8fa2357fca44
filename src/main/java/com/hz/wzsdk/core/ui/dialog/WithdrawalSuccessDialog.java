/*
 * Shows a centred, non-cancelable withdrawal-success dialog with the amount, an optional fee line
 * and a reason text, all passed to the constructor. The fields are stored first and read in
 * initView, so later changes to them have no effect. The continue text closes the dialog through a
 * double-click guard.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;

public class WithdrawalSuccessDialog extends AdDialog {


    private MultipleTextView mtvAmount;
    private TextView tvContinue;
    private String amount;
    private String fee;
    private String reason;
    private TextView tvArriveBubble;
    private MultipleTextView mtvFee;

    public WithdrawalSuccessDialog(Activity activity, String amount, String fee, String reason) {
        super(activity);
        this.amount = amount;
        this.fee = fee;
        this.reason = reason;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
    }

    /**
     * Ignores a click that ClickUtils reports as a fast double click, so rapid taps produce one
     * dismiss.
     */
    private void onCloseClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        dismiss();
    }

    @Override
    protected void initView() {
        mtvAmount = findViewById(R.id.mtv_withdrawal_amount);
        // Only null hides the amount; an empty string is still shown as empty content.
        if (amount == null) {
            mtvAmount.setVisibility(View.GONE);
        } else {
            mtvAmount.setVisibility(View.VISIBLE);
            mtvAmount.setContentText(amount);
        }
        tvArriveBubble = findViewById(R.id.tv_arrive_bubble);
        mtvFee = findViewById(R.id.mtv_withdrawal_fee);
        // The fee line and bubble appear only for a non-empty fee above zero, e.g. "1.5" shows
        // "￥1.5", while "0" or "" leave both at their layout visibility. A non-empty fee must be
        // numeric text, because Float.parseFloat throws otherwise.
        if (!TextUtils.isEmpty(fee) &&  (Float.parseFloat(fee)>0)){
            tvArriveBubble.setVisibility(View.VISIBLE);
            mtvFee.setVisibility(View.VISIBLE);
            mtvFee.setContentText("￥"+fee);
        }
        tvContinue = findViewById(R.id.tv_continue);
        TextView tvReason = findViewById(R.id.tv_reason);
        // The reason is set as given; a null reason clears the text.
        tvReason.setText(reason);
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
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_success;
    }

    @Override
    protected void bindListeners() {
        tvContinue.setOnClickListener(v ->
                onCloseClick(v)
        );
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
