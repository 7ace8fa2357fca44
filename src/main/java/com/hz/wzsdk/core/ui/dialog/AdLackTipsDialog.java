/*
 * Non-cancellable tip dialog built on the ad dialog base: it shows dialog_ad_lack_tips, loads an
 * ad and shows the close area. Its zero duration means no countdown, so a close tap works at once.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class AdLackTipsDialog extends AdDialog {

    public AdLackTipsDialog(Activity activity) {
        super(activity, 0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        applyWindowLayout(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_lack_tips;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean showIntervalViews() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

}
