package app.browser.sailor.core;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A request of the sailor web view as its glue reads it (TaskWrapper): its uri and headers, whether
 * it is enabled, its state text and the JSON set on it.
 */
public class ExposureTimerTask {
    public Uri uri;
    public HashMap<String, String> headers;
    public boolean enabled;
    public String currentProgress;
    public JSONObject json;

    /** The named header's value, or null. */
    public String lookup(String name) {
        return headers != null ? headers.get(name) : null;
    }
}
