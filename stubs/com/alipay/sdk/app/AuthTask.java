// Stand-in for outside code that can't be had here (see README, stubs/).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's sign-in (no Alipay SDK here). With no Alipay to authorise in,
 * every request ends as cancelled by the user (resultStatus 6001, no auth code), unless a test
 * has granted the next request an auth code of its own ({@link #grantNext}).
 */
public class AuthTask {

    private static String grantedCode;

    public AuthTask(Activity activity) {
    }

    /** A test's own call: the next request is authorised with this auth code. */
    public static void grantNext(String authCode) {
        grantedCode = authCode;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String code = grantedCode;
        grantedCode = null;
        if (code != null) {
            result.put("resultStatus", "9000");
            result.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"" + code + "\"");
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
