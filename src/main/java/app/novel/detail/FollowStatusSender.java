/*
 * Sends the follow state back through a source contract as a wrapped result. The flag "1" or "0"
 * becomes a numeric follow field, and any other flag, including null, leaves the payload without
 * that field. The payload is wrapped with code 0 before dispatch.
 */
package app.novel.detail;

import android.text.TextUtils;

import org.json.JSONObject;

import app.core.scheme.dispatch.util.SchemeUtils;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import lib.ad.inner.widget.source.contract.ResponseHelper;

public class FollowStatusSender {
    public final String followFlag;
    public final SourceContract dispatcher;
    public final SourcePayload callbackTag;

    public void sendFollow() {
        JSONObject payload = new JSONObject();
        try {
            if (TextUtils.equals(this.followFlag, "1")) {
                payload.put("follow", 1);
            } else if (TextUtils.equals(this.followFlag, "0")) {
                payload.put("follow", 0);
            }
            payload = SchemeUtils.wrapResult(payload, 0);
        } catch (Exception e) {
            NovelLog.logError(NovelJsBridge2.TAG);
            payload = null;
        }
        ResponseHelper.dispatchResult(dispatcher, callbackTag, payload);
    }

    public FollowStatusSender(NovelJsBridge2 jsBridge, String followFlag, SourceContract dispatcher, SourcePayload callbackTag) {
        this.followFlag = followFlag;
        this.dispatcher = dispatcher;
        this.callbackTag = callbackTag;
    }
}
