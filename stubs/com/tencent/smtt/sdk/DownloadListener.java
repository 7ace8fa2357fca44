package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 (Tencent TBS) web SDK (no X5 engine here): hands on to android.webkit.
 */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
