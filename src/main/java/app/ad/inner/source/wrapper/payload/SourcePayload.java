package app.ad.inner.source.wrapper.payload;

import android.net.Uri;

import java.util.HashMap;

import app.cache.common.AdCache;

import org.json.JSONObject;

/**
 * Read-only view over an AdCache; a null cache makes every getter return null and isLoaded return
 * false.
 */
public class SourcePayload implements app.ad.inner.BusMarker {

    public AdCache cache;

    public SourcePayload(AdCache ctx) {
        this.cache = ctx;
    }

    /**
     * With no cache the JSON is dropped without error.
     */
    public void setJson(JSONObject net) {
        if (cache != null) cache.result = net;
    }

    public String getParam(String key) {
        return cache != null ? cache.getParam(key) : null;
    }

    public HashMap<String, String> getParams() {
        return cache != null ? cache.getParams() : null;
    }

    public String getTitle() {
        return cache != null ? cache.getParam("title") : null;
    }

    public Uri getUri() {
        return cache != null ? cache.uri : null;
    }

    /** Whether the call is only checked (nothing is opened or reported). */
    public boolean isLoaded() {
        return cache != null && cache.handled;
    }

    /** Where the call came from ("inside" from the app's pages, "outside" from other apps). */
    public String getSource() {
        return cache != null ? cache.type : null;
    }
}
