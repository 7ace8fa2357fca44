package com.obrevel.sdk.http;

/**
 * Result of an SDK request, called on the main thread. onSuccessObject gets the JSON text of the
 * data.
 */
public interface OnResult {
    void onSuccessObject(Object object);

    void onFail(String msg);
}
