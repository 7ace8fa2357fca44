/*
 * Static entry point that wraps the phone login manager singleton and the WeChat and Alipay helper
 * classes. It relays each of their callbacks to a caller-supplied listener and skips the call when
 * that listener is null. authorize runs a login of type "auth" and, once it succeeds, chains a
 * WeChat bind if the manager reports no WeChat binding. The caller therefore hears onLoginSuccess
 * first and onAuthSuccess only after both steps. The static lastAuthTime is shared by login and
 * authorize: either one stamps it, and authorize silently returns if called within two seconds of
 * the last stamp.
 */
package com.hz.wzsdk.core.bll.login.api;

import android.app.Activity;

import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.AlipayLoginHelper;
import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.PhoneLoginManager;
import com.hz.wzsdk.core.bll.login.WechatLoginHelper;

public class HZWzLogin {

    /**
     * Time in milliseconds of the last login or authorize start; zero lets the first authorize
     * pass, since current epoch time is far past the two-second window.
     */
    private static long lastAuthTime = 0;
    /**
     * Window for authorize's repeat guard; because the check uses <=, a call exactly 2000 ms after
     * the last stamp is still dropped.
     */
    private static final long MIN_AUTH_INTERVAL_MS = 2000;
    // The login manager keeps the logout listener weakly: this holds it until the reply comes.
    private static LoginBaseManager.OnLogoutListener logoutListener;

    /**
     * Full login result: adds cancel and failure to the silent listener's success and visitor
     * outcomes, so one object receives all four.
     */
    public interface OnUserLoginListener extends OnUserLoginSilenceListener {
        void onCancel();

        void onFail(String message);
    }

    public interface OnUserLoginSilenceListener {
        void onSuccess();

        void onVisitor();
    }

    /**
     * Reads only the manager's WeChat-bound flag to decide whether the user counts as logged in.
     */
    public static boolean isLoggedIn() {
        return PhoneLoginManager.getInstance().isWxBound();
    }

    /**
     * Callbacks for authorize: onLoginSuccess fires when the login step ends well, onAuthSuccess
     * once WeChat is bound too, either already or after the bind step.
     */
    public interface OnLoginAuthListener {
        void onAuthSuccess();
        void onLoginSuccess();
        void onCancel();
        void onFail(String message);
    }
    /**
     * Starts a WeChat bind on a new helper and forwards each of its four outcomes unchanged; only
     * the success path also calls hideLoading on the manager.
     */
    public static void bindWechat(Activity activity, OnBindWechatListener listener) {
        WechatLoginHelper wechatLoginHelper = new WechatLoginHelper();
        wechatLoginHelper.bindWechat(activity, new OnBindWechatListener() {
            @Override
            public void onBindWechatSuccess() {
                PhoneLoginManager.getInstance().hideLoading();
                if (listener != null) {
                    listener.onBindWechatSuccess();
                }
            }

            @Override
            public void onBindWechatFail(String errorMsg) {
                if (listener != null) {
                    listener.onBindWechatFail(errorMsg);
                }
            }

            @Override
            public void onWeChatAuthCancel() {
                if (listener != null) {
                    listener.onWeChatAuthCancel();
                }
            }

            @Override
            public void onWeChatAuthFail(String errorMsg) {
                if (listener != null) {
                    listener.onWeChatAuthFail(errorMsg);
                }
            }
        });
    }
    /**
     * Logs in with type "auth", then makes sure WeChat is bound, mapping both steps' outcomes onto
     * one listener; a null activity throws before the repeat guard runs.
     */
    public static void authorize(Activity activity, OnLoginAuthListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }

        // 防抖机制：避免重复登录
        long currentTime = System.currentTimeMillis();
        // Example: a call at t=10000 after a stamp at t=8500 differs by 1500, which is <= 2000, so
        // it returns and the listener gets no callback for the dropped call.
        if (currentTime - lastAuthTime <= MIN_AUTH_INTERVAL_MS) {
            return;
        }
        // Stamped before the asynchronous login starts, so a second tap while that login is still
        // running is also dropped if it falls within the window.
        lastAuthTime = currentTime;
        PhoneLoginManager.getInstance().login(activity, "auth", new OnUserLoginListener() {
            @Override
            public void onSuccess() {
                // onLoginSuccess comes before the binding check, so a listener sees it even when
                // the bind step later fails or is cancelled.
                if(listener != null) {
                    listener.onLoginSuccess();
                }
                // 判断是否已绑定微信
                boolean isWxBound = PhoneLoginManager.getInstance().isWxBound();
                if (isWxBound) {
                    if (listener != null) {
                        listener.onAuthSuccess();
                    }
                } else {
                    // 微信绑定流程
                    WechatLoginHelper wechatLoginHelper = new WechatLoginHelper();
                    wechatLoginHelper.bindWechat(activity, new OnBindWechatListener() {
                        @Override
                        public void onBindWechatSuccess() {
                            // Hides the manager's loading indicator on bind success only; the fail
                            // and cancel branches do not call it.
                            PhoneLoginManager.getInstance().hideLoading();
                            if (listener != null) {
                                listener.onAuthSuccess();
                            }
                        }

                        @Override
                        public void onBindWechatFail(String errorMsg) {
                            if (listener != null) {
                                listener.onFail(errorMsg);
                            }
                        }

                        @Override
                        public void onWeChatAuthCancel() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }

                        @Override
                        public void onWeChatAuthFail(String errorMsg) {
                            if (listener != null) {
                                listener.onFail(errorMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onVisitor() {
                if (listener != null) {
                    // A visitor result does not count as authorization and is reported as a
                    // failure with a fixed message.
                    listener.onFail("登录失败");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }
        });
    }
    /**
     * Logs out through the manager; on success the user info refresh is started before the
     * caller's onSuccess runs, and failure is passed straight through.
     */
    public static void logout(LoginBaseManager.OnLogoutListener listener) {
        // Each call replaces the stored wrapper, so the static field holds only the most recent
        // logout's wrapper.
        PhoneLoginManager.getInstance().logout(logoutListener = new LoginBaseManager.OnLogoutListener() {
            @Override
            public void onSuccess() {
                UserInfoManager.getInstance().refreshUserInfo(); // 刷新状态

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }
    /**
     * Plain login of the given type with every outcome, visitor included, passed straight through;
     * it has no repeat guard of its own but still stamps lastAuthTime, so an authorize within two
     * seconds after it is dropped.
     */
    public static void login(Activity activity, String type, OnUserLoginListener listener) {
        if (activity == null) {
            Logger2.debug2("login  Activity is null ");
            throw new IllegalArgumentException("Activity is null");
        }
        lastAuthTime = System.currentTimeMillis();
        PhoneLoginManager.getInstance().login(activity, type, new OnUserLoginListener() {
            @Override
            public void onSuccess() {
                Logger2.logDebug("LOGIN", "login onSuccess ===>");
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onVisitor() {
                Logger2.logDebug("LOGIN", "login onVisitor ===>");
                if (listener != null) {
                    listener.onVisitor();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }
        });
    }
    /**
     * Writes the manager's WeChat-bound flag, the same value isLoggedIn reads back.
     */
    public static void setLoginEnabled(boolean isEnabled) {
        PhoneLoginManager.getInstance().setWxBound(isEnabled);
    }
    /**
     * Alipay sign-in through a new helper, reported with the bind-state listener; as with the
     * WeChat bind, only success hides the manager's loading indicator.
     */
    public static void loginWithAlipay(Activity activity, OnWechatBindStateListener listener) {
        AlipayLoginHelper alipayLoginHelper = new AlipayLoginHelper();
        alipayLoginHelper.loginWithAlipay(activity, new OnWechatBindStateListener() {
            @Override
            public void onBindSuccess() {
                PhoneLoginManager.getInstance().hideLoading();
                if (listener != null) {
                    listener.onBindSuccess();
                }
            }
            @Override
            public void onBindError(String errorMsg) {
                if (listener != null) {
                    listener.onBindError(errorMsg);
                }
            }
            @Override
            public void onAuthCancel() {
                if (listener != null) {
                    listener.onAuthCancel();
                }
            }
            @Override
            public void onBindFail(String errorMsg) {
                if (listener != null) {
                    listener.onBindFail(errorMsg);
                }
            }
        });
    }

    /**
     * Reads the manager's mobile-bound flag.
     */
    public static boolean isBound() {
        return PhoneLoginManager.getInstance().isMobileBound();
    }

    /**
     * Writes the manager's mobile-bound flag, the same flag isBound reads, passing the parameter
     * through unchanged.
     */
    public static void setWechatBoundFlag(boolean isBound) {
        PhoneLoginManager.getInstance().setMobileBound(isBound);
    }

    public interface OnBindWechatListener {
        void onBindWechatSuccess();
        void onBindWechatFail(String errorMsg);
        void onWeChatAuthCancel();
        void onWeChatAuthFail(String errorMsg);
    }

    /**
     * The result of a sign-in through an outside app's authorisation (the older Alipay sign-in).
     */
    public interface LoginCallback {
        void onSuccess();

        void onError(String message);

        void onCancel();

        void onAuthFailed(String message);
    }

    /**
     * onBindError and onBindFail both carry a message; loginWithAlipay forwards each one to the
     * matching method of the caller's listener, so the two stay distinct.
     */
    public interface OnWechatBindStateListener {
        void onBindSuccess();      // 绑定成功回调
        void onBindError(String errorMsg); // 绑定失败回调
        void onAuthCancel();         // 用户取消授权
        void onBindFail(String errorMsg);  // 绑定失败
    }

    /**
     * Logout without a caller listener; the user info refresh on success still runs.
     */
    public static void logout() {
        logout(null);
    }

}
