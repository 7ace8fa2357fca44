/*
 * Asks the user to authorize Alipay for a withdrawal of the given amount and reports the outcome
 * through OnAliPayAuthListener. The OK button first makes sure the user is logged in through
 * HZWzLogin. After a fresh login it fetches user info and reports success at once if Alipay is
 * already bound; otherwise, and whenever the user was already logged in, login() runs the Alipay
 * bind. The deposit-balance text reports onFail2 and the container reports cancel. Every path that
 * reports to the listener also dismisses, and dismiss passes the activity to
 * DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;

public class AliPayAuthDialog extends AdDialog {

    private MultipleTextView amountView;
    private TextView depositBalanceView;
    private TextView okButton;
    private View container;
    private float amount;
    private OnAliPayAuthListener listener;
    public AliPayAuthDialog(Activity activity, float amount, OnAliPayAuthListener listener) {
        super(activity);
        this.amount = amount;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
    }



    @Override
    protected void initView() {
        okButton = findViewById(R.id.tv_ok);
        container = findViewById(R.id.container);
        amountView = findViewById(R.id.tv_amount);
        depositBalanceView = findViewById(R.id.tv_depositBalance);
       amountView.setContentText(WithdrawalTextUtils.formatAmountTrimmed(amount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alipay_auth;
    }

    @Override
    protected void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap that ClickUtils judges too fast, so a double tap does not start
                // two login or bind flows.
                if (ClickUtils.isFastDoubleClick(view)) return;
                if (!HZWzLogin.isLoggedIn()) {
                    HZWzLogin.login(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
                        @Override
                        public void onSuccess() {
                            UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
                                @Override
                                public void onSuccess3(MineInfo info) {
                                    // When getAlipayBind() is 1, the bind step is skipped and
                                    // success is reported. Any other value runs the Alipay bind in
                                    // login().
                                    if (info.getAlipayBind() == 1){
                                        dismiss();
                                        if (listener != null) {
                                            listener.onSuccess4();
                                        }
                                    } else {
                                        login();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    // A failed fetch only shows a toast; the dialog stays open so
                                    // the user can tap OK again.
                                    ToastUtils.toast(error);
                                }
                            });
                        }

                        // A failed or cancelled login only shows a toast; the listener hears
                        // nothing and the dialog stays open.
                        @Override
                        public void onFail(String error) {
                            ToastUtils.toast(error);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.toast("登录取消");
                        }

                        @Override
                        public void onVisitor() {

                        }
                    });
                } else {
                    // An already logged-in user goes straight to the Alipay bind, without the
                    // bound-flag check done after a fresh login.
                    login();
                }

            }
        });

        // Choosing the deposit balance reports onFail2, the same callback a failed bind uses.
        depositBalanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFail2();
                }
                dismiss();
            }
        });

        // A tap on the container reports cancel and then closes the dialog.
        container.setOnClickListener(view -> onCancelClick(view));

    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Binds through HZWzLogin.loginWithAlipay. Success refreshes user info before reporting onSuccess4;
     * every failure or cancel reports onFail2.
     */
    private void login() {
        HZWzLogin.loginWithAlipay(activityRef.get(), new HZWzLogin.OnWechatBindStateListener() {
            @Override
            public void onBindSuccess() {
                // Unlike the login path, which fetches user info and waits for the result, success
                // here is reported as soon as refreshUserInfo returns.
                UserInfoManager.getInstance().refreshUserInfo();
                dismiss();
                if (listener != null) {
                    listener.onSuccess4();
                }
            }

            @Override
            public void onBindFail(String error) {
                ToastUtils.toast(error);
                dismiss();
                if (listener != null) {
                    listener.onFail2();
                }
            }

            @Override
            public void onBindError(String code) {
                ToastUtils.toast(code);
                dismiss();
                if (listener != null) {
                    listener.onFail2();
                }
            }

            @Override
            public void onAuthCancel() {
                ToastUtils.toast("授权取消");
                dismiss();
                if (listener != null) {
                    listener.onFail2();
                }
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

        /**
         * onSuccess4 means Alipay is bound, cancel means the container was tapped, and onFail2
         * covers any failed or cancelled bind as well as the deposit-balance choice.
         */
        public interface OnAliPayAuthListener{
        void onSuccess4();
        void cancel();
        void onFail2();
    }
}
