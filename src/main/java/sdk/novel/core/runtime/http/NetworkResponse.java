package sdk.novel.core.runtime.http;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** The OkHttp response of one request, with its headers wrapped on first use (wrapper). */
public class NetworkResponse {
    public final Response response;
    public ResponseHeaders wrapper;

    public NetworkResponse(Response response) {
        this.response = response;
    }

    /** The body as text, or null when there is none or it cannot be read. */
    public String bodyString() {
        ResponseBody body = response != null ? response.body() : null;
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
