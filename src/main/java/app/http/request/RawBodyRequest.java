/*
 * POSTs a raw byte array. The content and media type are taken from a RawBodyRequestBuilder, and
 * the type defaults to application/octet-stream when the builder gives none.
 */
package app.http.request;

import com.baidu.searchbox.novel.okhttp3.MediaType;
import com.baidu.searchbox.novel.okhttp3.Request;
import com.baidu.searchbox.novel.okhttp3.RequestBody;

public class RawBodyRequest extends RequestTask {

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * These fields have no initializers on purpose, since copyParams sets them inside the super
     * constructor and an initializer would run afterwards and reset them.
     */
    public byte[] content;
    public MediaType contentType;

    public RawBodyRequest(RawBodyRequestBuilder para) {
        super(para);
    }

    @Override
    public RequestBody buildBody() {
        RequestBody requestBody;
        // A null or zero-length array gives an empty body with no media type, so a zero-byte POST
        // carries no content type from the body.
        if (content != null && content.length > 0) {
            requestBody = RequestBody.create(contentType, content);
        } else {
            requestBody = RequestBody.create(null, new byte[0], 0, 0);
        }
        return requestBody;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }

    @Override
    public void copyParams(BaseRequest params) {
        RawBodyRequestBuilder b = (RawBodyRequestBuilder)params;
        content = b.content;
        contentType = b.contentType;
        // Runs before buildBody in the base constructor, so buildBody always sees a non-null type.
        if (contentType == null) {
            contentType = OCTET_STREAM;
        }
    }
}
