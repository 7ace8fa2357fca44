/*
 * Runnable that, when run, delivers an error code to the handler reached through the forwarder's
 * AdHolder chain, and skips it when that handler is null.
 */
package ad.fetch;

public class ResultDispatchRunnable implements Runnable {
    public final ResultForwarder forwarder;
    public final int code;

    public ResultDispatchRunnable(ResultForwarder readerResultCallback, int buyIndex) {
        this.forwarder = readerResultCallback;
        this.code = buyIndex;
    }

    @Override
    public void run() {
        // Walks three references, and only the final handler is null-checked.
        AdLoadHandler abstractReaderActivity = this.forwarder.listener.ad.listener;
        if (abstractReaderActivity != null) {
            abstractReaderActivity.onError(this.code);
        }
    }
}
