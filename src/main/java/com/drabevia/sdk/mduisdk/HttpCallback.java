package com.drabevia.sdk.mduisdk;

/**
 * Answer of one easy-earn server request.
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(String error);
}
