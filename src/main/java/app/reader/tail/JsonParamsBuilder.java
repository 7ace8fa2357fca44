/*
 * Fluent wrapper that fills one JSONObject through chained put calls and hands back that same
 * object.
 */
package app.reader.tail;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    public final JSONObject params;

    public JsonParamsBuilder() {
        params = new JSONObject();
    }

    public static JsonParamsBuilder create() {
        return new JsonParamsBuilder();
    }

    public JSONObject toJson() {
        return this.params;
    }

    /**
     * Null or empty keys are skipped; a JSONException is printed and swallowed, and the builder is
     * returned either way.
     */
    public JsonParamsBuilder put(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
