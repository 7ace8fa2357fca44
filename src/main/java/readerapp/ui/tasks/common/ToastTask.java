/*
 * Runnable that shows the stored message as a short toast over the given reader activity; Toast
 * needs a thread with a Looper, such as the UI thread.
 */
package readerapp.ui.tasks.common;

import android.widget.Toast;

import org.geometerplus.android.fbreader.FBReader;

public final class ToastTask implements Runnable {
    public final FBReader context;
    public final String message;

    public ToastTask(FBReader context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
