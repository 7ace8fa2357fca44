/*
 * Extracts a numeric page id from URLs that start with a fixed light app prefix. The URL is
 * lower-cased first, so scheme and host match whatever their case, and the id is the digits
 * between the prefix and the next "/" or "?".
 */
package app.light.page.browser.url;

import android.text.TextUtils;

import app.light.page.browser.BrowserRuntime;

public abstract class UrlUtils {
    static {
        boolean debug = BrowserRuntime.DEBUG;
    }

    // Extracts the numeric page id following the light app path, or null when there is none.
    public static String parsePageId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String lowUrl = url.toLowerCase();
        // The prefix is picked by scheme; a URL that is neither https nor the matching http prefix
        // fails the next check.
        String typePathAfterParse = lowUrl.startsWith("https:") ? "https://m.baidu.com/lightapp/" : "http://m.baidu.com/lightapp/";
        if (!lowUrl.startsWith(typePathAfterParse)) {
            return null;
        }
        int start = typePathAfterParse.length();
        int end = lowUrl.indexOf("/", start);
        int queryStart = lowUrl.indexOf("?", start);
        // Sets end to the earlier of the first "/" and first "?" after the prefix, or to whichever
        // one exists: lightapp/123/x?y stops at the slash, lightapp/123?y at the question mark.
        if (end < 0 || queryStart < 0) {
            if (end <= queryStart) {
                end = queryStart;
            }
        } else if (end > queryStart) {
            end = queryStart;
        }
        // Yields null when neither delimiter follows, since end stays -1, so lightapp/123 alone
        // gives no id; an empty segment such as lightapp/?a also gives null.
        if (end <= start) {
            return null;
        }
        String pageId = lowUrl.substring(start, end);
        // Letters make the id invalid, so lightapp/abc?x gives null.
        if (!TextUtils.isDigitsOnly(pageId)) {
            return null;
        }
        return pageId;
    }
}
