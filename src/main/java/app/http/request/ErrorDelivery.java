/*
 * Holds an exception and a ResponseCallback so the failure can be reported later; running it calls
 * onFailure with that exception.
 */
package app.http.request;

import app.net.core.http.callback.ResponseCallback;

public class ErrorDelivery implements Runnable {
    public final Exception exception;
    public final ResponseCallback callback;

    public ErrorDelivery(RequestCall call, ResponseCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onFailure(exception);
    }
}
