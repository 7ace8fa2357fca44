// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 (TBS) SDK's cookie store (no X5 engine here): the system web view's cookies.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
