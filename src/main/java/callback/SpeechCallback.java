package callback;

/**
 * 操作结果回调接口。
 */
public interface SpeechCallback {
    /**
     * 错误回调
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 成功回调
     */
    void onSuccess();
}
