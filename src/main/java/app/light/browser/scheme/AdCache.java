package app.light.browser.scheme;

import android.net.Uri;

import java.util.HashMap;

import app.cache.common.SchemeConstants;

/**
 * A scheme call from a light page's JS bridge: the scheme request with the page's source, the
 * book it concerns and its extras (the request's own parameters, so an extra reaches the handler).
 */
public class AdCache extends app.cache.common.AdCache {
    public static final String SCHEME_PREFIX = SchemeConstants.SCHEME_PREFIX;

    public String source;
    public String bookId;
    public HashMap<String, String> extras;

    public AdCache(Uri uri, String type) {
        super(uri, type);
        extras = getParams();
    }
}
