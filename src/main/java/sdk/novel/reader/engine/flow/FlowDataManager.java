package sdk.novel.reader.engine.flow;

import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * The reading-flow data waiting to be sent and the task that sends it. scheduleUpload runs the
 * pending task on a background thread once; without one nothing is sent.
 */
public class FlowDataManager {
    private static final FlowDataManager INSTANCE = new FlowDataManager();
    public static volatile boolean syncFlag;
    public Object flowData;
    public Runnable pendingTask;

    public static FlowDataManager getInstance() {
        return INSTANCE;
    }

    public void scheduleUpload() {
        Runnable task = pendingTask;
        if (task == null) {
            return;
        }
        pendingTask = null;
        CursorCloser.execute(task);
    }
}
