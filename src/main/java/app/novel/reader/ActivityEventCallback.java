package app.novel.reader;

import android.app.Activity;

import app.ad.inner.AdStatsModule;

/**
 * Bus marker that holds no state, and the activity is not kept.
 */
public final class ActivityEventCallback implements AdStatsModule.BusMarker {
    public ActivityEventCallback(Activity activity) {
    }
}
