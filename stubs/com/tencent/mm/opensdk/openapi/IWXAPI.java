// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's API (no WeChat SDK here): the members the app calls.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * The API level of the installed WeChat, 0 when there is none.
     */
    int getWXAppSupportAPI();

    /**
     * Hands a request to WeChat; false when it cannot be delivered.
     */
    boolean sendReq(BaseReq req);
}
