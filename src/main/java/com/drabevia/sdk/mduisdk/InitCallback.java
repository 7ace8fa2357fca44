package com.drabevia.sdk.mduisdk;

/**
 * Outcome of the easy-earn SDK's init: the server's answer, or why it failed.
 */
public interface InitCallback {

    void onSuccess(String s);

    /** Init failed; s tells why. */
    void onFailure(String s);
}
