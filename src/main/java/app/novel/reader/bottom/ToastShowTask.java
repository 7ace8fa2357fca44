package app.novel.reader.bottom;

import android.widget.Toast;

/**
 * Shows the scheduler's toast again (the repeat timer posts one every 3.5 s, since a toast alone
 * stays only briefly). A null toast does nothing.
 */
public class ToastShowTask implements Runnable {
    public final Toast toast;

    public ToastShowTask(ToastScheduler scheduler, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        Toast toast = this.toast;
        if (toast != null) {
            toast.show();
        }
    }
}
