// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 (TBS) SDK's cookie sync (no X5 engine here): the system web view's cookies
 * are flushed to disk.
 */
public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context) {
        return INSTANCE;
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
