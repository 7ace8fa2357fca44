/*
 * Holds one server reply that arrives as JSON text or as an encrypted string. processData first
 * tries the text as JSON; if that fails it decrypts with AesCrypto and parses again, then copies
 * code, msg, data, data2 and data3 into the fields. Only when code is "200" is the data string
 * mapped by Gson into the given class. A Gson failure rewrites code to "500", so success() reports
 * false from then on. toString returns the parsed text, which is null until processData has run.
 */
package com.obrevel.sdk.http;

import app.common.task.AppUtils2;
import app.net.params.crypto.AesCrypto;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

import lombok.SneakyThrows;

/**
 * 联网返回结果
 */
@Keep
public class HttpResponseBean <T>{

    public String code;
    public String msg;
    public String data;
    public String data2;
    public String data3;
    public T dataBean;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public T getDataBean() {
        return dataBean;
    }

    public String getMsg() {
        return msg;
    }



    /**
     * 是否有提示信息
     */
    public boolean haveMsg() {
        String msg = getMsg();
        return !AppUtils2.isNullOrEmpty(msg);
    }



    /**
     * 是否检测到需要登录
     */
    public boolean loginInvalid() {
        // A code of "444" marks a reply that needs a new login; a null code gives false.
        return "444".equals(code);
    }

    /**
     * Readable JSON of the last processed reply, taken after decryption when decryption was
     * needed.
     */
    public String originalString;
    @SneakyThrows
    public void processData(String result, Class<T> clazz) {
        /*
        返回的是 json 格式的字符串，或者密文
         */
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            // json 解析报错，说明返回的是密文，解密
            result = AesCrypto.decrypt(result);
            jsonObject = new JSONObject(result);
        }

        originalString = result;

        // optString gives an empty string for a missing key, so absent keys leave these fields
        // empty rather than null.
        setCode(jsonObject.optString("code"));
        setMsg(jsonObject.optString("msg"));
        setData(jsonObject.optString("data"));
        setData2(jsonObject.optString("data2"));
        setData3(jsonObject.optString("data3"));

        if (success()) {
            try {
                dataBean = new Gson().fromJson(getData(), clazz);
            } catch (Exception e) {
                // Turning a mapping failure into "500" keeps success() and dataBean consistent,
                // since dataBean stays unset.
                setCode("500");
                if (((AppEnvironment) SdkUtils.app).isDebug()) {
                    SdkUtils.logDebugLong(Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * 是否返回成功
     */
    public boolean success() {
        return "200".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    @Override
    public String toString() {
        return originalString;
    }
}
