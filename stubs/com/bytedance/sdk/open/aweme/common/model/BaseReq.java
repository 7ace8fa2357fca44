/*
 * Stand-in for the Douyin open SDK (BaseReq): a request the Douyin app sends to the caller.
 */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {

    public String callerLocalEntry;
}
