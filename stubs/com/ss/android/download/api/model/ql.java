/*
 * Stand-in for the Pangle SDK's download API (the quick-app model of a download, under the name the bridge uses; handed on as it is): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.model;

public class ql {
}
