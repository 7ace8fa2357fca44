/*
 * Shows a non-cancelable dialog built from the withdrawal-account-error layout, with one fill-info
 * button that closes it and notifies an optional OnFillInfoListener.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

public class WithdrawalAccountErrorDialog extends AdDialog {

    private ShapeTextView fillInfoButton;
    private OnFillInfoListener listener;

    public WithdrawalAccountErrorDialog(Activity context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowSize(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        fillInfoButton = findViewById(R.id.btn_fill_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_account_error;
    }

    @Override
    protected void bindListeners() {
        fillInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already closed;
                // with no listener set, the button only closes it.
                dismiss();
                if (listener != null) {
                    listener.onFillInfo();
                }
            }
        });
    }

    /**
     * Can be called any time before the tap, because the listener field is read when the button is
     * clicked, not when the click handler is bound.
     */
    public void setListener(OnFillInfoListener listener) {
        this.listener = listener;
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

    public interface OnFillInfoListener {
        void onFillInfo();
    }
}
