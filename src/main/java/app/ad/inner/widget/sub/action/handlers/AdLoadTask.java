/*
 * Runnable that, when run, binds the ad view for its stored card into the root view of the
 * controller it was built with, through the controller's static helpers.
 */
package app.ad.inner.widget.sub.action.handlers;

import ad.response.AppCard;

public class AdLoadTask implements Runnable {

    public final NovelAdInnerCoverController controller;
    public final AppCard card;

    @Override // java.lang.Runnable
    public void run() {
        NovelAdInnerCoverController coverController = this.controller;
        // The root view is read when the task runs, not when it is built.
        NovelAdInnerCoverController.bindAdViewFor(coverController, this.card, NovelAdInnerCoverController.getRootView(coverController));
    }

    public AdLoadTask(NovelAdInnerCoverController controller, AppCard appCard) {
        this.controller = controller;
        this.card = appCard;
    }
}
