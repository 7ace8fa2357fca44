/*
 * Request task that copies its builder's params map into its own headerMap while the base
 * constructor runs.
 */
package app.http.request;

import java.util.LinkedHashMap;

public abstract class HeadersRequest<T extends ParamsRequest> extends RequestTask {

    public LinkedHashMap<String, String> headerMap;

    public HeadersRequest(T paras) {
        super(paras);
    }

    @Override
    public void copyParams(BaseRequest params) {
        LinkedHashMap map = ((ParamsRequest)params).params;
        // With no params map, headerMap stays null. Otherwise it is an independent
        // insertion-ordered copy, so later builder changes don't reach it.
        if (map != null) {
            headerMap = new LinkedHashMap<>(map);
        }
    }
}
