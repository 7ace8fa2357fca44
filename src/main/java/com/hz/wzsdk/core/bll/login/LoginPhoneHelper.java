/*
 * Runs a phone-number login for an Activity, trying Umeng one-tap login first and falling back to
 * an SMS-code dialog. launch builds a helper whose constructor creates a presenter, prepares
 * either a full-screen or a floating SMS dialog, and sets up the one-tap verify helper, then
 * starts one-tap login. The token listener sends a good token to the presenter, reports a user
 * cancel through the callback, and otherwise opens the SMS dialog. The presenter replies through
 * the LoginView methods, which stop the progress dialog, run the resend countdown, or report
 * success or failure and close the login views.
 */
package com.hz.wzsdk.core.bll.login;

import com.hz.wzsdk.core.bll.login.authpage.AdUrlClickListener;
import com.hz.wzsdk.core.view.login.LoginView;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengConfig;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.entity.login.UserInfo;
import com.hz.wzsdk.core.login.presenter.LoginPresenter;
import com.hz.wzsdk.core.ui.dialog.login.FullLoginDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginPhoneFloatDialog;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

public class LoginPhoneHelper implements LoginView {

    private static final String TAG = "LoginPhoneHelper";

    private Activity activity;
    private String phoneNumber;
    private LoginCallback callback;
    /**
     * Created with this helper as its view, so every login and SMS result comes back through the
     * LoginView methods below.
     */
    public LoginPresenter presenter;
    /**
     * Stays null if initUMVerify throws before the assignment; dispatchLogin(3) then falls back to
     * the SMS dialog.
     */
    private UMVerifyHelper verifyHelper;
    private AdUrlClickListener authPage;

    //通用型 全屏弹窗
    protected FullLoginDialog fullDialog;
    //悬浮窗 样式
    protected LoginPhoneFloatDialog floatDialog;
    //验证码按钮
    TextView smsButton = null;

    /**
     * Registered in initUMVerify as both the token listener and the auth listener. Each handler
     * catches every Throwable and only logs it, so a bad payload cannot escape the callback.
     */
    private final UMTokenResultListener tokenListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String tokenRet) {
            try {
                UMTokenRet ret = UMTokenRet.fromJson(tokenRet);
                // An unparsable result is treated like a failure and opens the SMS dialog.
                if (ret == null) {
                    LogUtils2.debug(TAG, "UMVerify, onTokenSuccess, tokenRet is null");
                    dispatchLogin(2);
                    return;
                }

                LogUtils2.debug(TAG, "UMVerify, onTokenSuccess, tokenRet: " + ret.getCode());
                // Per the log below, this code marks a token that was obtained; any other code on
                // this path is only logged and nothing else happens.
                if ("600000".equals(ret.getCode())) {

                    LogUtils2.debug(TAG, "UMVerify, onTokenSuccess, 获取token成功: " + tokenRet);
                    // The auth page is released and the one-tap page closed before the token goes
                    // to the presenter; the outcome arrives in showLoginUserInfo or
                    // showLoginError.
                    if (authPage != null) authPage.release();
                    verifyHelper.quitLoginPage();
                    presenter.loginWithOneKey(UmengConfig.getInstance().appId, ret.getToken());
                }
            } catch (Throwable t) {
                LogUtils2.logErrorWithThrowable(TAG, "get token success, handle fail", t);
            }
        }

        @Override
        public void onTokenFailed(String tokenRet) {
            try {
                UMTokenRet ret = UMTokenRet.fromJson(tokenRet);
                LogUtils2.info(TAG, "UMVerify, onTokenFailed, reason: " + tokenRet);
                // ret may be null here; a null result or any code other than the cancel code falls
                // back to SMS. In both cases the auth page is released afterwards.
                if (ret != null && TextUtils.equals(ret.getCode(), "700000")) {
                    //用户点击取消按钮，关闭授权页回调
                    if (callback != null)
                        callback.onFail("用户取消一键登录");
                } else {
                    dispatchLogin(2);
                }
                if (authPage != null) authPage.release();
            } catch (Throwable t) {
                LogUtils2.logErrorWithThrowable(TAG, "get token fail, handle fail", t);
            }
        }
    };

    /**
     * The presenter must exist before initLoginView, because the dialog listeners call it. Both
     * views are built here, so dispatchLogin later only shows or hides them.
     */
    private LoginPhoneHelper(Activity activity, String phoneNumber, LoginCallback callback) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.presenter = new LoginPresenter(this);

        initLoginView();
        initUMVerify();
    }

    public interface LoginCallback {
        void onSuccess(UserInfo userInfo);

        void onFail(String msg);

        void onCancel();
    }

    /**
     * Login always starts with type 3 (one-tap); the SMS dialog appears only through a fallback.
     */
    public static void launch(Activity activity, String phoneNumber, LoginCallback callback
    ) {
        LogUtils2.debug(TAG, "launchLogin");

        new LoginPhoneHelper(activity, phoneNumber, callback)
                .dispatchLogin(3);
    }

    /**
     * Builds the view but does not show it. SDK type 2 gets the floating dialog; every other value
     * gets the full-screen one.
     */
    private void initLoginView() {
        //1.全屏  2，悬浮窗
        if (ContentConfig.getWz_sdk_type() == 2) {
            showFloatDialog();
        } else {
            showCodeDialog();
        }
    }

    //悬浮窗登录View
    private void showFloatDialog() {
        // The dialog is reused if it exists, but its listeners are set again on every call. The
        // send button is cached for the countdown.
        if (floatDialog == null) {
            floatDialog = new LoginPhoneFloatDialog(activity, phoneNumber);
        }
        floatDialog.setSendSmsListener(new LoginPhoneFloatDialog.SendSmsListener() {
            @Override
            public void onSendSmsClick(View view, String phoneNumber) {
                presenter.sendSmsCode(phoneNumber);
            }
        }).setLoginListener(new LoginPhoneFloatDialog.LoginListener() {
            @Override
            public void onLoginClick(View view, String phoneNumber, String msgCode) {
                // The progress dialog opened here is closed in showUserInfo, showLoginUserInfo,
                // showLoginError or showSmsError.
                showProgress();
                presenter.loginWithSmsCode(phoneNumber, msgCode);
            }
        }).setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCancel();
            }
        });

        smsButton = floatDialog.getSendSmsButton();
    }

    //全屏登录View
    private void showCodeDialog() {
        // The early return keeps the listeners from being attached twice to an existing dialog.
        if (fullDialog != null) return;

        fullDialog = new FullLoginDialog(activity, phoneNumber);
        fullDialog.setMode("1")
                .setSendSmsListener(new FullLoginDialog.SendSmsListener() {
                    @Override
                    public void onSendSms(View view, String phoneNumber) {
                        presenter.sendSmsCode(phoneNumber);
                    }
                }).setSubmitListener(new FullLoginDialog.LoginSubmitListener() {
            @Override
            public void onSubmit(View view, String phoneNumber, String msgCode) {
                showProgress();
                presenter.loginWithSmsCode(phoneNumber, msgCode);
            }
        }).setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCancel();
            }
        });
        smsButton = fullDialog.getSendSmsButton();
    }

    /**
     * Used when the cached button is empty; the floating dialog's button wins if both dialogs
     * exist.
     */
    private TextView getSmsButton() {
        if (floatDialog != null) return floatDialog.getSendSmsButton();
        if (fullDialog != null) return fullDialog.getSendSmsButton();
        return null;
    }

    /**
     * Closes both dialogs and the one-tap page and its loading view. dispatchLogin calls this
     * first, so only the view it then opens is left on screen.
     */
    protected void dismissLoginViews() {
        if (fullDialog != null) fullDialog.close();
        if (floatDialog != null) floatDialog.dismiss();
        if (verifyHelper != null) {
            verifyHelper.quitLoginPage();
            verifyHelper.hideLoginLoading();
        }
    }

    // 2: SMS code login, 3: one-tap token login
    protected void dispatchLogin(int loginType) {
        dismissLoginViews();
        switch (loginType) {
            case 2:
                //1.全屏  2，悬浮窗
                if (ContentConfig.getWz_sdk_type() == 1 || ContentConfig.getWz_sdk_type() == 0 || ContentConfig.getWz_sdk_type() == 3) {
                    fullDialog.show();
                } else {
                    DialogQueueManager.INSTANCE.addTask(activity, floatDialog, true);
                }
                break;
            case 3:
                LogUtils2.debug(TAG, "getLoginToken");
                // If one-tap setup failed, this recurses once into case 2 and shows the SMS
                // dialog.
                if (verifyHelper == null) {
                    dispatchLogin(2);
                    break;
                }
                // The result comes back asynchronously through tokenListener.
                verifyHelper.getLoginToken(activity, 2000);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        dismissProgress();
        // Success is reported only with a non-empty hz token; otherwise the views still close but
        // the callback gets nothing.
        if (callback != null && info != null && !TextUtils.isEmpty(info.getHzToken())) {
            callback.onSuccess(info);
        }
        dismissLoginViews();
    }

    @Override
    public void getSmsCodeSuccess() {
        if (smsButton == null) smsButton = getSmsButton();
        if (smsButton != null) {
            // The countdown is 60 * 1000 = 60000 ms. Each tick disables the button and, unless the
            // activity is finishing, shows the seconds left. onFinish puts back the resend text
            // and background and enables the button.
            presenter.startCountdown(60 * 1000L, new LoginPresenter.CountdownListener() {
                @Override
                public void tick(int leftSeconds) {
                    smsButton.setEnabled(false);
                    smsButton.setBackground(activity.getDrawable(R.drawable.shape_common_button_r12_bg2));
                    if (!activity.isFinishing()) {
                        smsButton.setText(String.format(activity.getResources().getString(R.string.wz_login_sms_sceond), leftSeconds));
                    }
                }

                @Override
                public void onFinish() {
                    smsButton.setText(R.string.wz_login_sms_reacquire);
                    smsButton.setBackground(activity.getDrawable(R.drawable.shape_common_button_r12_bg));
                    smsButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onError(String commonError) {

    }

    @Override
    public void showSmsError(String errorMsg) {
        // errorMsg is not shown. dispatchLogin(2) closes every view and then opens the SMS dialog
        // again.
        dismissProgress();
        dispatchLogin(2);
    }

    @Override
    public void onToast() {

    }

    @Override
    public void onToast(String msg) {

    }

    public void dismissProgress() {
        CustomProgressDialog.disMissDialog();
    }

    @Override
    public void showLoginUserInfo(UserInfo userInfo) {
        // Unlike showUserInfo, the user info is passed on without a token check, and the callback
        // runs before the views close.
        if (callback != null) callback.onSuccess(userInfo);
        dismissLoginViews();
        dismissProgress();
    }

    @Override
    public void showLoginError(String errorMsg) {
        // The login views are not closed here, so the SMS dialog stays open for another try after
        // the toast.
        dismissProgress();
        ToastUtils.toast(errorMsg);
        if (callback != null) callback.onFail(errorMsg);
    }

    /**
     * Any Throwable is only logged, which can leave verifyHelper set while authPage is null; both
     * token handlers check authPage before using it.
     */
    protected void initUMVerify() {
        try {
            verifyHelper = UMVerifyHelper.getInstance(activity, tokenListener);
            verifyHelper.setAuthListener(tokenListener);
            verifyHelper.setLoggerEnable(AppUtils.isAppDebug());
            verifyHelper.setAuthSDKInfo(UmengConfig.getInstance().appSecret);
            authPage = AdUrlClickListener.create2(activity, verifyHelper);
            // The auth page's switch action moves the user from one-tap to the SMS dialog.
            authPage.setSwitchListener(new AdUrlClickListener.SwitchListener() {
                @Override
                public void onSwitchClick() {
                    dispatchLogin(2);
                }
            });
            authPage.setupPage();
        } catch (Throwable t) {
            LogUtils2.errorWithThrowable("login dialog manager, initUMVerify fail", t);
        }
    }

    public void showProgress() {
        // The progress dialog is static; dismissProgress closes it with no reference to this
        // helper.
        CustomProgressDialog.show(activity);
    }

    @Override
    public void onRequestError(String msg) {

    }

}
