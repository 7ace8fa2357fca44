/*
 * Shows a fixed tip from its main layout plus the shared extra button layout, with no view logic
 * of its own. Like InviteQrcodeDialog, it passes 0L to the base constructor and returns false from
 * canLoadAd. Cancel, outside taps and back press are all disabled.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class NetTipsDialog extends AdDialog {
    public NetTipsDialog(Activity context) {
        super(context, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_net_tips;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }
}
