/*
 * Callback that refreshes the banner view it was built with, whenever the ad event hub delivers an
 * event.
 */
package app.reader.ad;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.reader.EmptyHolder;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

public class BannerRefresher implements AdResultCallback {
    public final ReaderOperateBannerView bannerView;

    @Override
    public void onEvent(Object event) {
        // The cast throws ClassCastException for any event that is not an EmptyHolder, so no
        // refresh happens then.
        EmptyHolder holder = (EmptyHolder) event;
        ReaderOperateBannerView.refreshBanner(bannerView);
    }

    public BannerRefresher(ReaderOperateBannerView bannerView) {
        this.bannerView = bannerView;
    }
}
