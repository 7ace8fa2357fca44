/*
 * Runnable that, when ReaderHelper.getDanmuManager() returns a bridge, invokes its host call
 * NOTIFY_READER_ON_RESUME with reader.n(); otherwise it does nothing.
 */
package readerapp.ui.tasks.reader;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

public class ResumeNotifyTask implements Runnable {
    public final FBReader reader;

    public ResumeNotifyTask(FBReader reader) {
        this.reader = reader;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderViewBridge eventListener = ReaderHelper.getDanmuManager();
        if (eventListener != null) {
            eventListener.invokeHost("NOTIFY_READER_ON_RESUME", this.reader.n());
        }
    }
}
