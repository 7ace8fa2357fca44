/*
 * Ends the newcomer flow with two choices, going to withdraw or going to earn. Each button
 * forwards the choice to the EndCallback given in the constructor and then dismisses.
 * isCloseEnabled returns false here, while back press and ad loading return true.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 *  新手引导弹窗
 *
 */
public class NoviceEndDialog extends AdDialog {
    /**
     * Both click handlers call it without a null check, so callers pass a non-null callback.
     */
    private EndCallback endCallback;
    private TextView withdrawButton;
    private TextView earnButton;

    public NoviceEndDialog(Activity activity, EndCallback endCallback) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85);
        this.endCallback = endCallback;
    }

    @Override
    protected void initView() {
        withdrawButton = findViewById(R.id.tv_go_withdrawal);
        earnButton = findViewById(R.id.tv_go_earn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_novice_end;
    }

    @Override
    protected void bindListeners() {
        // The choice is reported before dismiss so the host can act while the dialog is still up.
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCallback.onWithdrawClick();
                dismiss();
            }
        });
        // Same order as the withdraw button, calling onEarnClick instead.
        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCallback.onEarnClick();
                dismiss();
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    public interface EndCallback {
        void onEarnClick();

        void onWithdrawClick();
    }
}
