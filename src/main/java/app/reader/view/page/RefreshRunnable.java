/*
 * Runnable that makes the adapter of its EmptyViewClickListener refresh through notifyPagesChanged
 * when run.
 */
package app.reader.view.page;

public class RefreshRunnable implements Runnable {
    public final EmptyViewClickListener listener;
    public RefreshRunnable(EmptyViewClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.adapter.notifyPagesChanged();
    }
}
