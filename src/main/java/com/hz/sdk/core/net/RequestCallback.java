package com.hz.sdk.core.net;

/**
 * The answer of a request: the response text, or the failure's description.
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onFail(String desc);
}
