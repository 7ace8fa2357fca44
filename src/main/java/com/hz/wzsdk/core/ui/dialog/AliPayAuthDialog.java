/*
 * Asks the user to authorize an Alipay binding and reports the outcome through AuthCallback.
 * Tapping OK first ensures the user is logged in. A freshly logged-in user who is already bound is
 * confirmed without re-binding, while every other case goes through HZWzLogin.loginWithAlipay.
 * Every dismiss, whether from confirm, cancel or a base-class close, also asks DialogApi to show
 * the activity-chap dialog for the same activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.MineInfo;

public class AliPayAuthDialog extends AdDialog {

    private TextView tvCancel, tvOk;
    /**
     * Receives onConfirm after a successful or existing binding and cancel when the cancel button
     * is tapped. It may be null, and each call is guarded.
     */
    private AuthCallback authCallback;
    private String tipText;

    /**
     * Outside touches and back-cancel are turned off, so the buttons drive the result.
     */
    public AliPayAuthDialog(Activity context, String tipText, AliPayAuthDialog.AuthCallback authCallback) {
        super(context);
        this.tipText = tipText;
        this.authCallback = authCallback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * Notifies the callback before dismissing, so cancel runs before the chained DialogApi call in
     * dismiss.
     */
    private void onCancelClick(View v) {
        if (authCallback != null) {
            authCallback.cancel();
        }
        dismiss();
    }

    @Override
    protected void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alipay_auth_tips;
    }

    @Override
    protected void bindListeners() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The login state decides the route: a login first, then a bind-status lookup, or
                // straight to binding.
                if (!HZWzLogin.isLoggedIn()) {
                    HZWzLogin.login(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
                        @Override
                        public void onSuccess() {
                            // Fetches fresh user info after login, since the bind status of the
                            // newly logged-in account is not known yet.
                            UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
                                @Override
                                public void onSuccess3(MineInfo d) {
                                    int alipayBind = d.getAlipayBind();
                                    // An alipayBind value of 1 counts as already bound and skips
                                    // authorization. Any other value starts binding.
                                    if (alipayBind == 1) {
                                        if (authCallback != null) {
                                            authCallback.onConfirm();
                                            dismiss();
                                        }
                                    } else {
                                        HZWzLogin.loginWithAlipay(activityRef.get(), new HZWzLogin.OnWechatBindStateListener() {
                                            @Override
                                            public void onAuthCancel() {
                                                ToastUtils.toast("授权取消");
                                            }

                                            @Override
                                            public void onBindSuccess() {
                                                // Refreshes the cached user info so the new binding
                                                // shows up before the caller is told to continue.
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                if (authCallback != null) {
                                                    authCallback.onConfirm();
                                                    dismiss();
                                                }
                                            }

                                            @Override
                                            public void onBindFail(String message) {
                                                ToastUtils.toast(message);
                                            }

                                            @Override
                                            public void onBindError(String message) {
                                                ToastUtils.toast(message);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    ToastUtils.toast(message);
                                }
                            });
                        }

                        @Override
                        public void onVisitor() {

                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.toast("登录取消");
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtils.toast(message);
                        }
                    });
                } else {
                    // An already logged-in user is sent to binding without a bind-status check.
                    // Cancel, failure and error only toast a message, and the dialog stays open
                    // for another try.
                    HZWzLogin.loginWithAlipay(activityRef.get(), new HZWzLogin.OnWechatBindStateListener() {
                        @Override
                        public void onAuthCancel() {
                            ToastUtils.toast("授权取消");
                        }

                        @Override
                        public void onBindSuccess() {
                            UserInfoManager.getInstance().refreshUserInfo();
                            if (authCallback != null) {
                                authCallback.onConfirm();
                                dismiss();
                            }
                        }

                        @Override
                        public void onBindFail(String message) {
                            ToastUtils.toast(message);
                        }

                        @Override
                        public void onBindError(String message) {
                            ToastUtils.toast(message);
                        }
                    });
                }
            }
        });
        // The cancel button reuses onCancelClick through a method reference.
        tvCancel.setOnClickListener(this::onCancelClick);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    /**
     * Returns true, letting the base dialog load an ad for this dialog.
     */
    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Implemented by the caller: onConfirm means Alipay is bound, and cancel means the user
     * declined from this dialog.
     */
    public interface AuthCallback {

        void onConfirm();

        void cancel();
    }
}
