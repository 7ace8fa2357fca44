package sdk.novel.reader.engine.feature.runtime.loading;

/** Whether a chapter is loading and the callback waiting for it. */
public abstract class LoadingState {
    public static volatile boolean isLoading;
    public static Runnable pendingCallback;
}
