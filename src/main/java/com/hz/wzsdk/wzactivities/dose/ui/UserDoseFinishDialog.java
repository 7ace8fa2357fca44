/*
 * Shows a completion message that can be closed only with its finish button: outside touches and
 * cancelling are turned off, the close control and back key are disabled, and no ad is loaded into
 * it. Closing it asks DialogApi to show the next activity dialog for the activity held in the base
 * dialog's activityRef.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseFinishDialog extends AdDialog {

    private TextView contentTv;
    private TextView finishBtn;
    private Activity activity;

    public UserDoseFinishDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
    }

    /**
     * bindListeners uses finishBtn, so it relies on this lookup having run first.
     */
    @Override
    protected void initView() {
        contentTv = findViewById(R.id.tv_content);
        finishBtn = findViewById(R.id.tv_finish);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_finish;
    }

    @Override
    protected void bindListeners() {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDoseFinishDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance()
                .showActivityChap(activityRef.get());
    }


    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
