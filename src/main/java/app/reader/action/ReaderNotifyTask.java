/*
 * Runnable that sends the "NOTIFY_READER_ON_RESUME" event to the host, passing reader.n(), through
 * the bridge returned by ReaderHelper.getDanmuManager().
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

public class ReaderNotifyTask implements Runnable {
    public final FBReader reader;

    public ReaderNotifyTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderViewBridge viewBridge = ReaderHelper.getDanmuManager();
        // When no bridge is available the notice is dropped.
        if (viewBridge != null) {
            viewBridge.invokeHost("NOTIFY_READER_ON_RESUME", reader.n());
        }
    }
}
