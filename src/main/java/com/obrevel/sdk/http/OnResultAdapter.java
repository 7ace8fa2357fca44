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
}
