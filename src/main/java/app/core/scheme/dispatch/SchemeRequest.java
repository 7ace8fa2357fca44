package app.core.scheme.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One scheme call: its uri, the mode it came in ("inside" from the app's pages, "outside" from
 * other apps), the actions (the uri's host, then its path segments) read one at a time, and the
 * result the dispatchers leave.
 */
public class SchemeRequest implements Cloneable {

    public Uri uri;
    public String mode;
    public JSONObject result;
    public boolean handled;
    public String currentNovelId;
    /** The index of the next action to read. */
    private int actionIndex;

    public SchemeRequest(Uri uri, String mode) {
        this.uri = uri;
        this.mode = mode;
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

    public String queryParam(String name) {
        if (uri == null || uri.isOpaque() || name == null) {
            return null;
        }
        return uri.getQueryParameter(name);
    }

    /** Takes a query parameter off the uri and returns its value (null when it was not there). */
    public String removeParam(String name) {
        String value = queryParam(name);
        if (value == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        uri = builder.build();
        return value;
    }

    @Override
    public SchemeRequest clone() {
        SchemeRequest copy = new SchemeRequest(uri, mode);
        copy.result = result;
        copy.handled = handled;
        copy.currentNovelId = currentNovelId;
        copy.actionIndex = actionIndex;
        return copy;
    }
}
