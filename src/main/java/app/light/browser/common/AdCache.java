package app.light.browser.common;

import android.net.Uri;

import java.util.HashMap;

import app.core.scheme.dispatch.SchemeRequest;

/**
 * A scheme call that a light-page handler works on: the scheme request (uri, actions read one at a
 * time, result) with the uri's query parameters, where it came from, and whether it only checks
 * (silent: nothing is opened or reported).
 */
public class AdCache extends SchemeRequest {

    public HashMap<String, String> params = new HashMap<>();
    public boolean silent;
    public String from;

    public AdCache(Uri uri, String from) {
        super(uri, null);
        this.from = from;
        if (uri != null && !uri.isOpaque()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
    }
}
