/*
 * Stand-in for the Pangle SDK (TTAdLoadType): whether an ad request is a preload or a load.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN,
    PRELOAD,
    LOAD
}
