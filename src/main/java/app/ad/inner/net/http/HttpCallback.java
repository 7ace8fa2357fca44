package app.ad.inner.net.http;

/** As {@link ResponseCallback}, with the reply's text handed to onSuccess. */
public interface HttpCallback {
    Object parseAdContent(NetworkResponse response);

    void onSuccess(String body, int code);

    void onError(Exception e);
}
