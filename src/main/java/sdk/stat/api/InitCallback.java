/*
 * Callback contract reporting whether SDK initialisation succeeded or failed with a message.
 */
package sdk.stat.api;

public interface InitCallback {

    /**
     * 初始化失败时调用，error 为错误信息
     */
    void onFail(String error);

    /**
     * 初始化成功时调用
     */
    void onSuccess();
}
