/*
 * Modal dialog with a confirm and a cancel button that reports the choice to an OnAbandonListener.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class AbandonDialog extends AdDialog {

    private TextView confirmBtn;
    private TextView cancelBtn;

    private OnAbandonListener listener;

    public AbandonDialog(Activity activity, OnAbandonListener listener) {
        super(activity);
        this.listener = listener;
        // Back presses and outside taps are disabled, so only the two buttons close the dialog,
        // and each of them calls the listener once.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);

    }

    @Override
    protected void initView() {
        confirmBtn = findViewById(R.id.confirm_btn);
        cancelBtn = findViewById(R.id.cancle_btn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_abandon;
    }

    @Override
    protected void bindListeners() {
        // The buttons set in initView must exist before this runs, or setOnClickListener throws.
        cancelBtn.setOnClickListener(view -> onCancelClick(view));
        confirmBtn.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onCancelClick(View view) {
        dismiss();
        listener.onCancel();
    }

    /**
     * Confirm notifies the listener before dismissing, while cancel dismisses first; the listener
     * must be non-null for either click.
     */
    private void onConfirmClick(View view) {
        listener.confirm();
        dismiss();
    }

    public interface OnAbandonListener {
        void onCancel();

        void confirm();
    }
}
