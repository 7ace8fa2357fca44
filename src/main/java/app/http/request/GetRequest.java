/*
 * Builds a bodiless HTTP GET from a RequestConfigBuilder. The base constructor calls copyParams,
 * then buildBody, then buildRequest.
 */
package app.http.request;

import com.baidu.searchbox.novel.okhttp3.Request;
import com.baidu.searchbox.novel.okhttp3.RequestBody;

public class GetRequest extends RequestTask {

    public GetRequest(RequestConfigBuilder para) {
        super(para);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.get().build();
    }

    @Override
    public RequestBody buildBody() {
        // Returning null is harmless here because buildRequest ignores its argument and calls
        // get().
        return null;
    }

    @Override
    public void copyParams(BaseRequest params) {
        // Throws ClassCastException if the builder is not a RequestConfigBuilder.
        RequestConfigBuilder b = (RequestConfigBuilder)params;
    }
}
