/*
 * Gets a URL's host, falling back to an empty string, and checks whether text looks like a web
 * address or a URL with a known scheme.
 */
package app.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Returns "" for null, empty or malformed input, such as a.b/c with no scheme.
     */
    public static String getHost2(String url){
        String host ="";
        try {
            if (!TextUtils.isEmpty(url)) {
                host = new URL(url).getHost();
            }
        } catch (MalformedURLException ignore) {

        }
        return host ;
    }


    public static final Pattern urlPattern = Pattern.compile ("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");

    public static boolean isUrl(String url){
        if (TextUtils.isEmpty(url))
            return false;

        // The text is trimmed, then webPattern is tried on its lowercased form and urlPattern on
        // the text as is. urlPattern ignores case, but its .* fails on a line break after the
        // scheme.
        url = url.trim();

        if (UrlPatterns.webPattern.matcher(url.toLowerCase()).matches())
            return true;

        return urlPattern.matcher(url).matches();
    }
}
