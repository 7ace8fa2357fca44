/*
 * Shows a centred dialog at 85% of the screen width that reports a finished task with its title
 * and money amount. It loads no ad and has no close control. It can be left only through the
 * finish button, because the back key and taps outside are disabled. showFinishTask fills in the
 * text and shows the dialog.
 */
package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class GameFinishTaskDialog extends AdDialog {

    private TextView finishButton;
    private TextView moneyView;
    private TextView titleView;

    public GameFinishTaskDialog(Activity context) {
        super(context, 0L);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, .85);
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }

    @Override
    protected void initView() {
        finishButton = findViewById(R.id.tv_finish_task_finish);
        moneyView = findViewById(R.id.tv_finish_task_money);
        titleView = findViewById(R.id.tv_finish_task_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_finish_task_layout;
    }

    @Override
    protected void bindListeners() {
        // This is the only dismiss path the dialog offers.
        finishButton.setOnClickListener(view -> {
            onDismissClick(view);
        });
    }

    public void showFinishTask(String title, float money) {
        // Does nothing, and shows nothing, for an empty title or a zero or negative amount.
        if (TextUtils.isEmpty(title) || money <= 0) {
            return;
        }
        // Looks the views up here when initView has not yet run, so the dialog can be filled
        // before it is first shown.
        if (titleView == null) {
            titleView = findViewById(R.id.tv_finish_task_title);
        }

        if (moneyView == null) {
            moneyView = findViewById(R.id.tv_finish_task_money);
        }

        if (finishButton == null) {
            finishButton = findViewById(R.id.tv_finish_task_finish);
        }
        titleView.setText(title);
        // The float is written as text, so 2.5f shows as "2.5" and 3f shows as "3.0".
        moneyView.setText("" + money);
        this.show();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }
}
