/*
 * Stand-in for the Douyin open SDK (BaseResp): the answer to a request, with its error code and message.
 */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {

    public int errorCode;

    public String errorMsg;
}
