/*
 * Forwards every onStateChanged call to the layout's onAdShown, ignoring the show flag.
 */
package app.ad.inner.widget.sub;

import app.ad.inner.novel.theme.StateCallback;

public class BannerStateListener implements StateCallback {
    public final AdLayout adLayout;

    public BannerStateListener(final AdLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onStateChanged(final boolean show) {
        adLayout.onAdShown();
    }

}
