/*
 * Base for reader actions that run as background tasks. The reader is held through a weak
 * reference so a pending action does not keep it alive.
 */
package app.reader.action;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;

public abstract class ReaderActionBase extends BackgroundTask {
    /**
     * It can clear at any time, so each execute must check get() for null before use.
     */
    public final WeakReference<FBReader> readerRef;

    public ReaderActionBase(FBReader reader, ReadController readerController) {
        super(readerController);
        readerRef = new WeakReference<FBReader>(reader);
    }
}
