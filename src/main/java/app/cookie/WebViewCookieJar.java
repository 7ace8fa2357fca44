/*
 * Lets an OkHttp client share cookies with the Android WebView store by delegating to a
 * CookieBridge. Cookies from a response are turned into Set-Cookie strings and written through the
 * bridge in one batch. For a request, the bridge's single cookie header for the URL is split back
 * into Cookie objects bound to the request host. With a null bridge, saving does nothing and
 * loading returns an empty list.
 */
package app.cookie;

import android.text.TextUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;

import java.util.ArrayList;
import java.util.List;

public class WebViewCookieJar implements CookieJar {

    public CookieBridge bridge;

    public WebViewCookieJar(CookieBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (bridge != null) {
            List<String> cookieStrings = new ArrayList<>();
            String urlStr = url.toString();
            for (Cookie cookie : cookies) {
                // Cookie.toString gives the Set-Cookie form with its attributes, which is the
                // format CookieManager.setCookie takes.
                String cookieStr = cookie.toString();
                if (!TextUtils.isEmpty(cookieStr)) {
                    bridge.shouldSaveCookie(urlStr, cookieStr);
                    cookieStrings.add(cookieStr);
                }
            }
            bridge.setCookies(url.toString(), cookieStrings);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        if (bridge != null) {
            String content = bridge.getCookie2(url.toString());
            if (!TextUtils.isEmpty(content)) {
                List<Cookie> cookie2s = new ArrayList<>();
                int pos = 0;
                final int length = content.length();
                // Split the "name=value; name2=value2" cookie header into single cookies
                while (pos < length) {
                    int cookiePairEnd = Util.delimiterOffset(content, pos, length, ';');
                    int pairEqualsSign = Util.delimiterOffset(content, pos, cookiePairEnd, '=');
                    String name = Util.trimSubstring(content, pos, pairEqualsSign);
                    // A segment with no '=' gets pairEqualsSign equal to cookiePairEnd, so the
                    // whole segment becomes the name and the value is empty; "a=1; flag" yields a
                    // with value 1 and flag with an empty value.
                    String value = (pairEqualsSign < cookiePairEnd)
                            ? Util.trimSubstring(content, pairEqualsSign + 1, cookiePairEnd)
                            : "";
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    name = escapeNonPrintable(name);
                    value = escapeNonPrintable(value);
                    if (!TextUtils.isEmpty(name)) {
                        bridge.shouldLoadCookie(url.toString(), name);
                        Cookie cookie2 = new Cookie.Builder()
                                .name(name)
                                .value(value)
                                .domain(url.host())
                                .build();
                        cookie2s.add(cookie2);
                    }
                    // Steps past the ';' so the next segment starts after it; the last segment
                    // ends at length, which ends the loop.
                    pos = cookiePairEnd + 1;
                }
                cookies.addAll(cookie2s);
            }
        }
        return cookies;
    }
    
    public final String escapeNonPrintable(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = s.length(); i < length; i++) {
            char c = s.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
