package app.net.core.http.callback;

import okhttp3.Response;

/**
 * Hears one request of the request library: parseResponse turns the reply into T (on the request's
 * thread), onSuccess gets it with the status code, onFailure a failure to connect, read or parse.
 */
public interface ResponseCallback<T> {
    T parseResponse(Response response, int statusCode) throws Exception;

    void onSuccess(T result, int statusCode);

    void onFailure(Exception exception);
}
