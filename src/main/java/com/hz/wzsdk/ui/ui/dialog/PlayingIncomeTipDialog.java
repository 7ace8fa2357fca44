/*
 * Shows a fixed tip about income from playing, built from dialog_playing_income_tips plus the
 * extra layout dialog_got_button_layout. No views are looked up and no listeners are set, so
 * initView and bindListeners are empty; the close and ad hooks return true and back press returns
 * false.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class PlayingIncomeTipDialog extends AdDialog {

    public PlayingIncomeTipDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_playing_income_tips;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    /**
     * Back press is off, as in NoviceExplainDialog, which uses the same extra layout.
     */
    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
