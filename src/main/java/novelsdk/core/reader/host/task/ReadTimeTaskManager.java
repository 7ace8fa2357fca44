package novelsdk.core.reader.host.task;

import app.novel.reader.bottom.ReadTimeScheduler;

/** Starts counting reading time for the reading-time tasks (the scheduler is made once). */
public abstract class ReadTimeTaskManager {
    public static void start() {
        ReadTimeScheduler.running = true;
    }
}
