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

    public MenuHandler(BubbleTipController bubbleTipController) {
        this.reference = new WeakReference<>(bubbleTipController);
    }

    public void handleMessage(Message message) {
        // Only what == 0 is handled. It dismisses the controller if it still exists.
        if (message.what == 0) {
            BubbleTipController bubbleTipController = this.reference.get();
            if (bubbleTipController != null) {
                bubbleTipController.dismiss();
            }
        }
    }
}
