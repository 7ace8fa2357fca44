// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.umverify.model;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng one-tap sign-in SDK (no carrier sign-in here): a token result (code 600000 is a token; 700000 the user closed the page).
 */
public class UMTokenRet {

    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            UMTokenRet ret = new UMTokenRet();
            ret.code = object.optString("code");
            ret.msg = object.optString("msg");
            ret.token = object.optString("token");
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
