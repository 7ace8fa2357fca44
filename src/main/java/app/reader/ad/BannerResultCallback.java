/*
 * Reapplies the current night-mode state to the ad view on each ad result event. The result is
 * cast to EmptyHolder, so any other non-null type throws ClassCastException.
 */
package app.reader.ad;

import app.novel.config.SdkProvider;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.novel.reader.EmptyHolder;

public class BannerResultCallback implements AdResultCallback {
    public final ReaderInnerAdView adView;

    public BannerResultCallback(ReaderInnerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onEvent(Object result) {
        EmptyHolder holder = (EmptyHolder) result;
        adView.onStateChanged(SdkProvider.isNightMode());
    }
}
