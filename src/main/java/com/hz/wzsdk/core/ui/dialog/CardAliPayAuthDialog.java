/*
 * Shows a centred modal at 85% width that displays a withdrawal amount and asks the user to
 * authorise Alipay before a membership-card withdrawal continues. Confirm ignores fast repeat
 * taps. If the user is not logged in, it runs login and then fetches user info: an account already
 * bound to Alipay continues at once, otherwise Alipay authorisation is started. A logged-in user
 * goes straight to Alipay authorisation. A successful bind refreshes user info and reports
 * onConfirm, while the close button reports cancel. Any dismiss on this dialog then asks DialogApi
 * to show its activity chap for the same activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.MineInfo;

/**
 * 会员卡提现 - 支付宝授权提示弹窗
 */
public class CardAliPayAuthDialog extends AdDialog {
    //提现面值
    private MultipleTextView amountView;
    private TextView confirmView;
    /**
     * The raw amount; it is only formatted for display in initView.
     */
    private float amount;
    /**
     * May be null, and every call on it is guarded.
     */
    private AuthResultListener listener;

    public interface AuthResultListener {
        void onConfirm();

        void cancel();
    }

    /**
     * Outside touches and the back key cannot cancel the dialog, so it closes only through confirm
     * or the close button.
     */
    public CardAliPayAuthDialog(Activity activity, float amount, AuthResultListener listener) {
        super(activity);
        this.amount = amount;
        this.listener = listener;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 添加宽度限制
        setWindowLayout(Gravity.CENTER, 0.85f); // 85% 宽度
    }

    /**
     * The cancel callback fires before dismiss, so the listener hears about it before the
     * overridden dismiss calls showActivityChap.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    @Override
    protected void initView() {
        confirmView = findViewById(R.id.tv_ok);
        amountView = findViewById(R.id.tv_amount);
        // The amount is shown through WithdrawalTextUtils.formatAmountTrimmed rather than as the
        // raw float.
        amountView.setContentText(com.hz.wzsdk.core.utils.WithdrawalTextUtils.formatAmountTrimmed(amount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_card_alipay_auth;
    }

    @Override
    protected void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap returns early, so login or authorisation is not launched
                // twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The branch decides whether bind state is checked first (after login) or skipped
                // (already logged in).
                if (!HZWzLogin.isLoggedIn()) {
                    HZWzLogin.login(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
                        @Override
                        public void onCancel() {
                            ToastUtils.toast("登录取消");
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            ToastUtils.toast(errorMessage);
                        }

                        @Override
                        public void onSuccess() {
                            // After a fresh login, bind state comes from newly fetched user info,
                            // so an account that is already bound skips authorisation.
                            UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
                                @Override
                                public void onError(String error) {
                                    ToastUtils.toast(error);
                                }

                                @Override
                                public void onSuccess3(MineInfo mineInfo) {
                                    // Only a value of exactly 1 continues straight away; any other
                                    // value starts Alipay authorisation.
                                    if (mineInfo.getAlipayBind() == 1) {
                                        // 关闭弹窗，继续提现流程的回调
                                        dismiss();
                                        if (listener != null) {
                                            listener.onConfirm();
                                        }
                                    } else {
                                        // 未绑定支付宝，启动授权
                                        HZWzLogin.loginWithAlipay(activityRef.get(), new HZWzLogin.OnWechatBindStateListener() {
                                            @Override
                                            public void onAuthCancel() {
                                                ToastUtils.toast("授权取消");
                                            }

                                            @Override
                                            public void onBindSuccess() {
                                                // 绑定成功继续提现流程
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                dismiss();
                                                if (listener != null) {
                                                    listener.onConfirm();
                                                }
                                            }

                                            @Override
                                            public void onBindFail(String errorMessage) {
                                                ToastUtils.toast(errorMessage);
                                            }

                                            @Override
                                            public void onBindError(String errorMessage) {
                                                ToastUtils.toast(errorMessage);
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVisitor() {
                        }
                    });
                } else {
                    // 已登录，直接绑定支付宝
                    HZWzLogin.loginWithAlipay(activityRef.get(), new HZWzLogin.OnWechatBindStateListener() {
                        @Override
                        public void onAuthCancel() {
                            ToastUtils.toast("授权取消");
                        }

                        @Override
                        public void onBindSuccess() {
                            // 绑定成功继续提现流程
                            UserInfoManager.getInstance().refreshUserInfo();
                            // Here onConfirm fires before dismiss, the reverse of the order in the
                            // post-login path.
                            if (listener != null) {
                                listener.onConfirm();
                                dismiss();
                            }
                        }

                        @Override
                        public void onBindFail(String errorMessage) {
                            ToastUtils.toast(errorMessage);
                        }


                        @Override
                        public void onBindError(String errorMessage) {
                            ToastUtils.toast(errorMessage);
                        }
                    });
                }
            }
        });

        // 关闭按钮事件
        closeImage.setOnClickListener(this::onCancelClick);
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
     * Overridden so that every dismissal, whether from close or a successful confirm, is followed
     * by DialogApi.showActivityChap for the host activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
