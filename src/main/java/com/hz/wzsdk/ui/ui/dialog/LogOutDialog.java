/*
 * Asks the user to confirm logging out with an exit and a cancel button. The host registers a
 * LogOutListener through setLogOutListener; each click reports to that listener when one is set
 * and then dismisses the dialog. bindListeners uses the buttons looked up in initView, so it needs
 * initView to have run first.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class LogOutDialog extends AdDialog {

    private TextView exitButton;
    private TextView cancelButton;

    public interface LogOutListener{
        void exit();
        void cancel();
    }

    /**
     * May stay null; a click then just closes the dialog.
     */
    private LogOutListener listener;

    public LogOutDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    public void setLogOutListener(LogOutListener listener){
        this.listener = listener;
    }

    @Override
    protected void initView() {
        exitButton = findViewById(R.id.btn_exit);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_log_out_layout;
    }

    @Override
    protected void bindListeners() {
        exitButton.setOnClickListener(this::onExitClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * The listener is called before dismiss, so the host hears about the choice while the dialog
     * is still showing.
     */
    private void onExitClick(View view) {
        if (listener != null){
            listener.exit();
        }
        dismiss();
    }

    /**
     * Same order as the exit path, with cancel reported instead.
     */
    private void onCancelClick(View view) {
        if (listener != null){
            listener.cancel();
        }
        dismiss();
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
}
