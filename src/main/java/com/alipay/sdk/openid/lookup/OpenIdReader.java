package com.alipay.sdk.openid.lookup;

import android.content.Context;

/**
 * OpenId 读取接口
 */
public interface OpenIdReader {

    /**
     * 读取 OpenId
     * @param context Context
     * @return OpenId
     */
    String readOpenId(Context context);
}
