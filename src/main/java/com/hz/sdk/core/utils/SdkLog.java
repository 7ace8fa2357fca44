package com.hz.sdk.core.utils;

/**
 * The SDK's log lines under the SDK tag (LogUtils2's output).
 */
public class SdkLog extends LogUtils2 {

    public static void debug(String message) {
        logDebug("HZSDK", message);
    }

    public static void error(String message) {
        logError("HZSDK", message);
    }
}
