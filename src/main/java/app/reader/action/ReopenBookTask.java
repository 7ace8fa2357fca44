/*
 * Runnable that reopens the book from the reader's intent, using the reader's own controller.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.control.ReadController;

public class ReopenBookTask implements Runnable {
    public final FBReader reader;

    public ReopenBookTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReadController readerController = reader.getController();
        // Without a controller the book cannot be opened, so the task does nothing.
        if (null != readerController) {
            FBReader.openIntentBook(reader, readerController);
        }
    }
}
