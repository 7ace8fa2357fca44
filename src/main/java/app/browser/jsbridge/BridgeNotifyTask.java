/*
 * Runnable that, when run, calls onComplete on the holder's callback, and does nothing if the
 * holder has no callback.
 */
package app.browser.jsbridge;

public class BridgeNotifyTask implements Runnable {
    public final UtilsJsBridge holder;

    public BridgeNotifyTask(UtilsJsBridge holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (UtilsJsBridge.getCallback(holder) != null) {
            UtilsJsBridge.getCallback(holder).onComplete();
        }
    }
}
