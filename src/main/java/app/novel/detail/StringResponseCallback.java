/*
 * Answers a bridge request when a result arrives: it builds a reply with code 1001 through
 * ResponseHelper, dispatches it with the stored contract and payload, and stores the returned JSON
 * back on the payload with setJson.
 */
package app.novel.detail;

import org.json.JSONObject;

import ad.fetch.ResultCallback;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import lib.ad.inner.widget.source.contract.ResponseHelper;

public class StringResponseCallback implements ResultCallback {

    public final SourcePayload service;
    public final SourceContract dispatcher;

    public StringResponseCallback(NovelJsBridge2 bridge, SourcePayload service, SourceContract dispatcher) {
        this.service = service;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(Object data) {
        String result = (String) data;
        JSONObject json = ResponseHelper.buildParams(1001);
        this.service.setJson(ResponseHelper.dispatchResult(this.dispatcher, this.service, json));
    }
}
