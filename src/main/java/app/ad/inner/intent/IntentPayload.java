/*
 * Pairs an Intent with JSON data parsed from an optional string, so both travel together.
 */
package app.ad.inner.intent;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A transport object carrying an Intent together with optional JSON data.
 */
public class IntentPayload {
    public JSONObject json;
    public Intent intent;

    public IntentPayload(String jsonString, Intent intent) {
        // A null or empty string, or one that fails to parse, leaves json null; intent is stored
        // either way.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.intent = intent;
    }
}
