package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderResetTask {

    public final ReaderMenuController host;

    public ReaderResetTask(ReaderMenuController hst) {
        this.host = hst;
    }

    /**
     * Clears the pending task first. The item context is refreshed on the UI thread only when a
     * reader exists.
     */
    public void resetReader() {
        host.pendingTask = null;
        FBReader reader = host.reader;
        if (reader != null) {
            reader.runOnUiThread(new ItemContextRefreshRunnable(this));
        }
    }
}
