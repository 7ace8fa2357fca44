package com.app.sdk.ads.runtime.core.adtarget.ChainableView.bridge.client;

/**
 * The ad target contract ClientBridge joins; it declares no members.
 */
public interface AdTargetImpl {
}
