/*
 * Empty bus marker; its constructor takes an activity but keeps nothing.
 */
package app.novel.reader;

import android.app.Activity;

import app.ad.inner.BusMarker;

public final class ActivityEventCallback implements BusMarker {
    public ActivityEventCallback(Activity activity) {
    }
}
