/*
 * Asks the host's adapter to refresh its pages; the host and its adapter must both be non-null
 * when this runs, as nothing here checks them.
 */
package reader.view.task;

import app.reader.view.page.ShiftPageViewController;

public class RefreshRunnable implements Runnable {
    public final ShiftPageViewController host;
    public RefreshRunnable(ShiftPageViewController baseView){
        host = baseView;
    }
    @Override
    public void run() {
        host.adapter.refreshPages();
    }
}
