package app.novel.reader;

/** The novel's network requests (their result callbacks). */
public final class AdNetworkModule {
    private AdNetworkModule() {
    }

    /** A request of the novel's network module. */
    public static final class RequestTask {
        private RequestTask() {
        }

        /** Hears a request's result, or that there is nothing to show (onRefresh). */
        public interface Callback2 {
            void onResult(Object data);

            void onRefresh();
        }
    }
}
