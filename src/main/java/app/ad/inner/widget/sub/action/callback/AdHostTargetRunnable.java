package app.ad.inner.widget.sub.action.callback;

import ad.response.AppCard;

public class AdHostTargetRunnable implements Runnable {
    public final AppCard appCard;
    public final AdVideoController holder;

    public AdHostTargetRunnable(AdVideoController holder, AppCard appCard) {
        this.holder = holder;
        this.appCard = appCard;
    }

    @Override
    public void run() {
        // The controller's rootView is read at run time rather than at construction, so whichever
        // view is current then gets played.
        AdVideoController controller = holder;
        controller.playAd(appCard, controller.rootView);
    }
}
