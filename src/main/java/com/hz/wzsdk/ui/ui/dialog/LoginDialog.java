/*
 * Prompts a user with no linked WeChat account to bind one. A click on the login button starts the
 * bind through QuickManager and closes the dialog at once; the result arrives later in the
 * OperateCallback, which toasts the failure message, or toasts a success string and calls
 * BindCallback.onBindSuccess.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 *  未绑定微信弹窗
 *
 */
public class LoginDialog extends AdDialog {

    /**
     * Kept separately because QuickManager.startWithAndroid needs the Activity.
     */
    private Activity activity;
    private BindCallback bindCallback;
    private TextView loginButton;

    public LoginDialog(Activity activity, BindCallback bindCallback) {
        super(activity);
        this.activity = activity;
        this.bindCallback = bindCallback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    /**
     * Only onFail and onSuccess act; the ad, video and reward callbacks do nothing for this
     * operation.
     */
    private void bindWechat() {
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
            @Override
            public void onFail(String code, String msg) {
                // On failure only the message is toasted; bindCallback is not told.
                ToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
                // The null check lets callers pass no callback and rely on the toast alone.
                if (null != bindCallback) {
                    bindCallback.onBindSuccess();
                }
            }

            @Override
            public void onAdInfo(WzAdInfo info) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isSucess) {

            }
        });
    }

    @Override
    protected void initView() {
        loginButton = findViewById(R.id.tv_login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not wait for the bind result, so the outcome is reported only
                // through the toasts and bindCallback.
                bindWechat();
                dismiss();
            }
        });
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

    public interface BindCallback {
        void onBindSuccess();
    }
}
