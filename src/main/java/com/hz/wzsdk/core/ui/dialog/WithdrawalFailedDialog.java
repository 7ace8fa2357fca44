/*
 * Builds a centred, non-cancelable withdrawal-failure dialog whose bind button dismisses it and
 * starts the "OPERATE_BIND_WECHAT" quick operation. The hideBindButton flag is stored by the
 * constructor and applied when initView runs, so it has to be passed at construction. The
 * quick-operation callback shows a toast for failure or success. On success it also calls the
 * BindSuccessListener if one has been set.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class WithdrawalFailedDialog extends AdDialog {

    private Button btnRecord;
    private Button btnBind;
    private BindSuccessListener bindListener;

    /**
     * Read only in initView: when true, the bind button is set to GONE.
     */
    private boolean hideBindButton;

    public WithdrawalFailedDialog(Activity activity, boolean hideBindButton) {
        super(activity);
        this.hideBindButton = hideBindButton;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        // Only the bind button is looked up here, so the btnRecord null check below decides
        // whether anything happens to it.
        btnBind = findViewById(R.id.btn_withdrawal_failed_bind);

        if (hideBindButton) {
            if (btnRecord != null) {
                btnRecord.setVisibility(View.GONE);
            }
            btnBind.setVisibility(View.GONE);
        }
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
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_failed;
    }

    /**
     * Depends on initView having assigned btnBind beforehand; otherwise the setOnClickListener
     * call would dereference null.
     */
    @Override
    protected void bindListeners() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the quick operation starts, so the toasts and
                // listener calls in the callback fire with the dialog already closed.
                dismiss();
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.toast(message);
                    }

                    @Override
                    public void onSuccess(String successMessage) {
                        ToastUtils.toast(R.string.hzwz_text_bind_success);

                        // The listener field is read when the callback fires, not when it is
                        // created, so a listener set after show still receives the event.
                        if (bindListener != null) {
                            bindListener.onBindSuccess();
                        }
                    }

                    @Override
                    public void onVideoPlayComplete() {
                    }

                    @Override
                    public void onRewardResult(boolean isValid) {
                    }

                    @Override
                    public void onAdInfo(WzAdInfo art) {
                    }
                });
            }
        });
    }

    public void setBindListener(BindSuccessListener bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    public interface BindSuccessListener {
        void onBindSuccess();
    }
}
