/*
 * Shows a centered, non-cancelable exchange-failure notice at 85% width. Its only button dismisses
 * it, and the overridden flags return true for close, back press and ad loading.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class ExchangeFailedDialog extends AdDialog {

    public ExchangeFailedDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * Bound in bindListeners as a method reference. It only dismisses, so the failure notice
     * leaves nothing else behind.
     */
    private void onMoreClicked(View view) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exchange_failed_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_eran_more).setOnClickListener(this::onMoreClicked);
    }
}
