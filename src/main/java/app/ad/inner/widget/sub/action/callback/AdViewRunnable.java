/*
 * Holds a controller, ad card and view, then plays that ad on that view when run.
 */
package app.ad.inner.widget.sub.action.callback;

import android.view.View;

import ad.response.AppCard;

public class AdViewRunnable implements Runnable {
    public final AdVideoController context;
    public final AppCard appCard;
    public final View view;

    public AdViewRunnable(AdVideoController context, AppCard appCard, View view) {
        this.context = context;
        this.appCard = appCard;
        this.view = view;
    }

    @Override
    public void run() {
        // Uses the view captured at construction, not the controller's current rootView.
        context.playAd(appCard, view);
    }
}
