package app.ad.inner.net.http;

import android.content.Context;

import okhttp3.OkHttpClient;

/** Makes the novel's HTTP requests; all share one OkHttp client. */
public class HttpClientFactory {
    private static volatile HttpClientFactory instance;
    final OkHttpClient client = new OkHttpClient();

    public static HttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (HttpClientFactory.class) {
                if (instance == null) {
                    instance = new HttpClientFactory();
                }
            }
        }
        return instance;
    }

    /** A new request builder (its context is given with withContext). */
    public static HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder(getInstance().client);
    }

    public HttpRequestBuilder newBuilder(Context context) {
        return new HttpRequestBuilder(client).withContext(context);
    }
}
