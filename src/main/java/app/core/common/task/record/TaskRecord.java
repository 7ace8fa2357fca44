package app.core.common.task.record;

/** What a watcher of the background tasks knows of one task, and the watcher told when it starts and ends. */
public class TaskRecord {
    public Monitor monitor;
    public Object taskInfo;

    public interface Monitor {
        void onTaskStart(Object taskInfo);

        void onTaskEnd(Object taskInfo);
    }
}
