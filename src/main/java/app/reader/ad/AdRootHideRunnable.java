/*
 * Hides the ad root view of the callback owner's reader ad view, but only when that root view
 * exists and isIllegal reports the view.
 */
package app.reader.ad;

import android.view.View;

public class AdRootHideRunnable implements Runnable {
    public final AdDataCallback owner;

    public AdRootHideRunnable(AdDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.adRootView != null && ReaderInnerAdView.isIllegal(owner.owner)) {
            owner.owner.adRootView.setVisibility(View.GONE);
        }
    }
}
