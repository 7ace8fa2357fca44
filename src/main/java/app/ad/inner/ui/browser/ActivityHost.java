/*
 * Gives access to the hosting Activity and its launch Intent; BrowserBridge wraps a non-null host
 * in an AdHolder for its AdCache.
 */
package app.ad.inner.ui.browser;

import android.app.Activity;
import android.content.Intent;

import app.ad.inner.BusMarker;

/**
 * Activity host interface for Activity operations
 */
public interface ActivityHost extends BusMarker {
    Intent getIntent();
    Activity getActivity();
    void dismiss();
    boolean isActive();
}
