/*
 * Shows a withdrawal-success dialog with an optional amount, a description picked by descType and
 * an optional fee line; the continue button closes it. Its three constructors cover amount only,
 * amount with fee, and amount with description type, and descType defaults to 0. Touching outside
 * does not cancel the dialog.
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

/**
 * 提现成功dialog
 */

public class EarnWithdrawalSuccessDialog extends AdDialog {

    private MultipleTextView amountView;
    private TextView continueButton;
    private TextView descView;

    private String amountText;
    private TextView arriveBubbleView;
    private MultipleTextView feeView;
    private String feeAmount;

    /**
     * Chooses the description string: 1 selects desc3, and any other value, including the default
     * 0, selects desc1.
     */
    private int descType;

    public EarnWithdrawalSuccessDialog(Activity activity, String amountText) {
        super(activity);
        this.amountText = amountText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85f);
        this.descType = 0;
    }

    public EarnWithdrawalSuccessDialog(Activity activity, String amountText, String feeAmount) {
        super(activity);
        this.amountText = amountText;
        this.feeAmount = feeAmount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85f);
        this.descType = 0;
    }

    public EarnWithdrawalSuccessDialog(Activity activity, String amountText, int descType) {
        super(activity);
        this.amountText = amountText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85f);
        this.descType = descType;
    }

    @Override
    protected void initView() {
        continueButton = (TextView) findViewById(R.id.tv_continue);
        descView = (TextView) findViewById(R.id.tv_withdrawal_desc);
        amountView = (MultipleTextView) findViewById(R.id.mtv_withdrawal_amount);
        if (descType == 1) {
            descView.setText(getContext().getResources().getString(R.string.hzwz_text_earn_withdrawal_success_desc3));
        } else {
            descView.setText(getContext().getResources().getString(R.string.hzwz_text_earn_withdrawal_success_desc1));
        }
        // A null amount hides the amount view, while an empty string still shows it.
        if (amountText == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amountText);
        }

        arriveBubbleView = (TextView) findViewById(R.id.tv_arrive_bubble);
        feeView = (MultipleTextView) findViewById(R.id.mtv_withdrawal_fee);
        // The fee appears only when it is non-empty and parses above zero. For example, "0.50"
        // shows "￥0.50" and "0" stays hidden. A non-empty feeAmount must be numeric, because
        // Float.parseFloat throws otherwise.
        if(!TextUtils.isEmpty(feeAmount)&& Float.parseFloat(feeAmount)>0){
            arriveBubbleView.setVisibility(View.VISIBLE);
            feeView.setVisibility(View.VISIBLE);
            feeView.setContentText("￥" + feeAmount);
        }
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_earn_withdrawal_success;
    }

    @Override
    protected void bindListeners() {
        // Relies on initView having run first, since continueButton is assigned there.
        continueButton.setOnClickListener(view -> onContinueClick(view));
    }

    private void onContinueClick(View view) {
        // Repeated fast taps are ignored so that dismiss runs only once per tap burst.
        if(ClickUtils.isFastDoubleClick(view)){
            return;
        }
        dismiss();
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

}
