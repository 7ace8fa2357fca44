/*
 * Builds the parameter maps sent with API calls. Device info forms the header fields, while user,
 * WeChat profile and business fields are serialized to JSON, encrypted into a data entry and
 * covered by an MD5 sign with a millisecond timestamp. The three full builders differ only in
 * cipher: encryptPayload picks a key set from ApiConfig and records the mode, buildAesParams uses
 * the fixed key, and buildHAesParams uses HAesUtils. The many short methods at the end delegate to
 * these. The map builders log failures and return an empty map instead of throwing.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.lib.xutil.security.CipherUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.ReaderSettings;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取请求参数
 *
 */
public class HttpParamsUtils {
    /**
     * Returned by getAesKey and used as the fallback key in encryptPayload and as the key in
     * buildAesParams and buildHAesParams.
     */
    private static final String aesKey = "YOUR_AES_KEY";
    private static final String signKey = "YOUR_SIGN_KEY";
    /**
     * Only set and read through setSkType and getSkType; encryptPayload records its mode through
     * WZParameterUtils, not in this field.
     */
    private static int skType;


    /**
     * 获取需要请求的参数
     *
     * @return
     */
    public static Map<String, Object> getCommonParams(Map<String, Object> map) {
        // Returns device fields merged with business fields, unencrypted and unsigned; a business
        // key with the same name as a device key replaces it. If reading device info throws,
        // params is still empty, so callers get an empty map rather than an exception.
        Map<String, Object> params = new HashMap<>();
        try {
            Map<String, Object> deviceInfo = ReaderSettings.getDeviceInfo();
            //添加业务与参数
            if (null != map) {
                deviceInfo.putAll(map);
            }
            params.putAll(deviceInfo);
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("<HTTP> get common params fail", throwable);
        }

        return params;
    }

    /**
     * 拼接 appId 与 TokenManager 提供的 appId
     *
     * @return
     */
    public static String getAppIdWithPackage() {
        // Plain concatenation with no separator; AdHolder prints it in its debug log line.
        return WZParameterUtils.getAppid() + TokenManager.getPackageAppId();
    }


    /**
     * 拦截器加密调用方法
     *
     * @param encryptData
     * @return
     */
    public static String encryptData(String encryptData) {
        // Passes null params, so the mode is written only through WZParameterUtils and never as a
        // map entry.
        return encryptPayload(encryptData, null);
    }

    /**
     * 获取网络请求的参数(默认method加密)
     *
     * @return
     */
    public static Map<String, Object> buildEncryptedParams(Map<String, Object> map) {
        // The returned map holds the device fields plus data, timestamp, sign, appKey and skType;
        // the user and business fields appear only inside the encrypted data. Any failure is
        // logged and an empty map is returned, because params is filled only at the end.
        Map<String, Object> params = new HashMap<>();
        try {
            //请求头参数
            Map<String, Object> headers = ReaderSettings.getDeviceInfo();
            //请求体data域参数
            Map<String, Object> userInfo = ReaderSettings.getUserInfo();
            userInfo.put("platAppId", WZParameterUtils.getPlatAppId());
            userInfo.put("hzToken", TokenManager.getToken());
            userInfo.put("nickname", SPUtils.getString("wxNickname", ""));
            String wxGender = SPUtils.getString("wxGender", "");
            // 女 is tested first, so a value containing both characters yields 2; an empty or
            // unrecognised value yields 0.
            userInfo.put("gender", wxGender.contains("女") ? 2 : wxGender.contains("男") ? 1 : 0);
            userInfo.put("avatar", SPUtils.getString("wxIconurl", ""));
            userInfo.put("openid", SPUtils.getString("wxOpenid", ""));
            userInfo.put("unionid", SPUtils.getString("wxUnionid", ""));
            //添加业务与参数,添加业务参数
            if (null != map) {
                // Business fields are merged after the profile fields, so a caller can override
                // keys such as hzToken, appId or cid, and the sign below then uses the overridden
                // values.
                userInfo.putAll(map);
            }
            //data参数加密
            String dataJson = new JSONObject(userInfo).toString();
            // Passing headers lets encryptPayload add the skType entry to the header fields.
            String data = encryptPayload(dataJson, headers);
            Logger2.logInfo("httplog", "<HTTP> encryptData: " + data);
            //加密后的data
            headers.put("data", data);

            //sign = md5(appId+cid+deviceId+hzToken+data+timestamp)
            Object appId = userInfo.get("appId");
            // The signed string is built from the plain dataJson rather than the encrypted data,
            // with the timestamp in milliseconds. StringBuffer appends a missing value as the text
            // null, so with appId absent and cid 7 the string starts with null7.
            Object cid = userInfo.get("cid");
            long timestamp = System.currentTimeMillis();
            Object imei = headers.get("deviceId");
            Object token = userInfo.get("hzToken");
            StringBuffer sbsb = new StringBuffer();
            String signStr = sbsb.append(appId).append(cid).append(imei).append(token).append(dataJson).append(timestamp).toString();
            String sign = CipherUtils.md5(signStr);
            // The header carries the same timestamp value that was signed.
            headers.put("timestamp", timestamp);
            headers.put("sign", sign);

            // appKey is a fixed text added after signing, so it is not part of the signed string.
            String appKey = "YOUR_APP_KEY";
            headers.put("appKey", appKey);
            params.putAll(headers);
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("httplog", "<HTTP> get http params fail", throwable);
        }
        return params;
    }

    /**
     * 获取网络请求的参数(默认method加密)
     *
     * @return
     */
    public static Map<String, Object> buildDefaultParams() {
        // Builds with no business fields, so data holds only the user and profile fields.
        return HttpParamsUtils.buildEncryptedParams(null);
    }

    /**
     * 字符串转map
     */
    public static Map<String, Object> jsonToMap(String params) throws Throwable {
        // Null, empty and the text null in any case give null rather than an empty map;
        // buildParams(String) treats that as no business fields. Text that is not a JSON object
        // throws.
        if (null == params || TextUtils.isEmpty(params) || "null".equalsIgnoreCase(params)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(params);
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // org.json get leaves nested objects and arrays as JSONObject and JSONArray and a JSON
            // null as JSONObject.NULL, without converting them.
            Object value = jsonObject.get(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * 获取网络请求的参数(aes加密)
     *
     * @return
     */
    public static Map<String, Object> buildAesParams(Map<String, Object> map) {
        // Same layout as buildEncryptedParams, but data is always encrypted with the fixed
        // getAesKey value, and no skType entry is written to the header or to WZParameterUtils.
        Map<String, Object> params = new HashMap<>();
        try {
            //请求头参数
            Map<String, Object> headers = ReaderSettings.getDeviceInfo();
            //请求体data域参数
            Map<String, Object> userInfo = ReaderSettings.getUserInfo();
            userInfo.put("platAppId", WZParameterUtils.getPlatAppId());
            userInfo.put("hzToken", TokenManager.getToken());
            userInfo.put("nickname", SPUtils.getString("wxNickname", ""));

            String wxGender = SPUtils.getString("wxGender", "");
            userInfo.put("gender", wxGender.contains("女") ? 2 : wxGender.contains("男") ? 1 : 0);
            userInfo.put("avatar", SPUtils.getString("wxIconurl", ""));
            userInfo.put("openid", SPUtils.getString("wxOpenid", ""));
            userInfo.put("unionid", SPUtils.getString("wxUnionid", ""));

            //添加业务与参数
            if (null != map) {
                userInfo.putAll(map);
            }
            //data参数加密
            String dataJson = new JSONObject(userInfo).toString();
            String data = AesUtils.encrypt(dataJson, getAesKey());
            Logger2.logInfo("httplog", "<HTTP> encryptData: " + data);
            //加密后的data
            headers.put("data", data);

            //sign = md5(appId+cid+deviceId+hzToken+data+timestamp)
            Object appId = userInfo.get("appId");
            Object cid = userInfo.get("cid");
            long timestamp = System.currentTimeMillis();
            Object imei = headers.get("deviceId");
            Object token = userInfo.get("hzToken");
            StringBuffer sbsb = new StringBuffer();
            String signStr = sbsb.append(appId).append(cid).append(imei).append(token).append(dataJson).append(timestamp).toString();
            String sign = CipherUtils.md5(signStr);
            headers.put("timestamp", timestamp);
            headers.put("sign", sign);
            String appKey = "YOUR_APP_KEY";
            headers.put("appKey", appKey);
            params.putAll(headers);
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("httplog", "<HTTP> get http params fail", throwable);
        }
        return params;
    }

    /**
     * 获取网络请求的参数(hutil加密)
     *
     * @return
     */
    public static Map<String, Object> buildHAesParams(Map<String, Object> map) {
        // Same layout again, with data encrypted by HAesUtils under the getAesKey value and no
        // skType entry.
        Map<String, Object> params = new HashMap<>();
        try {
            //请求头参数
            Map<String, Object> headers = ReaderSettings.getDeviceInfo();
            //请求体data域参数
            Map<String, Object> userInfo = ReaderSettings.getUserInfo();
            userInfo.put("platAppId", WZParameterUtils.getPlatAppId());
            userInfo.put("hzToken", TokenManager.getToken());
            userInfo.put("nickname", SPUtils.getString("wxNickname", ""));

            String wxGender = SPUtils.getString("wxGender", "");
            userInfo.put("gender", wxGender.contains("女") ? 2 : wxGender.contains("男") ? 1 : 0);
            userInfo.put("avatar", SPUtils.getString("wxIconurl", ""));
            userInfo.put("openid", SPUtils.getString("wxOpenid", ""));
            userInfo.put("unionid", SPUtils.getString("wxUnionid", ""));

            //添加业务与参数
            if (null != map) {
                userInfo.putAll(map);
            }
            //data参数加密
            String realGameDesKey = getAesKey();
            String dataJson = new JSONObject(userInfo).toString();
            String data = HAesUtils.encrypt(dataJson, realGameDesKey);
            Logger2.logInfo("httplog", "<HTTP> encryptData: " + data);
            //加密后的data
            headers.put("data", data);

            //sign = md5(appId+cid+deviceId+hzToken+data+timestamp)
            Object appId = userInfo.get("appId");
            Object cid = userInfo.get("cid");
            long timestamp = System.currentTimeMillis();
            Object imei = headers.get("deviceId");
            Object token = userInfo.get("hzToken");
            StringBuffer sbsb = new StringBuffer();
            String signStr = sbsb.append(appId).append(cid).append(imei).append(token).append(dataJson).append(timestamp).toString();
            String sign = CipherUtils.md5(signStr);
            headers.put("timestamp", timestamp);
            headers.put("sign", sign);
            String appKey = "YOUR_APP_KEY";
            headers.put("appKey", appKey);
            params.putAll(headers);
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("httplog", "<HTTP> get http params fail", throwable);
        }
        return params;
    }

    /**
     * 获取网络请求的参数(hutil加密)供web使用
     *
     * @return
     */
    public static String buildParamsForWeb(String data) {
        // Returns the HAes-built header map as JSON text. Empty or null input means no business
        // fields. A parse error leaves the empty string, while a failure inside buildHAesParams
        // yields {} because that method returns an empty map.
        String params = "";
        try {
            params = new JSONObject(buildHAesParams(jsonToMap(data))).toString();
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("<HTTP> get http params for web fail", throwable);
        }
        return params;
    }

    ///////////////////////加密方式分界线///////////////////////

    /**
     * 设置skType
     *
     * @param skType1
     */
    public static void setSkType(int skType1) {
        skType = skType1;
    }

    /**
     * 获取skType
     */
    public static int getSkType() {
        return skType;
    }

    /**
     * 获取AES的key
     *
     * @return
     */
    public static String getAesKey() {
        return aesKey;
    }

    /**
     * 获取签名sign的key
     *
     * @return
     */
    public static String getSignKey() {
        return signKey;
    }

    /**
     * 加密data内容：配置了动态key时使用动态key(skType=2)，否则使用默认AES key(skType=1)
     *
     * @return
     */
    public static String encryptPayload(String payload, Map<String, Object> params) {
        // Mode 2 and the three-argument AesUtils.encrypt are chosen only when both ApiConfig
        // values are non-empty. If either is empty, for example getRequestUrl2() set and
        // getRequestUrl3() empty, mode 1 with the fixed key is used. The chosen mode is stored in
        // WZParameterUtils on every call and, when params is given, also as skType in that map.
        String result = null;
        if (!TextUtils.isEmpty(ApiConfig.getInstance().getRequestUrl2()) && !TextUtils.isEmpty(ApiConfig.getInstance().getRequestUrl3())) {
            result = AesUtils.encrypt(payload, ApiConfig.getInstance().getRequestUrl2(), ApiConfig.getInstance().getRequestUrl3());
            WZParameterUtils.setSkType(2);
            if (null != params) {
                params.put("skType", 2);
            }
        } else {
            result = AesUtils.encrypt(payload, getAesKey());
            WZParameterUtils.setSkType(1);
            if (null != params) {
                params.put("skType", 1);
            }
        }
        return result;
    }

    /*
     * The request builders under the other names that callers use. The signed, encrypted form
     * (buildEncryptedParams) is what the API server reads; the "common" names give the device
     * fields and the business fields unencrypted (getCommonParams).
     */
    public static Map<String, Object> buildParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    /**
     * Business fields given as a JSON object text.
     */
    public static Map<String, Object> buildParams(String json) {
        // Malformed JSON text is logged and the request is still built, with no business fields.
        try {
            return buildEncryptedParams(jsonToMap(json));
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("<HTTP> bad json params", throwable);
            return buildEncryptedParams(null);
        }
    }

    /**
     * No separate signing happens here; the sign is added inside buildEncryptedParams.
     */
    public static Map<String, Object> buildSignedParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> buildSignParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> signParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> buildRequestParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> buildRequestBody(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> toRequestBody(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> createBody(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> createParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> buildMapParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> encodeParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> encryptParams(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    /**
     * Goes through buildParams(String), so it shares the malformed-JSON fallback.
     */
    public static Map<String, Object> encryptParams(String json) {
        return buildParams(json);
    }

    public static Map<String, Object> buildBaseParams() {
        return buildDefaultParams();
    }

    public static Map<String, Object> getKeyParamsMap() {
        return buildDefaultParams();
    }

    /**
     * No business fields, no encryption and no sign: device fields only.
     */
    public static Map<String, Object> getCommonParams() {
        return getCommonParams(null);
    }

    public static Map<String, Object> buildCommonParams(Map<String, Object> map) {
        return getCommonParams(map);
    }

    public static Map<String, Object> withCommonParams(Map<String, Object> map) {
        return getCommonParams(map);
    }

    /**
     * The default params are built afresh on each call, so there is nothing kept to refresh; the
     * device fields are read again.
     */
    public static void refreshDefaultParams() {
        ReaderSettings.getDeviceInfo();
    }
}
