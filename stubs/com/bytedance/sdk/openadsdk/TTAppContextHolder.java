/*
 * Stand-in for the Pangle SDK (TTAppContextHolder): the application context the SDK was given; the
 * SDK is not started here, so none is held.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAppContextHolder {
    private static Context context;

    private TTAppContextHolder() {
    }

    public static Context getContext() {
        return context;
    }
}
