package com.hz.wzsdk.common.utils;

import com.hz.sdk.core.utils.LogUtils2;

/**
 * Records failed API calls: transport failures (type 1 HTTP error, 2 no connection, 3 timeout)
 * and business errors that the server answered.
 */
public final class UrlReportUtils {

    private static final String TAG = "UrlReport";

    private UrlReportUtils() {
    }

    public static void reportUrlError(String url, String msg, int type) {
        LogUtils2.logWarn(TAG, "url error type " + type + ": " + url + " " + msg);
    }

    public static void reportBizError(String url, String errCode, String errMsg, String params, String extra) {
        LogUtils2.logWarn(TAG, "biz error " + errCode + " " + errMsg + ": " + url + " " + params + " " + extra);
    }
}
