/*
 * Both outcome callbacks receive the same list of keys and forceUpdate flag.
 */
package sdk.callback.risk;

import java.util.List;

public interface RiskCallback {
    void onSuccess(List<String> keys, boolean forceUpdate);

    void onFailure(List<String> keys, boolean forceUpdate);
}
