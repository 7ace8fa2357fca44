/*
 * Stand-in for the Douyin open SDK (OpenRecord): the request that opens Douyin's shooting page.
 */
package com.bytedance.sdk.open.douyin.model;

import com.bytedance.sdk.open.aweme.base.MicroAppInfo;

public class OpenRecord {

    public static class Request {
        public MicroAppInfo mMicroAppInfo;
        public String mState;
        public String callerLocalEntry;
    }
}
