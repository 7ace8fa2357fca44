/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK). No content service: the content page is a plain placeholder fragment; a load answers at once, entering the page reports its first item.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdSDK {
    public static final AtomicBoolean sHasInit = new AtomicBoolean(false);
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Initialises at once; a config without an app id fails. */
    public static void init(Context context, SdkConfig config) {
        final boolean ok = config != null && config.appId != null && !config.appId.isEmpty();
        sHasInit.set(ok);
        if (config != null && config.initCallback != null) {
            final KsInitCallback cb = config.initCallback;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) cb.onSuccess();
                else cb.onFail(-1, "no app id");
            });
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
