/*
 * Exposes the SDK's login and account-binding operations through one lazily created instance. Each
 * method hands its arguments straight to a static HZWzLogin entry point and keeps no state of its
 * own. Callers get the instance from getInstance and then call methods in whatever order their
 * flow needs. The only check made here is the non-null guard in the listener form of logout.
 */
package com.hz.wzsdk.core.api;

import android.app.Activity;

import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;

/**
 * 登录接口
 *
 * @filename: LoginApi
 */
public class LoginApi {
    private static LoginApi instance;

    private LoginApi() {
    }

    public static LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    public void auth(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        HZWzLogin.bindWechat(activity, listener);
    }

    public void authAliPay(Activity activity, HZWzLogin.OnWechatBindStateListener listener) {
        HZWzLogin.loginWithAlipay(activity, listener);
    }

    /**
     * 获取用户授权状态
     *
     * @return 为true代表已授权，false-未授权
     */
    public boolean isAuth() {
        // Reports HZWzLogin.isLoggedIn, while isLogin below reports HZWzLogin.isBound; choose by
        // what those calls return, not by these method names.
        return HZWzLogin.isLoggedIn();
    }

    /**
     * 获取用户登录状态
     *
     * @return 为true代表已登录，false-未登录
     */
    public boolean isLogin() {
        return HZWzLogin.isBound();
    }

    /**
     * 登录接口
     */
    public void login(Activity activity, HZWzLogin.OnUserLoginListener listener) {
        // An empty string is always passed as the second HZWzLogin.login argument, and callers
        // cannot supply their own value.
        HZWzLogin.login(activity, "", listener);
    }

    /**
     * 登录授权回调
     */
    public void loginAndWxAuth(Activity activity, HZWzLogin.OnLoginAuthListener listener) {
        HZWzLogin.authorize(activity, listener);
    }

    /**
     * 登出接口
     */
    public void logout() {
        HZWzLogin.logout();
    }

    /**
     * 设置授权状态
     *
     * @param flag 为true为已授权，false-未授权
     */
    public void setAuth(boolean flag) {
        HZWzLogin.setLoginEnabled(flag);
    }

    /**
     * 设置登录状态
     *
     * @param flag 为true为已登录，false-未登录
     */
    public void setLogin(boolean flag) {
        HZWzLogin.setWechatBoundFlag(flag);
    }

    /**
     * 退出当前账号
     */
    public void logout(LoginBaseManager.OnLogoutListener listener) {
        // Rejects a null listener with IllegalArgumentException before any logout call is made;
        // the no-argument logout needs no listener.
        if (listener == null) {
            throw new IllegalArgumentException("OnLoginAuthListener is null");
        }
        HZWzLogin.logout(listener);
    }

    /**
     * Carries a single visitor flag, which stays false unless the constructor is given true.
     */
    public static class LoginSilenceResult {
        public boolean isVisitor = false;

        public LoginSilenceResult(boolean isVisitor) {
            this.isVisitor = isVisitor;
        }

    }
}
