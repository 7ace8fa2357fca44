/*
 * Connects callers to the shared Android WebView cookie store: getCookie2 reads the cookie header
 * for a URL and setCookies writes cookie strings, both swallowing any exception, while
 * shouldSaveCookie and shouldLoadCookie return true for every input.
 */
package app.cookie;

import java.util.List;

public final class CookieBridge {
    
    public static final CookieBridge INSTANCE = new CookieBridge();
    
    public boolean shouldSaveCookie(String originUrl, String cookie) {
        return true;
    }

    public String getCookie2(String url) {
        String cookieStr = null;
        try {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieStr = cookieManager.getCookie(url);
        } catch (Exception ignore) {
        }
        // Stays null when the store holds no cookie for the URL or when the lookup threw.
        return cookieStr;
    }
    
    public void setCookies(String url, List<String> cookies) {
        if (cookies != null && cookies.size() > 0) {
            try {
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                for (String cookie : cookies) {
                    cookieManager.setCookie(url, cookie);
                }
                // Runs CookieSyncManager.sync once per call, after every cookie in the batch has
                // been set.
                android.webkit.CookieSyncManager.getInstance().sync();
            } catch (Exception ignore) {
            }
        }
    }


    public boolean shouldLoadCookie(String originUrl, String cookie) {
        return true;
    }
    
}
