package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

import app.book.sync.ResponseHolder;

public class ReaderResetTask {

    public final ReaderMenuController host;

    public ReaderResetTask(ReaderMenuController hst) {
        this.host = hst;
    }

    /**
     * Clears the pending catalog fetch (the session's fetch thread) first. The item context is refreshed on the UI thread only when a
     * reader exists.
     */
    public void resetReader() {
        if (ResponseHolder.instance != null) {
            ResponseHolder.instance.data = null;
        }
        FBReader reader = host.reader;
        if (reader != null) {
            reader.runOnUiThread(new ItemContextRefreshRunnable(this));
        }
    }
}
