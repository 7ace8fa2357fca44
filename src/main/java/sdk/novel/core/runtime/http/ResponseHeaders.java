package sdk.novel.core.runtime.http;

import okhttp3.Headers;

/** The headers of a response, looked up by name (case does not matter). */
public class ResponseHeaders {
    public final Headers headers;

    public ResponseHeaders(Headers headers) {
        this.headers = headers;
    }

    public String headerValue(String name) {
        return headers != null && name != null ? headers.get(name) : null;
    }
}
