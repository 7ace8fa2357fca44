/*
 * Forwards an order result string to a JS bridge request. The string is put under an "orderResult"
 * key and wrapped by SchemeUtils.wrapResult. ResponseHelper.dispatchResult then sends it for the
 * stored request, and its returned JSON is saved on the payload.
 */
package app.discovery.novel;

import org.json.JSONException;
import org.json.JSONObject;

import ad.fetch.ResultCallback;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.core.scheme.dispatch.util.SchemeUtils;
import app.novel.detail.NovelJsBridge2;
import lib.ad.inner.widget.source.contract.ResponseHelper;

public class OrderResultCallback implements ResultCallback {
    public final SourcePayload detailCallback;
    public final SourceContract request;

    public OrderResultCallback(NovelJsBridge2 callback, SourcePayload detailCallback, SourceContract request) {
        this.detailCallback = detailCallback;
        this.request = request;
    }

    public void onResult(Object o) {
        // The result must be a String; any other type throws ClassCastException.
        String orderResultJson = (String) o;
        JSONObject jsonObject;
        try {
            jsonObject = SchemeUtils.wrapResult(new JSONObject().put("orderResult", orderResultJson), 0);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the stack trace is printed and null is dispatched in place of a
            // result.
            jsonObject = null;
        }
        this.detailCallback.setJson(ResponseHelper.dispatchResult(this.request, this.detailCallback, jsonObject));
    }
}
