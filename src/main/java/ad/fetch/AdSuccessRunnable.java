/*
 * Follows forwarder.listener.ad.listener and calls onSuccess on it, skipping a null end listener;
 * a null earlier link throws NullPointerException.
 */
package ad.fetch;

public class AdSuccessRunnable implements Runnable {

    public final ResultForwarder forwarder;

    public AdSuccessRunnable(ResultForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        AdLoadHandler listener = forwarder.listener.ad.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
