/*
 * Builder base that holds string key/value params in insertion order, starting empty, and is bound
 * to a BaseHttpManager.
 */
package app.http.request;

import java.util.LinkedHashMap;

import net.http.BaseHttpManager;

public abstract class ParamsRequest<T extends ParamsRequest> extends BaseRequest<T> {
    public LinkedHashMap<String, String> params = new LinkedHashMap<>();
    public ParamsRequest(BaseHttpManager manager) {
        super(manager);
    }


}
