package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 (Tencent TBS) web SDK (no X5 engine here): hands on to android.webkit.
 */
public interface JsResult {
    void confirm();

    void cancel();
}
