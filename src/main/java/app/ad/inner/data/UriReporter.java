package app.ad.inner.data;

import android.net.Uri;

import app.novel.detail.NovelLog;

/** Logs the uris the ads open, with where they came from. */
public final class UriReporter {
    private UriReporter() {
    }

    public static void report(Uri uri, String source) {
        if (uri != null) {
            NovelLog.logDebug(source + ": " + uri);
        }
    }

    public static void reportSource(String event, Uri uri) {
        report(uri, event);
    }
}
