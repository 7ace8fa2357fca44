/*
 * Shows a centered confirmation dialog that passes the agree button and the close icon to an
 * OnPermissionCallback. It cannot be cancelled by the back key or an outside tap. Neither handler
 * dismisses the dialog, so the callback must close it.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.hz.wzsdk.core.R;

/**
 * 同意权限弹框
 */
public class PermissionDialog extends AdDialog {

    private OnPermissionCallback callback2;

    public PermissionDialog(@NonNull Activity activity, OnPermissionCallback callback) {
        super(activity, 0L);
        this.callback2 = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndDim(Gravity.CENTER, 0.85f);
        // Copies the current window attributes so that only y changes, which shifts the centered
        // window vertically by dp_30.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.y = activity.getResources().getDimensionPixelSize(R.dimen.dp_30);
        getWindow().setAttributes(params);
    }

    @Override
    protected void initView() {
        Button button = findViewById(R.id.btn_agree);
        // With a null callback, both taps do nothing and the dialog stays open.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback2 != null) {
                    callback2.onCancel();
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback2 != null) {
                    callback2.onOk();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_permission_dialog;
    }

    @Override
    protected boolean isTransparent() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    /**
     * onOk answers the agree button and onCancel answers the close icon.
     */
    public interface OnPermissionCallback {
        void onOk();
        void onCancel();
    }
}
