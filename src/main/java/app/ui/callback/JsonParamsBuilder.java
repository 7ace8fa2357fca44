/*
 * Builds a JSONObject through chained put calls that skip null or empty keys and swallow JSON
 * errors.
 */
package app.ui.callback;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    public final JSONObject json;

    public JsonParamsBuilder() {
        this.json = new JSONObject();
    }

    public JsonParamsBuilder put(String key, Object value) {
        if(!TextUtils.isEmpty(key))
            try {
                this.json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return this;
    }
}
