/*
 * Combines both inherited interface contracts into one type without adding members.
 */
package com.app.sdk.ads.runtime.core.adtarget.ChainableView.bridge.client;

import com.app.sdk.ads.runtime.core.adtarget.ChainableView.base.BaseBridge;

public interface ClientBridge extends BaseBridge, AdTargetImpl {
}
