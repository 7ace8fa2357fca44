package lib.shared.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers of the scheme dispatchers.
 */
public class Utility {
    /** The JSON object the text holds; an empty object when the text is empty or no JSON object. */
    public static JSONObject parseJson(String text) {
        if (text != null && text.length() > 0) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
