/*
 * Turns the JSON envelope returned by the SDK's HTTP endpoints into a payload string or a
 * Throwable. parseResult returns the data field as is. parseResponse also decrypts it, with
 * AesUtils2 or CryptoUtil depending on isKeyed. On error code 100001, parseResponse starts a
 * user-info request whose callback stores a new hzToken through TokenManager. The volatile
 * userInfoFetching flag keeps a second refresh from starting while one is in flight.
 */
package com.hz.sdk.core.http;

import android.text.TextUtils;

import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.AesUtils2;
import com.hz.sdk.core.utils.CryptoUtil;
import com.hz.sdk.core.utils.Logger2;

import org.json.JSONObject;

public class ApiHelper {

    private static volatile boolean userInfoFetching;

    public static final int DEFAULT_TIMEOUT_MS = 30000;
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36";




    /**
     * Used by the non-decrypting post path. A failed parse, or error=true, becomes a Throwable;
     * the error case carries the server's msg. A null or empty data field comes back as an empty
     * string rather than null.
     */
    static String parseResult(String responseText) throws Throwable {
        Logger2.debug2("<HTTP> parse response :" + responseText);
        ApiResponse parseObject = JsonUtils2.fromJsonObject(responseText, ApiResponse.class);
        if (parseObject == null) {
            throw new Throwable("<HTTP> parse response fail, response info parse fail");
        }
        if (parseObject.error) {
            throw new Throwable(parseObject.message);
        }
        if (!TextUtils.isEmpty(parseObject.data)) {
            return parseObject.data;
        }
        return "";
    }


    /**
     * Example: {"error":true,"errCode":"100001","msg":"m"} starts a token refresh and still throws
     * Throwable("m"), so only later requests can use a new token. Other error codes just throw.
     * Non-empty data is decrypted with appId.
     */
    static String parseResponse(String responseText, String appId, boolean isKeyed) throws Throwable {
        Logger2.debug2("<HTTP> parse response :" + responseText);
        ApiResponse parseObject = JsonUtils2.fromJsonObject(responseText, ApiResponse.class);
        if (parseObject == null) {
            throw new Throwable("<HTTP> parse response fail, response info parse fail");
        }
        if (parseObject.error) {
            if ("100001".equals(parseObject.errorCode)) {
                refreshUserInfo();
            }
            throw new Throwable(parseObject.message);
        }
        if (!TextUtils.isEmpty(parseObject.data)) {
            if (isKeyed) {
                return decryptKeyed(parseObject.data, appId);
            }
            return decrypt(parseObject.data, appId);
        }
        return "";
    }



    /**
     * 任一参数为空时返回null
     *
     * @param srcData
     * @param appId
     * @return
     */
    public static String decrypt(String srcData, String appId) throws Throwable {
        if (!TextUtils.isEmpty(srcData) && !TextUtils.isEmpty(appId)) {
            String s =  CryptoUtil.decrypt(srcData, appId);
            return s;
        }
        return null;
    }


    /**
     * Same null contract as decrypt; parseResponse takes this path when isKeyed is true.
     */
    public static String decryptKeyed(String srcData, String appId) throws Throwable {
        if (!TextUtils.isEmpty(srcData) && !TextUtils.isEmpty(appId)) {
            String s =AesUtils2.decryptKeyed(srcData, appId);
            return s;
        }
        return null;
    }


    /**
     * 刷新用户信息，请求进行中时不重复发起
     */
    private static void refreshUserInfo() {
        // The check-and-set runs under the class lock so that concurrent failing responses start
        // only one request; the request itself runs outside the lock.
        synchronized (ApiHelper.class) {
            if (userInfoFetching) {
                return;
            }
            userInfoFetching = true;
        }
        try {
            // Each normal exit of the callback clears the flag; a missing or empty hzToken leaves
            // the stored token unchanged.
            new UserActivityApi().request("45998278b28011e9a9289828a6072ae86", new SuccessCallback() {
                @Override
                public void onSuccess(String response) throws Throwable {
                    Logger2.debug2("[user] user response, success: " + response);
                    if (TextUtils.isEmpty(response)) {
                        userInfoFetching = false;
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("hzToken") && !TextUtils.isEmpty(jsonObject.getString("hzToken"))) {
                        TokenManager.updateToken(jsonObject.getString("hzToken"));
                    }
                    userInfoFetching = false;
                }
            });
        } catch (Throwable throwable) {
            // Clearing the flag when starting the request throws lets a later 100001 response try
            // again.
            Logger2.errorWithThrowable("[user] request user info fail", throwable);
            throwable.printStackTrace();
            userInfoFetching = false;
        }
    }

}
