package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request base (no WeChat SDK here).
 */
public abstract class BaseReq {
    public String transaction;
}
