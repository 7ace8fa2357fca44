package app.cache.common;

import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One scheme request on its way through the dispatchers: its URI, where it came from ("inside"
 * from the app's pages, "outside" from other apps), its query parameters, the path segments the
 * dispatchers have taken so far, and the JSON result the handling dispatcher leaves.
 * handled marks a request that is only checked: dispatchers answer whether they would take it and
 * run nothing.
 */
public class AdCache implements Cloneable {
    public Uri uri;
    public String type;
    public JSONObject result;
    public boolean handled;
    /** Whether the request may be handed on to the handlers (false: only checked). */
    public boolean dispatchable = true;
    public String redirectUri;
    private LinkedHashMap<String, String> params;
    private int pathIndex;

    public AdCache(Uri uri, String type) {
        this.uri = uri;
        this.type = type;
        this.params = readParams(uri);
    }

    private static LinkedHashMap<String, String> readParams(Uri uri) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The query parameter, or null. */
    public String getParam(String name) {
        return params.get(name);
    }

    /** The query parameters (the map itself). */
    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    /** Takes the parameter off the request and gives its value (null when it was not there). */
    public String removeParam(String name) {
        return params.remove(name);
    }

    /**
     * The next path segment: the dispatcher's name first, then its action. A request whose host
     * is a version ("scheme://v1/name/action") carries the name in its path; any other host is
     * the name itself ("scheme://name/action"). With consume the segment is taken, so the next
     * call gives the one after it. Null when none is left.
     */
    public String getAction(boolean consume) {
        if (uri == null) {
            return null;
        }
        List<String> segments = new ArrayList<>();
        String host = uri.getHost();
        if (host != null && !host.matches("v\\d+")) {
            segments.add(host);
        }
        segments.addAll(uri.getPathSegments());
        if (pathIndex >= segments.size()) {
            return null;
        }
        String segment = segments.get(pathIndex);
        if (consume) {
            pathIndex++;
        }
        return segment;
    }

    @Override
    public AdCache clone() {
        try {
            AdCache copy = (AdCache) super.clone();
            copy.params = new LinkedHashMap<>(params);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(uri) + " (" + type + ")";
    }
}
