package app.reader.ad;

import android.view.View;

/**
 * Hides the ad root only when isIllegal reports this view. A null root is skipped.
 */
public class HideViewRunnable implements Runnable {
    public final ReaderInnerAdView adView;

    public HideViewRunnable(ReaderInnerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView.adRootView != null) {
            if (ReaderInnerAdView.isIllegal(adView))
                adView.adRootView.setVisibility(View.GONE);
        }
    }
}
