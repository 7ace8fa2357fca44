package app.ad.inner.widget.sub.action.callback;

import ad.response.AppCard;

public class AdHostTargetRunnable implements Runnable {
    public final AppCard appCard;
    public final AdPlayController holder;

    public AdHostTargetRunnable(AdPlayController holder, AppCard appCard) {
        this.holder = holder;
        this.appCard = appCard;
    }

    @Override
    public void run() {
        // The controller's adView is read at run time rather than at construction, so whichever
        // view is current then gets played.
        AdPlayController controller = holder;
        controller.playAd(appCard, controller.adView);
    }
}
