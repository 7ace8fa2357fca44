package app.cache.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The chain each scheme request passes before it is dispatched. */
public abstract class DispatchModel {
    /** Sees each request on its way to the dispatchers. */
    public interface DispatchChain {
        void onDispatch(Context context, AdCache adCache, EventLogger logger);
    }

    /** The chains, in the order they were added, and the requests going through them. */
    public static class RecentUri {
        public final List<DispatchChain> scheme = new ArrayList<>();

        public void scheme(DispatchChain chain) {
            if (chain != null) {
                scheme.add(chain);
            }
        }

        public void record(Context context, AdCache adCache, EventLogger logger) {
            for (DispatchChain chain : scheme) {
                chain.onDispatch(context, adCache, logger);
            }
        }
    }
}
