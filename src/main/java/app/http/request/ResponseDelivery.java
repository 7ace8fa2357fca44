/*
 * Delivers a parsed result to a ResponseCallback when run. A non-null result goes to onSuccess
 * with the HTTP status code, and a null result becomes an IOException passed to onFailure.
 */
package app.http.request;

import okhttp3.Response;

import java.io.IOException;

import app.net.core.http.callback.ResponseCallback;

public class ResponseDelivery implements Runnable {
    public final Object result;
    public final Response response;
    public final ResponseCallback callback;

    public ResponseDelivery(RequestCall call, Object result, ResponseCallback callback, Response response) {
        this.result = result;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (result != null) {
            // The response is read only on this branch, so it may be null when result is null.
            int statusCode = response.code();
            callback.onSuccess(result, statusCode);
        } else {
            callback.onFailure(new IOException("parse response return null"));
        }
    }
}
