package app.ad.inner.net.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds one request of the novel: url, headers, parameters (a form body for a POST, the query
 * otherwise) and timeouts. Priority and retry count are kept for the caller only.
 */
public class HttpRequestBuilder {
    private final OkHttpClient client;
    private final Request.Builder request = new Request.Builder();
    private final List<String[]> params = new ArrayList<>();
    private String url;
    private boolean post;
    private long connectTimeoutMs = -1;
    private long readTimeoutMs = -1;
    private long writeTimeoutMs = -1;
    public Context context;
    public Object tag;
    public int priority;
    public int retryCount;

    HttpRequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public HttpRequestBuilder withContext(Context context) {
        this.context = context;
        return this;
    }

    public HttpRequestBuilder forContext(Context context) {
        return withContext(context);
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        if (name != null && value != null) {
            request.addHeader(name, value);
        }
        return this;
    }

    public HttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Drops the parameters added so far (a null or empty list) or adds them as name/value pairs. */
    public HttpRequestBuilder params(java.util.Map<String, String> values) {
        params.clear();
        if (values != null) {
            for (java.util.Map.Entry<String, String> e : values.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public HttpRequestBuilder addParam(String name, String value) {
        if (name != null) {
            params.add(new String[]{name, value == null ? "" : value});
        }
        return this;
    }

    public HttpRequestBuilder setPost(boolean post) {
        this.post = post;
        return this;
    }

    /** One timeout, in seconds, for connecting, reading and writing. */
    public HttpRequestBuilder setTimeout(int seconds) {
        long ms = TimeUnit.SECONDS.toMillis(seconds);
        connectTimeoutMs = ms;
        readTimeoutMs = ms;
        writeTimeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder connectTimeout(int ms) {
        connectTimeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder readTimeout(int ms) {
        readTimeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder writeTimeout(int ms) {
        writeTimeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public HttpRequestBuilder setRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public HttpCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        if (post) {
            FormBody.Builder body = new FormBody.Builder();
            for (String[] p : params) {
                body.add(p[0], p[1]);
            }
            request.url(parsed).post(body.build());
        } else {
            HttpUrl.Builder query = parsed.newBuilder();
            for (String[] p : params) {
                query.addQueryParameter(p[0], p[1]);
            }
            request.url(query.build()).get();
        }
        OkHttpClient.Builder timed = client.newBuilder();
        if (connectTimeoutMs >= 0) {
            timed.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (readTimeoutMs >= 0) {
            timed.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (writeTimeoutMs >= 0) {
            timed.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS);
        }
        return new HttpCall(timed.build().newCall(request.build()));
    }
}
