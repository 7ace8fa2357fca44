/*
 * Keeps one shared ad config. updateConfig stores the latest usable config text and opens a
 * CursorCloser flow if none is open. commitPending then gives that text to the flow, ends the flow
 * and clears it, so each opened flow is ended at most once. parseConfig separately keeps the raw
 * config JSON.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AdConfigCache {
    public static volatile AdConfigCache instance;
    public HashMap<String, String> configByUrl = new HashMap<>();
    public String url;
    public UnionFlowHelper pendingLoader;
    public String configText;

    public static AdConfigCache getInstance() {
        if (instance == null) {
            synchronized (AdConfigCache.class) {
                if (instance == null) instance = new AdConfigCache();
            }
        }
        return instance;
    }

    public synchronized void commitPending() {
        if (pendingLoader != null) {
            pendingLoader.setParamsWithDuration(configText);
            pendingLoader.end();
            pendingLoader = null;
        }
    }

    // Caches the raw config keyed by the "url" found inside its "ext" object
    public void parseConfig(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) return;
        if (configByUrl == null) configByUrl = new HashMap<>();

        try {
            JSONObject root = new JSONObject(jsonText);
            String ext = root.optString("ext");
            if (TextUtils.isEmpty(ext)) return;
            JSONObject extObj = new JSONObject(ext);
            // Every parse that reaches here overwrites url, even with an empty string. optString
            // returns a nested ext object as its JSON text, so ext may be an object or a string.
            url = extObj.optString("url");
            if (!TextUtils.isEmpty(url)) configByUrl.put(url, jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateConfig(String jsonText) {
        // Empty text or the literal "null" keeps the previous configText.
        if (!TextUtils.isEmpty(jsonText) && !TextUtils.equals("null", jsonText)
                && !TextUtils.equals(this.configText, jsonText)) {
            this.configText = jsonText;
        }

        if (this.configText == null) return;

        // A flow opens whenever none is pending and some config is stored, even if this call
        // changed nothing.
        if (pendingLoader == null) {
            pendingLoader = CursorCloser.getInstance().beginFlow2("868");
        }
    }
}
