package app.reader.ad;

/** Drops the ad a failed fetch leaves behind: its data, its slot and what its view shows. */
public class ClearAdRunnable implements Runnable {
    public final AdDataCallback callback;

    public ClearAdRunnable(AdDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ReaderInnerAdView.setAdConfig(callback.owner, null);
        ReaderInnerAdView.setAdSlot(callback.owner, null);
        if (callback.owner.adRootView != null) {
            callback.owner.adRootView.removeAllViews();
        }
        callback.owner.resetAdState();
    }
}
