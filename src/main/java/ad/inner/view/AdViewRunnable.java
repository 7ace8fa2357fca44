package ad.inner.view;

/**
 * Highlights the download button of target when present (the delayed turn of the shown ad),
 * otherwise does nothing.
 */
public class AdViewRunnable implements Runnable {
    public final LargeInnerAdView target;

    public AdViewRunnable(LargeInnerAdView adView) {
        target = adView;
    }

    @Override
    public void run() {
        if(LargeInnerAdView.getDownloadButton(target)!=null){
            LargeInnerAdView.getDownloadButton(target).highlight();
        }
    }
}
