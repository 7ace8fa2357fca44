/*
 * Stand-in for the Pangle SDK's download API (DeepLink: the app link of a download, handed on as it is): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.download.api.model;

public class DeepLink {
}
