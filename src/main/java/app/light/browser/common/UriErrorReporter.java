package app.light.browser.common;

import android.net.Uri;
import android.util.Log;

/**
 * Logs scheme calls that a light-page handler refused, and where handled ones came from.
 */
public final class UriErrorReporter {

    private static final String TAG = "LightScheme";

    private UriErrorReporter() {
    }

    public static void reportUriError(Uri uri, String reason) {
        Log.w(TAG, "refused " + uri + ": " + reason);
    }

    public static void reportSchemeFrom(String from, Uri uri) {
        Log.i(TAG, "handled " + uri + " from " + from);
    }
}
