package lib.ad.inner.widget.source.contract;

import org.json.JSONObject;

import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.core.scheme.dispatch.util.SchemeUtils;

/** The reply of a novel scheme call: {"status": code, ...}, left on the call for its caller. */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static JSONObject buildParams(int status) {
        return SchemeUtils.wrapResult(null, status);
    }

    /** Leaves the reply on the call and returns it. */
    public static JSONObject dispatchResult(SourceContract contract, SourcePayload payload, JSONObject result) {
        if (payload != null) {
            payload.setJson(result);
        }
        return result;
    }
}
