/*
 * Stand-in for the Pangle SDK (TTPluginListener): a listener of the SDK's plugin loads; no plugin
 * loads here, so it is never called.
 */
package com.bytedance.sdk.openadsdk;

public interface TTPluginListener {
}
