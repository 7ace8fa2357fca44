package sdk.core.task.exec.worker.queue;

/** The thread an image request's callback runs on. */
public enum CallType {
    UI_THREAD,
    WORK_THREAD
}
