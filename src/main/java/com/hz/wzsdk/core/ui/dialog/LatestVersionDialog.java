/*
 * Shows a static message built from two layouts: its main layout and the shared extra button
 * layout returned by getExtraLayoutId. It has no view logic of its own. Cancel, outside taps and
 * back press are all disabled, and closing is left to the base class, where isCloseEnabled returns
 * true.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class LatestVersionDialog extends AdDialog {
    public LatestVersionDialog(Activity context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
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
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_latest_version_layout;

    }
}
