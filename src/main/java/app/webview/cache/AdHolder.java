package app.webview.cache;

import android.webkit.CookieManager;

public final class AdHolder {

    private AdHolder() {
    }

    /** The web view's cookies. */
    public static final class CookieHelper {

        private CookieHelper() {
        }

        /** Writes the cookies set so far to storage. */
        public static void syncCookies() {
            CookieManager.getInstance().flush();
        }
    }
}
