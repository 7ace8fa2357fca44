/*
 * Banner state listener for a reader ad view that reacts only to failure and finish; start and
 * success are no-ops.
 */
package app.reader.ad;

import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AdLifecycleListener implements BannerStateListener {

    public final ReaderInnerAdView owner;

    public AdLifecycleListener(final ReaderInnerAdView outer) {
        this.owner = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        NovelAdInnerCoverController.recordShows(true, false);
        AdVideoController.pauseAds(true, false);
    }

    @Override
    public void onFinish() {
        // onFinish posts ShowBannerRunnable through CursorCloser, independent of whether onFailure
        // ran.
        CursorCloser.post(new ShowBannerRunnable(this));
    }
}
