/*
 * Replacement for the novel API server (stand-in, not the real service): one request as the
 * server received it.
 */
package app.book.server;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelApiRequest {
    public final String type;
    /** Query and form parameters, the form's winning on a clash. */
    public final Map<String, String> params;
    /** The user the shelf belongs to: the request's BDUSS cookie, or "guest". */
    public final String user;
    public final NovelBookData data;

    public NovelApiRequest(String type, Map<String, String> params, String user, NovelBookData data) {
        this.type = type;
        this.params = params;
        this.user = user;
        this.data = data;
    }

    /**
     * The JSON of the "data" parameter that the tasks send; empty when absent or unparsable. A
     * "cid" in the catalog's "gid|cid" form names the shipped chapter after the '|'.
     */
    public JSONObject dataJson() {
        String raw = params.get("data");
        if (raw == null || raw.isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject json = new JSONObject(raw);
            String cid = json.optString("cid");
            return cid.indexOf('|') < 0 ? json : json.put("cid", cid.substring(cid.lastIndexOf('|') + 1));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
