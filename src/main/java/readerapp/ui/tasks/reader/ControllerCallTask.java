/*
 * Runnable that makes the stored ReaderEventListener re-deliver its own current state, reading
 * getState() when the task runs and passing that value to onStateChanged.
 */
package readerapp.ui.tasks.reader;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.control.ReaderEventListener;

public class ControllerCallTask implements Runnable {
    public final ReaderEventListener controller;

    public ControllerCallTask(FBReader reader, ReaderEventListener controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderEventListener readerEventListener = this.controller;
        readerEventListener.onStateChanged(readerEventListener.getState());
    }
}
