package app.ad.inner.net.http;

/**
 * Hears one enqueued request: parseAdContent turns the reply into the body text (on the request's
 * thread), onResponse gets that text and the status code; onError a failure to connect or read.
 */
public interface ResponseCallback {
    Object parseAdContent(NetworkResponse response);

    void onResponse(String body, int code);

    void onError(Exception e);
}
