/*
 * Runs an Alipay authorization login in three steps. loginWithAlipay reads the Alipay settings
 * from the social config and builds the auth info string with a new random state. runAlipayAuth
 * then runs the SDK's AuthTask on the task executor. On success, loginWithAuthCode posts the
 * returned auth code to the server. Each outcome reaches the caller through a
 * HZWzLogin.LoginCallback: success, error, cancel or auth failure.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.hz.sdk.core.task.SourceProvider;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.umeng.SocialConfigManager;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.login.entity.AuthResult;
import com.hz.wzsdk.core.bll.login.util.AuthInfoUtil;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 支付宝授权登陆
 */
public class AlipayLogin {
    /**
     * These fields are static, so every instance shares the values last written by
     * loginWithAlipay; loginWithAuthCode reads appId from here, so a login must have started
     * before the auth code is sent.
     */
    public static String pid = "";
    public static String appId = "";
    /**
     * A new random UUID is made for each login attempt and goes into the auth info map.
     */
    public static String authState = "";

    /**
     * 提交授权码 完成支付宝登录
     *
     * @param authCode auth_code
     * @param callback 登录回调
     */
    private void loginWithAuthCode(final String authCode, final HZWzLogin.LoginCallback callback) {
        TaskExecutor.getInstance().submit(new SourceProvider() {
            @Override
            public void work(Object... args) {
                // The server request carries only the configured appId and the auth code returned
                // by Alipay.
                HashMap<String, Object> data = new HashMap<>();
                data.put("aliAppPlatId", appId);
                data.put("authCode", authCode);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ApiServices.class).receiveAliAuthCode(HttpParams.toBody(data)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // A result whose error flag is false counts as a login; otherwise
                                // the server's message is handed to onError.
                                if (!resultBean.getError()) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // Network or request failures reach the caller the same way as a
                                // server-side error, through onError with the failure message.
                                callback.onError(msg);
                            }
                        }
                );
            }
        });
    }

    /**
     * 执行支付宝授权
     *
     * @param activity activity
     * @param authInfo 授权参数
     * @param listener 登录回调
     */
    private void runAlipayAuth(final Activity activity, final String authInfo, final HZWzLogin.LoginCallback listener) {
        // authV2 blocks until the Alipay flow returns, so it runs on the executor rather than on
        // the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AuthTask alipay = new AuthTask(activity);
                Map<String, String> result = alipay.authV2(authInfo, true);
                AuthResult authResult = new AuthResult(result, true);
                // resultStatus 为“9000”且 result_code 为“200”表示授权成功
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // Only the pair resultStatus "9000" and result_code "200" counts as success;
                    // for example "9000" with any other code falls through to the failure branch.
                    loginWithAuthCode(authResult.getAuthCode(), listener);
                } else {
                    // Without an auth code the attempt is reported as a cancel; with a code but no
                    // success pair it is reported as an auth failure that includes the code.
                    if (TextUtils.isEmpty(authResult.getAuthCode())) {
                        if (null != listener) {
                            listener.onCancel();
                        }
                    } else {
                        if (null != listener) {
                            listener.onAuthFailed(String.format("授权失败_authCode:%s", authResult.getAuthCode()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 执行支付宝登录操作
     *
     * @param activity activity
     * @param listener 登录回调
     */
    public void loginWithAlipay(Activity activity, HZWzLogin.LoginCallback listener) {
        // The guard needs the config, its alipay section and a non-empty appId; pid is not checked
        // and may be empty.
        if (SocialConfigManager.getConfig() != null && SocialConfigManager.getConfig().alipay != null && !(TextUtils.isEmpty(SocialConfigManager.getConfig().alipay.appId))) {
            appId = SocialConfigManager.getConfig().alipay.appId;
            pid = SocialConfigManager.getConfig().alipay.pid;
            authState = UUID.randomUUID().toString();
            String authInfo = AuthInfoUtil.buildOrderParam(AuthInfoUtil.buildAuthInfoMap(pid, appId, authState, true));
            runAlipayAuth(activity, authInfo, listener);
        } else {
            // When the Alipay settings are missing, the listener gets onAuthFailed at once and no
            // auth task is started.
            listener.onAuthFailed("支付宝appId为空");
        }
    }

}
