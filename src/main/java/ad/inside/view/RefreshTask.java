/*
 * Runnable that, when run, has the given banner controller draw its banner if allowed.
 */
package ad.inside.view;

public class RefreshTask implements Runnable {
    public final BannerAdController controller;

    public RefreshTask(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.drawBannerIfAllowed();
    }
}
