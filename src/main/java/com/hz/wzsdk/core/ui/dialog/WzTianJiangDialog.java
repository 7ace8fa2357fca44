/*
 * Shows a centered, non-cancelable dialog with a close button and an open button, and enables ad
 * loading through canLoadAd. Each button notifies the callback first and then dismisses. Back
 * presses and outside touches do not cancel it, so these buttons are the exits this class sets up.
 * Unlike the withdrawal dialog, dismiss is not overridden, so the callback is called only from the
 * click handlers.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

/**
 * 天降红包对话框
 */
public class WzTianJiangDialog extends AdDialog {

    private Activity activity;
    private WzTianJiangCallback callback;
    private ImageView closeButton;
    private ImageView openButton;
    private TextView goldText;



    public WzTianJiangDialog(Activity activity, WzTianJiangCallback callback) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setDialogLayout(Gravity.CENTER, 0.96d);
        this.callback = callback;
    }



    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    private void onCloseClick(View v) {
        // Because the callback runs before dismiss, it still sees the dialog showing. A dismiss
        // from any other path calls no callback.
        if (callback != null) {
            callback.onDialogDismiss();
        }
        dismiss();
    }
    private void onOpenClick(View v) {
        if (callback != null) {
            // The open button reports onReceive, while the close button reports onDialogDismiss;
            // both close the dialog afterwards.
            callback.onReceive();
        }
        dismiss();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tianjiang_main;
    }

    @Override
    protected void initView( ) {
        closeButton = findViewById(R.id.iv_tianjiang_dialog_close);
        goldText = findViewById(R.id.tv_dialog_tianjiang_gold);
        openButton = findViewById(R.id.iv_dialog_tianjiang_open);


    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        openButton.setOnClickListener(this::onOpenClick);
    }

    public interface WzTianJiangCallback {
        void onReceive();

        void onDialogDismiss();
    }
}
