/*
 * Callback pair for a request: success receives a JSON string, failure a message.
 */
package com.drabevia.sdk.mduisdk;

public interface RequestCallback {
    public void onSuccess(String json);
    public void onFailure(String msg);
}
