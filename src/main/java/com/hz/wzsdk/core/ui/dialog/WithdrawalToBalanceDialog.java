/*
 * Shows a centred, non-cancelable dialog after a withdrawal has gone to the balance. It offers a
 * record button that only closes the dialog and a bind button that closes it and starts the
 * "WITHDRAWAL" quick operation. Every dismiss, from either button or any other path, also asks
 * DialogApi to show its activity dialog for the same activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class WithdrawalToBalanceDialog extends AdDialog {

    private Button btnRecord;
    private Button btnBind;

    public WithdrawalToBalanceDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        btnRecord = findViewById(R.id.btn_withdrawal_failed_record);
        btnBind = findViewById(R.id.btn_withdrawal_failed_bind);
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
        return R.layout.dialog_withdrawal_to_balance;
    }

    /**
     * Stored by setListener; nothing in this class calls onConfirm or onCancel.
     */
    private BalanceActionListener listener;

    public void setListener(BalanceActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindListeners() {
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Because dismiss runs first, showActivityChap is requested before the
                // "WITHDRAWAL" operation starts.
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "WITHDRAWAL");
            }
        });
    }

    /**
     * Overriding dismiss puts the follow-up dialog on every close path, not just the two buttons.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    public interface BalanceActionListener {

        void onConfirm();

        void onCancel();
    }
}
