package app.light.browser.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A scheme call that a light-page handler works on: its uri, the uri's query parameters, its
 * actions (the uri's host, then its path segments) read one at a time, where it came from, whether
 * it only checks (silent: nothing is opened or reported), and the result the handler leaves.
 */
public class AdCache {

    public Uri uri;
    public HashMap<String, String> params = new HashMap<>();
    public boolean silent;
    public String from;
    public JSONObject result;
    private int actionIndex;

    public AdCache(Uri uri, String from) {
        this.uri = uri;
        this.from = from;
        if (uri != null && !uri.isOpaque()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        if (uri == null || uri.isOpaque()) {
            return actions;
        }
        if (!TextUtils.isEmpty(uri.getHost())) {
            actions.add(uri.getHost());
        }
        actions.addAll(uri.getPathSegments());
        return actions;
    }

    /** The next action (null when all are read); used up when consume is set. */
    public String getAction(boolean consume) {
        List<String> actions = actions();
        if (actionIndex >= actions.size()) {
            return null;
        }
        String action = actions.get(actionIndex);
        if (consume) {
            actionIndex++;
        }
        return action;
    }
}
