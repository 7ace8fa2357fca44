package sdk.reader.core.url;

import android.net.Uri;
import android.text.TextUtils;

/** Adds query parameters to page URLs. */
public final class UrlParamHelper {
    private static final UrlParamHelper INSTANCE = new UrlParamHelper();

    private UrlParamHelper() {
    }

    public static UrlParamHelper getInstance() {
        return INSTANCE;
    }

    /** The url with key=value (encoded) added to its query, before any fragment. */
    public String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        int hash = url.indexOf('#');
        String fragment = hash < 0 ? "" : url.substring(hash);
        String base = hash < 0 ? url : url.substring(0, hash);
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + Uri.encode(key) + "=" + Uri.encode(value) + fragment;
    }
}
