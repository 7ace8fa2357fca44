package ad.fetch;

/**
 * A callback interface that receives a boolean result.
 */
public interface LoginCallback {
    /**
     * The flag is the only value passed; no error detail reaches the callback.
     */
    void onComplete(boolean isLogin);
}
