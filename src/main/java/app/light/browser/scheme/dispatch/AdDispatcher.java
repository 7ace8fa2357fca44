package app.light.browser.scheme.dispatch;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a light page's scheme: its name and action ("scheme://name/action" or, with a version
 * host, "scheme://v1/name/action").
 */
public final class AdDispatcher {

    private AdDispatcher() {
    }

    /** The scheme's segments past a version host; null without a uri. */
    public static String[] splitPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> segments = new ArrayList<>();
        String host = uri.getHost();
        if (host != null && !host.matches("v\\d+")) {
            segments.add(host);
        }
        segments.addAll(uri.getPathSegments());
        return segments.toArray(new String[0]);
    }
}
