package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * Tells where the look-and-earn rewards went (a fixed text).
 */
public class LookLookUserHistoryDialog extends AdDialog {

    public LookLookUserHistoryDialog(Activity activity) {
        super(activity);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.wzact_look_look_history);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_user_history;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
