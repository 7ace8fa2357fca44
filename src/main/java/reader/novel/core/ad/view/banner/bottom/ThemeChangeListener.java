package reader.novel.core.ad.view.banner.bottom;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

/** The reader's theme changed: the bottom banner recolours itself. */
public class ThemeChangeListener implements AdResultCallback {
    public final NovelAdBannerView bannerView;

    public ThemeChangeListener(NovelAdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onEvent(Object event) {
        bannerView.updateTheme();
    }
}
