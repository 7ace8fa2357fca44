/*
 * Runnable that cancels the toast passed at construction and does nothing when it is null; the
 * scheduler argument is not kept.
 */
package app.novel.reader.bottom;

import android.widget.Toast;

public class ToastCancelTask implements Runnable {
    public final Toast toast;

    public ToastCancelTask(ToastScheduler scheduler, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
