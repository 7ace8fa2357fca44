/*
 * Stand-in for the Pangle SDK's download API (IDownloadFileUriProvider: where a finished file is read from; handed on as it is): the members the copied download bridges
 * (com.bytedance.sdk.openadsdk.api.download) call; no download engine stands behind it here.
 */
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadFileUriProvider {
}
