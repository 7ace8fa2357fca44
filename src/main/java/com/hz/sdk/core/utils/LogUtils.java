package com.hz.sdk.core.utils;

/**
 * LogUtils2 under the short name some callers use. The lifecycle-named forms (onPrepare,
 * onDestroy, resumeAfterFocus) are debug lines too.
 */
public class LogUtils extends LogUtils2 {

    public static void w(String tag, Object... parts) {
        warn(tag, parts);
    }

    public static void onPrepare(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void onDestroy(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void resumeAfterFocus(String tag, Object... parts) {
        d(tag, parts);
    }
}
