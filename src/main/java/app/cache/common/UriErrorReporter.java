package app.cache.common;

import android.net.Uri;
import android.util.Log;

/** Reports a scheme request that could not be dispatched (no action, bad parameters). */
public abstract class UriErrorReporter {
    public static void reportUriError(Uri uri, String reason) {
        Log.w("SchemeDispatcher", "invalid scheme " + uri + ": " + reason);
    }
}
