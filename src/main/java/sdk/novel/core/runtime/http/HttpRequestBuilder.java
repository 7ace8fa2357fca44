package sdk.novel.core.runtime.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A GET request: headers added once stay for every build, so the same builder can ask again for
 * a redirect's location. timeout is in milliseconds (0 or less keeps the client's own).
 */
public class HttpRequestBuilder {
    private final OkHttpClient client;
    private final Headers.Builder headers = new Headers.Builder();
    private boolean followRedirects = true;
    private int timeoutMs;
    private String url;

    HttpRequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.add(name, value);
        }
        return this;
    }

    public HttpRequestBuilder followRedirects(boolean follow) {
        this.followRedirects = follow;
        return this;
    }

    public HttpRequestBuilder timeout(int ms) {
        this.timeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public Call build() {
        OkHttpClient.Builder b = client.newBuilder().followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        if (timeoutMs > 0) {
            b.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS).readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        }
        Request request = new Request.Builder().url(url).headers(headers.build()).get().build();
        return new Call(b.build().newCall(request));
    }

    /** One prepared request; execute runs it on the calling thread. */
    public static class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public NetworkResponse execute() throws java.io.IOException {
            return new NetworkResponse(call.execute());
        }

        /** Runs the request on the client's threads; the callback hears the reply or the failure. */
        public void executeAsync(okhttp3.Callback callback) {
            call.enqueue(callback);
        }
    }
}
