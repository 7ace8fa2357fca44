/*
 * Receives ad result events and casts each to AdTarget, so any other event type throws
 * ClassCastException; nothing else happens.
 */
package app.device;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

import ext.base.common.event.model.AdTarget;

public class InitCallback implements AdResultCallback {

    public InitCallback(SdkInitializer sdkInitializer) {
    }

    @Override
    public void onEvent(Object o) {
        AdTarget adResult = (AdTarget) o;
    }
}
