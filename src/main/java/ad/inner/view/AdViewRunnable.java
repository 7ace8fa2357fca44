package ad.inner.view;

/**
 * Clicks the download button of target when present, otherwise does nothing.
 */
public class AdViewRunnable implements Runnable {
    public final LargeInnerAdView target;

    public AdViewRunnable(LargeInnerAdView adView) {
        target = adView;
    }

    @Override
    public void run() {
        if(LargeInnerAdView.getDownloadButton(target)!=null){
            LargeInnerAdView.getDownloadButton(target).onClick();
        }
    }
}
