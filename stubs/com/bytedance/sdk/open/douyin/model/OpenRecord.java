/*
 * Stand-in for the Douyin open SDK (OpenRecord): the request that opens Douyin's shooting page and its
 * answer.
 */
package com.bytedance.sdk.open.douyin.model;

import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class OpenRecord {

    public static class Request {
        public MicroAppInfo mMicroAppInfo;
        public String mState;
        public String callerLocalEntry;
    }

    /** The answer of the shooting page (never delivered here). */
    public static class Response extends BaseResp {
        public String mState;
    }
}
