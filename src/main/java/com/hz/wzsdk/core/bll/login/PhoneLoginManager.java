/*
 * Handles phone-number login through a single shared manager. login either reports success at once
 * when a phone is already bound or opens the phone login screen through LoginPhoneHelper. Outcomes
 * reach the one stored OnUserLoginListener, which is cleared after it is notified. Presenter
 * callbacks inherited from LoginBaseManager can also complete that listener.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;

import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.entity.login.UserInfo;

import java.lang.ref.WeakReference;

public class PhoneLoginManager extends LoginBaseManager {

    private static PhoneLoginManager instance;

    private HZWzLogin.OnUserLoginListener loginListener;

    private PhoneLoginManager() {
    }

    /**
     * Created lazily on the first call and reused afterwards, so the bind flags persist across
     * logins.
     */
    public static PhoneLoginManager getInstance() {
        if (instance == null) {
            instance = new PhoneLoginManager();
        }
        return instance;
    }

    public void login(Activity activity, String scene, HZWzLogin.OnUserLoginListener listener) {
        activityRef = new WeakReference<>(activity);
        this.loginListener = listener;
        // Already bound: the call succeeds without showing any screen and drops the listener.
        if (isMobileBound()) {
            listener.onSuccess();
            loginListener = null;
            return;
        }

        LoginPhoneHelper.launch(activity, scene, new LoginPhoneHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Logger2.debug("LOGIN", "LoginPhoneHelper ===> userInfo : " + userInfo.toString());
                // A successful phone login replaces the token and marks the phone as bound and
                // WeChat as unbound.
                TokenManager.updateToken(userInfo.getHzToken());
                mobileBound = true;
                wxBound = false;
                // For the "auth" scene the listener is kept rather than notified here, so a later
                // showUserCheck or onLoginCancelled callback reports the outcome.
                if (!"auth".equals(scene)) {
                    if (loginListener != null) {
                        loginListener.onSuccess();
                    }
                    loginListener = null;
                }
                hideLoading();
                BlackManager.getInstance().refreshBlackInfo();
            }

            @Override
            public void onFail(String msg) {
                Logger2.debug("LOGIN", "LoginPhoneHelper ===> onFail");
                if (loginListener != null) {
                    loginListener.onFail(msg);
                }
                loginListener = null;
            }

            @Override
            public void onCancel() {
                Logger2.debug("LOGIN", "LoginPhoneHelper ===> onCancel");
                if (loginListener != null) {
                    loginListener.onCancel();
                }
                loginListener = null;
            }
        });
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onRequestError(String s) {

    }

    @Override
    public void onLoginCancelled() {
        super.onLoginCancelled();
        // A cancelled login is reported to the caller as visitor mode rather than as a cancel.
        if (loginListener != null)
            loginListener.onVisitor();
        loginListener = null;
    }

    @Override
    public void showUserCheck(UserCheckBean t) {
        // Updates the bind flags first, then reports success to any pending listener, whatever the
        // flags turned out to be.
        super.showUserCheck(t);
        if (loginListener != null)
            loginListener.onSuccess();
        loginListener = null;
    }
}
