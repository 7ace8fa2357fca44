package app.ad.inner.net.http;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** One HTTP reply of the novel's requests: the OkHttp response and its body as text. */
public class NetworkResponse {
    public final Response httpResponse;
    /** The same response (the name some callers read it under). */
    public final Response rawResponse;

    public NetworkResponse(Response response) {
        this.httpResponse = response;
        this.rawResponse = response;
    }

    public int code() {
        return httpResponse != null ? httpResponse.code() : -1;
    }

    /** The body as text (null when there is none or it cannot be read). */
    public String getBody() {
        if (httpResponse == null) {
            return null;
        }
        ResponseBody body = httpResponse.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }
}
