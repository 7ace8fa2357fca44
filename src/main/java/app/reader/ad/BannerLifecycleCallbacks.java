/*
 * Passes reader lifecycle events to the ad view's large-video player holder and video controller,
 * acting on each only when the ad view has one. Detach shows the cover and video controls, and
 * create records shows and pauses ads. Destroy hands the ad data and root view to each component,
 * skipping that component when no ad data is loaded.
 */
package app.reader.ad;

import android.content.Context;

import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import ad.response.AppCard;
import app.reader.callback.ReaderListenerAdapter;

public class BannerLifecycleCallbacks extends ReaderListenerAdapter {
    public final ReaderInnerAdView presenter;

    public BannerLifecycleCallbacks(ReaderInnerAdView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDetach(Context context) {
        // The two checks in each method run independently, so a presenter with both components
        // gets both actions.
        if (ReaderInnerAdView.getLargeVideoPlayerHolder(this.presenter) != null) {
            NovelAdInnerCoverController.handleCoverVisibility(true);
        }
        if (ReaderInnerAdView.getVideoController(this.presenter) != null) {
            AdVideoController.setControlsVisible(true);
        }
    }

    @Override
    public void onDestroy(Context context) {
        if (ReaderInnerAdView.getLargeVideoPlayerHolder(this.presenter) != null) {
            AppCard adData = this.presenter.getAdData();
            if (adData != null) {
                // The holder getter is called a second time here, so the earlier null check relies
                // on it returning the same holder.
                ReaderInnerAdView.getLargeVideoPlayerHolder(this.presenter).onRootClick(adData, this.presenter.adRootView);
            }
        }
        if (ReaderInnerAdView.getVideoController(this.presenter) != null) {
            AppCard adData2 = this.presenter.getAdData();
            if (adData2 != null) {
                ReaderInnerAdView.getVideoController(this.presenter).onItemVisible(adData2, this.presenter.adRootView);
            }
        }
    }

    @Override
    public void onCreate(Context context) {
        if (ReaderInnerAdView.getLargeVideoPlayerHolder(this.presenter) != null) {
            NovelAdInnerCoverController.recordShows(true, false);
        }
        if (ReaderInnerAdView.getVideoController(this.presenter) != null) {
            AdVideoController.pauseAds(true, false);
        }
    }
}
