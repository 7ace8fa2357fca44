package lib.core.common.util.task.executor;

import android.os.Handler;
import android.os.Looper;

/** Runs a task of the pay panels on the main thread (they touch views). */
public final class CursorManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CursorManager() {
    }

    /** A named task at a priority goes to the novel's task pool (CursorCloser.submitTask). */
    public static void submitTask(Runnable task, String name, int priority) {
        app.ad.inner.widget.novel.reader.CursorCloser.submitTask(task, name, priority);
    }

    public static void submitTask(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
