/*
 * Delivers an order result back to the source request. The result string is wrapped as
 * {"orderResult": result} with status 0 and dispatched through ResponseHelper. The response is
 * then stored on the payload with setJson.
 */
package app.novel.detail;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.ad.inner.source.wrapper.SourceContract;
import ad.fetch.ResultCallback;
import app.core.scheme.dispatch.util.SchemeUtils;
import lib.ad.inner.widget.source.contract.ResponseHelper;

public class OrderResultCallback implements ResultCallback {
    public final SourcePayload callback;
    public final SourceContract target;

    public OrderResultCallback(NovelJsBridge2 novelJsBridge2, SourcePayload sourcePayload, SourceContract sourceContract) {
        this.callback = sourcePayload;
        this.target = sourceContract;
    }

    @Override
    public void onResult(Object result) {
        // Stays null if building the JSON fails, and that null is then passed on to
        // dispatchResult.
        JSONObject jsonParam = null;
        try {
            jsonParam = SchemeUtils.wrapResult(new JSONObject().put("orderResult", (String) result), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.setJson(ResponseHelper.dispatchResult(this.target, this.callback, jsonParam));
    }
}
