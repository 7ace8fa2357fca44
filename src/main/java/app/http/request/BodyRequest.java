/*
 * Carries a request body on a BaseRequest-based builder that is bound to a BaseHttpManager.
 */
package app.http.request;

import com.baidu.searchbox.novel.okhttp3.RequestBody;

import net.http.BaseHttpManager;

public abstract class BodyRequest<T extends BodyRequest> extends BaseRequest<T> {

    public RequestBody body;

    public BodyRequest(BaseHttpManager manager) {
        super(manager);
    }
}
