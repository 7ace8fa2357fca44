/*
 * Wraps a Toast in a Runnable so it can be posted and shown later; run does nothing when the toast
 * is null.
 */
package app.novel.reader.bottom;

import android.widget.Toast;

public class AdViewHolder implements Runnable {

    public final Toast toast;

    public AdViewHolder(ToastScheduler toastScheduler, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.show();
        }
    }
}
