/*
 * Runs the Alipay authorization flow and sends the resulting auth code to the server to bind the
 * account. loginWithAlipay reads the Alipay app id and pid from UmengConfig and stores them with a
 * fresh random state in the static fields. It then builds and signs the auth info and hands it to
 * runAuth. runAuth calls the Alipay SDK on an IO thread and, on success, submitAuthCode posts the
 * auth code together with the stored app id. Each path ends in one listener call: cancel, failure
 * or bind success.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.umeng.UmengConfig;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.login.alipay.AlipayAuthInfo;
import com.hz.wzsdk.core.bll.login.entity.AuthResult;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AlipayLoginHelper {

    /**
     * Shared across all instances and overwritten on every loginWithAlipay call; submitAuthCode
     * reads alipayAppId later, so it reflects the most recent call.
     */
    public static String authState = "", alipayAppId = "", alipayPid = "";

    /**
     * authInfo here is the signed string produced in loginWithAlipay, passed unchanged to authV2.
     */
    private void runAuth(Activity activity, String authInfo,
                         HZWzLogin.OnWechatBindStateListener listener) {
        // authV2 blocks while the Alipay UI is shown, so it runs off the main thread; the listener
        // calls made directly in this method therefore happen on that background thread.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    submitAuthCode(authResult.getAuthCode(), listener);
                } else {
                    // Any other outcome is split by the auth code: no code at all is treated as
                    // the user cancelling, while a code that came back without the success
                    // statuses is reported as a failure carrying that code.
                    if (TextUtils.isEmpty(authResult.getAuthCode())) {
                        if (listener != null) {
                            listener.onAuthCancel();
                        }
                    } else {
                        if (listener != null) {
                            listener.onBindFail(String.format("授权失败_authCode:%s", authResult.getAuthCode()));
                        }
                    }
                }
            }
        });
    }

    private void submitAuthCode(String authCode, HZWzLogin.OnWechatBindStateListener listener) {
        TaskCenter.TaskExecutor.getInstance().runTask(new TaskCenter.Task() {
            @Override
            public void work(Object... params) {
                //接口传参
                Map<String, Object> stringObjectMap = new HashMap<>();
                // The app id stored by loginWithAlipay tells the server which Alipay app issued
                // the code.
                stringObjectMap.put("aliAppPlatId", alipayAppId);
                stringObjectMap.put("authCode", authCode);

                HttpClient.
                        INSTANCE.
                        execute(
                                HttpClient.
                                        INSTANCE.
                                        getService(ActivityApi.WzApi.class)
                                        .receiveAliAuthCode(HttpParamsUtils.buildParams(stringObjectMap)),

                                new CommonObserver<ResultBean>() {

                                    @Override
                                    public void onSuccess(ResultBean resultBean) {
                                        super.onSuccess(resultBean);

                                        // A reply whose error flag is false counts as bound;
                                        // otherwise the server message is forwarded as the failure
                                        // reason.
                                        if (!resultBean.getError()) listener.onBindSuccess();
                                        else listener.onBindFail(resultBean.getMsg());
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        super.onFail(errorMsg);
                                        listener.onBindFail(errorMsg);
                                    }
                                });
            }
        });

    }

    public void loginWithAlipay(Activity activity, HZWzLogin.OnWechatBindStateListener listener) {
        // Without a configured app id nothing can be signed, so the call fails at once and the
        // static fields keep their previous values.
        if (UmengConfig.getConfig() == null || UmengConfig.getConfig().alipay == null || TextUtils.isEmpty(UmengConfig.getConfig().alipay.appId)) {
            listener.onBindFail("支付宝appId为空");
            return;
        }

        alipayAppId = UmengConfig.getConfig().alipay.appId;
        alipayPid = UmengConfig.getConfig().alipay.pid;
        // A new random state is generated for each attempt and embedded in the auth info.
        authState = UUID.randomUUID().toString();

        String authInfo = AlipayAuthInfo.buildAuthInfo(alipayPid, alipayAppId, authState, true);
        String sign = AlipayAuthInfo.sign(authInfo);

        runAuth(activity, sign, listener);
    }
}
