package ad.banner.view;

import app.ad.core.stats.event.AdResultCallback;
import app.novel.reader.EmptyHolder;

/**
 * The result's content is ignored. Any result, even an empty holder, reruns onAdShown on the
 * banner.
 */
public class AdLoadCallback implements AdResultCallback<EmptyHolder> {

    public final BottomBannerAdView bannerView;

    public AdLoadCallback(BottomBannerAdView view) {
        this.bannerView = view;
    }

    @Override
    public void onResult(EmptyHolder result) {
        // Refresh the banner once the result arrives
        bannerView.onAdShown();
    }
}
