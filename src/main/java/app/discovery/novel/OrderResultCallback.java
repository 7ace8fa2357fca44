package app.discovery.novel;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.core.util.TaskResult;
import reader.sdk.novel.bridge.order.result.OrderResultBuilder;
import reader.sdk.novel.business.order.OrderRequest;
import reader.sdk.novel.business.order.callback.OrderCallback;
import app.scheme.dispatch.UriUtils;

public class OrderResultCallback implements TaskResult.Listener {
    public final OrderCallback detailCallback;
    public final OrderRequest request;

    public OrderResultCallback(OrderHelper callback, OrderCallback detailCallback, OrderRequest request) {
        this.detailCallback = detailCallback;
        this.request = request;
    }

    /**
     * The result must be a String, or the cast throws. It is wrapped under "orderResult" with code
     * 0. On a JSON error the builder gets null, but the callback still fires exactly once.
     */
    public void onOrderResult(Object o) {
        String orderResultJson = (String) o;
        JSONObject jsonObject;
        try {
            jsonObject = UriUtils.wrapResult(new JSONObject().put("orderResult", orderResultJson), 0);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        this.detailCallback.onResult(OrderResultBuilder.build(this.request, this.detailCallback, jsonObject));
    }
}
