package ad.fetch;

/**
 * When run, passes resultCode as an error to the timer's listener. The listener is read at run
 * time and skipped if null.
 */
public class ReaderResultRunnable implements Runnable {
    public final CountdownTimer timer;
    public final int resultCode;

    public ReaderResultRunnable(CountdownTimer timer, int resultCode) {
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
