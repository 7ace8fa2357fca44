package novel.sdk.reader.core.thread.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** The reader's main-thread queue: tasks posted to it run in order; flush drops those not run yet. */
public abstract class ReaderHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Object TOKEN = new Object();

    public static void post(Runnable task) {
        if (task != null) {
            HANDLER.postAtTime(task, TOKEN, SystemClock.uptimeMillis());
        }
    }

    public static void flush() {
        HANDLER.removeCallbacksAndMessages(TOKEN);
    }
}
