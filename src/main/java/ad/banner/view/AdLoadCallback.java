/*
 * Reacts to any ad result event by calling onAdShown on the banner view it was built with,
 * ignoring the result object itself.
 */
package ad.banner.view;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.novel.reader.EmptyHolder;

public class AdLoadCallback implements AdResultCallback {

    public final BottomBannerAdView bannerView;

    public AdLoadCallback(BottomBannerAdView view) {
        this.bannerView = view;
    }

    @Override
    public void onEvent(Object result) {
        // Refresh the banner once the result arrives
        bannerView.onAdShown();
    }
}
