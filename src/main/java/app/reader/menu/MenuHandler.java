package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MenuHandler extends Handler {
    /**
     * Held weakly, so a queued message does not keep the controller alive. It may be collected
     * before delivery.
     */
    public final WeakReference<BubbleTipController> reference;

    /** The loading overlay whose timed dismiss (what == 1) this handler delivers, held weakly too. */
    public final WeakReference<LoadingView2> loadingReference;

    public MenuHandler(BubbleTipController bubbleTipController) {
        this.reference = new WeakReference<>(bubbleTipController);
        this.loadingReference = new WeakReference<>(null);
    }

    public MenuHandler(LoadingView2 loadingView) {
        this.reference = new WeakReference<>(null);
        this.loadingReference = new WeakReference<>(loadingView);
    }

    public void handleMessage(Message message) {
        // what == 0 dismisses the controller and what == 1 cancels the loading overlay, each only
        // if it still exists.
        if (message.what == 1) {
            LoadingView2 loadingView = this.loadingReference.get();
            if (loadingView != null) {
                loadingView.cancel();
            }
        }
        if (message.what == 0) {
            BubbleTipController bubbleTipController = this.reference.get();
            if (bubbleTipController != null) {
                bubbleTipController.dismiss();
            }
        }
    }
}
