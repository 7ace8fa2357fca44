/*
 * Holds a server response envelope of code, message, timestamp and payload, and turns the payload
 * into typed objects. When security is set, getDecryptData AES-decrypts obj, with the key chosen
 * by the sk type; otherwise obj is returned unchanged. Each of the three getJavaBean overloads
 * decrypts, logs the formatted JSON and deserialises with GsonUtils. Any exception in that chain
 * yields null.
 */
package com.hz.wzsdk.core.entity;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.JsonTextUtils;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultBean implements Serializable {
    private String obj;     //原始数据,security为true时为aes加密
    private String errCode;
    private String msg;
    private long timestamp;
    private boolean error;
    private boolean security = false;
    /**
     * getDecryptData overwrites this on every secure call and never returns a stored value, so
     * setDecryptData does not change what getDecryptData returns.
     */
    private String decryptData;

    public String getDecryptData() {
        if (security) {
            String signKey = HttpParamsUtils.getSignKey();
            if (WZParameterUtils.getSkType() == 2) {
                //先用ApiConfig的key和iv解密,结果不是json时再用signKey解密
                decryptData = AesUtils.decrypt(obj, ApiConfig.getInstance().getRequestUrl2(), ApiConfig.getInstance().getIv());
                try {
                    // The parse only checks the format. A top-level object or array payload is
                    // accepted; anything else falls through to signKey.
                    if (decryptData.trim().startsWith("[")) {
                        new JSONArray(decryptData);
                    } else {
                        new JSONObject(decryptData);
                    }
                } catch (Throwable e) {
                    // Any failure in the format check, including a null first result failing at
                    // trim, leads here. For example, a first result of abc fails the JSONObject
                    // parse and obj is decrypted again with signKey.
                    decryptData = AesUtils.decrypt(obj, signKey);
                }
            } else {
                // Sk types other than 2 decrypt with signKey alone.
                decryptData = AesUtils.decrypt(obj, signKey);
            }
            return decryptData;
        } else {
            // Insecure responses return the raw payload, which may be null.
            return obj;
        }
    }

    public String getErrCode() {
        return errCode;
    }

    public boolean getError() {
        return error;
    }

    /**
     * 解密信息再解析
     */
    public <T> T getJavaBean(Class<T> cls) {
        // Decryption, logging and parsing share one try block, so an error in any of them is
        // printed and the caller gets null.
        try {
            String json = getDecryptData();
            LogUtils2.showInfoLog("httplog", "解密信息:timestamp: " + timestamp + ", clazz: " + cls.getName() + ", json: " + JsonTextUtils.formatJson(json));
            T t = GsonUtils.fromJson(json, cls);
            return t;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public String getMsg() {
        return msg;
    }

    public String getObj() {
        return obj;
    }

    public boolean getSecurity() {
        return security;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDecryptData(String decryptData) {
        this.decryptData = decryptData;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Timestamp is written as a quoted string, and data shows raw obj, still encrypted when
        // security is set.
        return "{\"code\":\"" + errCode
                + "\", \"msg\":\"" + msg
                + "\", \"timestamp\":\"" + timestamp
                + "\", \"data\":\"" + obj
                + "\" }";
    }

    /**
     * The TypeToken form keeps generic arguments, such as a list element type, that a Class
     * literal would lose; the flow matches the Class overload.
     */
    public <T> T getJavaBean(TypeToken<T> type) {
        try {
            String json = getDecryptData();
            LogUtils2.showInfoLog("httplog", "解密信息:timestamp: " + timestamp + ", json: " + JsonTextUtils.formatJson(json));
            T t = GsonUtils.fromJson(json, type.getType());
            return t;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * T is inferred at the call site and is not checked against type, so a mismatch surfaces only
     * where the result is used.
     */
    public <T> T getJavaBean(Type type) {
        try {
            String json = getDecryptData();
            LogUtils2.showInfoLog("httplog", "解密信息:timestamp: " + timestamp + ", json: " + JsonTextUtils.formatJson(json));
            T t = GsonUtils.fromJson(json, type);
            return t;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}
