/*
 * Delivers a stored result code later: run passes it to onError of the PayRetryCallback's
 * listener, and does nothing when that listener is null.
 */
package ad.fetch;

public class ReaderResultRunnable implements Runnable {
    public final PayRetryCallback timer;
    public final int resultCode;

    public ReaderResultRunnable(PayRetryCallback timer, int resultCode) {
        this.timer = timer;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        AdLoadHandler listener = this.timer.listener;
        if (listener != null) {
            listener.onError(this.resultCode);
        }
    }
}
