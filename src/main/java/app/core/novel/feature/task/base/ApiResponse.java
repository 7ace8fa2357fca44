package app.core.novel.feature.task.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the novel API: {"errno":0,"errmsg":"","novel":{"&lt;type&gt;":{...}}}. json is the whole
 * reply; getResponseData gives one type's block.
 */
public class ApiResponse {
    public int errorCode = -1;
    public String errorMessage;
    public JSONObject json;
    /** When the reply was read, in milliseconds. */
    public long responseTime;
    /** The book, token and session the last reply named (its keys of the same names), kept across replies. */
    public static String bookId;
    public static String token;
    public static String sessionId;

    /** Null when data is not a JSON object. */
    public static ApiResponse parse(String data) {
        try {
            JSONObject root = new JSONObject(data);
            ApiResponse response = new ApiResponse();
            response.json = root;
            response.errorCode = root.optInt("errno", -1);
            response.errorMessage = root.optString("errmsg");
            response.responseTime = System.currentTimeMillis();
            bookId = root.optString("bookId", bookId);
            token = root.optString("token", token);
            sessionId = root.optString("sessionId", sessionId);
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The block of one type under a service ("novel"), or null when the reply has none. */
    public ResponseData getResponseData(String service, String type) {
        if (json == null || service == null || type == null) {
            return null;
        }
        JSONObject serviceBlock = json.optJSONObject(service);
        if (serviceBlock == null || !serviceBlock.has(type)) {
            return null;
        }
        return ResponseData.from(serviceBlock.opt(type));
    }
}
