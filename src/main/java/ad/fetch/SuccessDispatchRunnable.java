/*
 * Runnable posted by PayRetryCallback.onSuccess that, when run, calls onSuccess on that callback's
 * listener if it is set.
 */
package ad.fetch;

public class SuccessDispatchRunnable implements Runnable {
    public final PayRetryCallback callback;

    public SuccessDispatchRunnable(PayRetryCallback readerRecallbackCallback) {
        this.callback = readerRecallbackCallback;
    }

    @Override
    public void run() {
        // The listener is read from the callback at run time, not when the runnable is built.
        AdLoadHandler abstractReaderActivity = this.callback.listener;
        if (abstractReaderActivity != null) {
            abstractReaderActivity.onSuccess();
        }
    }
}
