/*
 * Shows a short toast with the given message over the given activity; Toast needs a Looper thread,
 * so run it on the UI thread.
 */
package app.reader.stats.tasks;

import android.app.Activity;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final Activity activity;
    public final String message;

    public ToastTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
