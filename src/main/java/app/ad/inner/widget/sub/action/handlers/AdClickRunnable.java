/*
 * Captures a controller, an app card and a view, so that running it later calls the hv
 * controller's static rebind method with exactly those three values.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import ad.response.AppCard;

public class AdClickRunnable implements Runnable {

    public final NovelAdHvController owner;
    public final AppCard appCard;
    public final View view;

    public AdClickRunnable(NovelAdHvController outer, AppCard card, View targetView) {
        this.owner = outer;
        this.appCard = card;
        this.view = targetView;
    }

    @Override
    public void run() {
        // The controller is passed in explicitly because rebindAdView is static and has no
        // instance of its own.
        NovelAdHvController.rebindAdView(owner, appCard, view);
    }
}
