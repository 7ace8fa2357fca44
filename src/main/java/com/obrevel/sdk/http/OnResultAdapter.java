package com.obrevel.sdk.http;

/**
 * An OnResult whose callbacks do nothing, for callers that override only what they need.
 */
public class OnResultAdapter implements OnResult {
    @Override
    public void onSuccessObject(Object object) {
    }

    @Override
    public void onFail(String msg) {
    }

    /** Success of a request whose answer is a JSON object (null when there is none). */
    public void onSuccess(org.json.JSONObject json) {
    }

    /** Before the request is sent. */
    public void onPrepare() {
    }

    /** After onSuccess or onFail. */
    public void onFinally() {
    }
}
