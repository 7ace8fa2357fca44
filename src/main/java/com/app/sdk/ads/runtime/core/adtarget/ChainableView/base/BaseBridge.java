package com.app.sdk.ads.runtime.core.adtarget.ChainableView.base;

/**
 * The bridge contract ClientBridge joins; it declares no members.
 */
public interface BaseBridge {
}
