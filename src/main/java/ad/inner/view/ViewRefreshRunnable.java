/*
 * Posted by InnerDownloadAdView.start after a delay; when run, it highlights that view's download
 * button if the button was found.
 */
package ad.inner.view;

public class ViewRefreshRunnable implements Runnable {
    public final InnerDownloadAdView adView;

    public ViewRefreshRunnable(InnerDownloadAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (InnerDownloadAdView.getDownloadBtnView(adView) != null) {
            InnerDownloadAdView.getDownloadBtnView(adView).highlight();
        }
    }
}
