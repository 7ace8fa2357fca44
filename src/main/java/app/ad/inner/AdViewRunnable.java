/*
 * A Runnable that calls AdDispatcher.refresh on its dispatcher with true each time it runs.
 */
package app.ad.inner;

public class AdViewRunnable implements Runnable {

    public final AdDispatcher dispatcher;

    public AdViewRunnable(AdDispatcher adDispatcher) {
        dispatcher = adDispatcher;
    }

    @Override
    public void run() {
        AdDispatcher.refresh(this.dispatcher, true);
    }
}
