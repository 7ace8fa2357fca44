package readerapp.ui.tasks.common;

import android.widget.Toast;

import novel.reader.core.api.ReaderActivity;

public final class ToastTask implements Runnable {
    public final ReaderActivity context;
    public final String message;

    public ToastTask(ReaderActivity context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Flag 0 is Toast.LENGTH_SHORT. Toasts need a thread with a Looper, normally the main
        // thread.
        Toast.makeText(this.context, this.message, 0).show();
    }
}
