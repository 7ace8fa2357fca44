/*
 * Routes an incoming record event to a listener: the type code picks whether the extras bundle is
 * parsed as an OpenRecord request or response, and the parsed object is delivered only if its own
 * argument check passes.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.EventListener;
import com.bytedance.sdk.open.aweme.common.handler.RequestListener;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class OpenApiDispatcher implements RequestListener {

    @Override
    public boolean dispatch(int type, Bundle extras, EventListener target) {
        // Without a bundle there is nothing to parse, and without a listener nothing to deliver
        // to, so the call reports not handled.
        if (extras == null || target == null) {
            return false;
        }

        // 7: record request, 8: record response
        if (type == 7) {
            OpenRecord.Request request = new OpenRecord.Request(extras);
            if (request.checkArgs()) {
                target.onRecordRequest(request);
                return true;
            }
        } else if (type == 8) {
            BaseResp response = new OpenRecord.Response(extras);
            if (response.checkArgs()) {
                target.onRecordResponse(response);
                return true;
            }
        }

        // Reached for any other type code or a failed checkArgs; for example, type 7 with an
        // invalid bundle returns false without calling the listener.
        return false;
    }
}
