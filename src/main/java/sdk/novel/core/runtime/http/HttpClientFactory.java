package sdk.novel.core.runtime.http;

import android.content.Context;

import okhttp3.OkHttpClient;

/** Makes the requests of the pirated-site pages; all share one OkHttp client. */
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

    public HttpRequestBuilder newRequest(Context context) {
        return new HttpRequestBuilder(client);
    }
}
