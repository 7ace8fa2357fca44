package app.core.novel.feature.task.base;

/**
 * Hears how a novel API task ended: its parsed result, or a failure (no network, an error reply,
 * or a reply the task could not parse).
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure();
}
