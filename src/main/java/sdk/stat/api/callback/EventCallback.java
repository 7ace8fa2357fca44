package sdk.stat.api.callback;

/**
 * The result of one stat event report.
 */
public interface EventCallback {
    void onSuccess(String response);

    void onFail(String errMsg);
}
