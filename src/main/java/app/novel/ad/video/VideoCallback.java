package app.novel.ad.video;

/**
 * Result of an ad request of the novel's reward-video and catalog ads. The callers listen to
 * different halves of it: the video screens to onSuccess/onError, the page bridges to the raw
 * answer (onAdJsonResponse) and the parsed one (onAdResponse); onResult hands a raw answer on to
 * onAdJsonResponse.
 */
public interface VideoCallback<T> {
    default void onSuccess(Object data) {
    }

    default void onError(String msg) {
    }

    default void onAdJsonResponse(String json) {
    }

    default void onAdResponse(Object response) {
    }

    default void onResult(String json) {
        onAdJsonResponse(json);
    }
}
