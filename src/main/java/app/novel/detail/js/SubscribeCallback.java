package app.novel.detail.js;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands a membership order's result to the page's callback: {"status", "product_id", "app_code"}. */
public class SubscribeCallback {
    public final NovelJsInterface jsInterface;
    public final String callback;

    public SubscribeCallback(NovelJsInterface jsInterface, String callback) {
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    public void onResult(int status, String productId, String appCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("product_id", productId);
            result.put("app_code", appCode);
        } catch (JSONException e) {
            return;
        }
        jsInterface.replyJson(result, callback);
    }
}
