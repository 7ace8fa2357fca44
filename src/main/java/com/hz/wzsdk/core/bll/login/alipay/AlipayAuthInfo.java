package com.hz.wzsdk.core.bll.login.alipay;

import com.hz.wzsdk.core.bll.login.util.AuthInfoUtil;

/**
 * 支付宝授权信息 for AlipayLoginHelper.
 */
public class AlipayAuthInfo {

    private AlipayAuthInfo() {
    }

    public static String buildAuthInfo(String pid, String appId, String targetId, boolean rsa2) {
        return AuthInfoUtil.buildOrderParam(AuthInfoUtil.buildAuthInfoMap(pid, appId, targetId, rsa2));
    }

    /**
     * The app holds no Alipay signing key (the server signs), so the auth info goes out as built.
     */
    public static String sign(String authInfo) {
        return authInfo;
    }
}
