/*
 * Asks the server for the outcome of a purchase order and turns the reply into a TextHolder that
 * carries the status string. The constructor fixes the request name and code. buildParams packs
 * the order id and source into a single JSON "data" parameter. createParser returns the task
 * itself, so parse handles the reply.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.TextHolder;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

public class NovelBuyResultTask extends NovelBaseTask<TextHolder> implements ResponseParser<TextHolder> {
    public String source;
    public String orderId;

    public NovelBuyResultTask(String orderId, String source) {
        super("buyresult", AdCodes.CODE_BUY_RESULT);
        this.source = source;
        this.orderId = orderId;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON is serialized after the try block, so any keys put before an exception are
            // still sent.
            jsonObject.put("orderid", orderId);
            jsonObject.put("source", source);
            jsonObject.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<String>("data", jsonObject.toString()));
        return params;
    }

    @Override
    public ResponseParser<TextHolder> createParser() {
        return this;
    }

    @Override
    public TextHolder parse(ApiResponse response, ResponseData extra) {
        // Each missing level of novel -> buyresult -> data yields null, so callers get null rather
        // than an empty holder.
        if (response == null || response.json == null) {
            return null;
        }

        JSONObject nBook = response.json.optJSONObject("novel");
        if (nBook == null) {
            return null;
        }

        JSONObject buyResult = nBook.optJSONObject("buyresult");
        if (buyResult == null) {
            return null;
        }

        JSONObject data = buyResult.optJSONObject("data");
        if (data == null) {
            return null;
        }

        TextHolder textHolder = new TextHolder();
        // Only the status is kept on the holder, and optString gives an empty string when the key
        // is absent.
        textHolder.text = data.optString("status");
        String source = data.optString("source");
        String mPostData= data.optString("mPostData");
        int balance = data.optInt("bean_balance");
        String extra1 = data.optString("extra");

        return textHolder;
    }
}
