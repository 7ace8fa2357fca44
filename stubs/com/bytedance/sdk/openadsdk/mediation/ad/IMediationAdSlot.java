/*
 * Stand-in for the GroMore SDK (IMediationAdSlot): the mediation's part of an ad request; the SDK is
 * a stand-in, so nothing reads it.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
}
