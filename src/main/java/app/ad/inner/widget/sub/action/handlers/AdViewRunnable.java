/*
 * Captures a cover controller, an app card and a view, so that running it later passes exactly
 * those three values to the cover controller's static bindAdViewFor method.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import ad.response.AppCard;

public class AdViewRunnable implements Runnable {

    public final NovelAdInnerCoverController owner;
    public final AppCard appCard;
    public final View view;

    public AdViewRunnable (NovelAdInnerCoverController outer, AppCard card, View targetView) {
        this.owner = outer;
        this.appCard = card;
        this.view = targetView;
    }

    @Override
    public void run() {
        // The owner is passed in explicitly because bindAdViewFor is static.
        NovelAdInnerCoverController.bindAdViewFor(owner, appCard, view);
    }
}
