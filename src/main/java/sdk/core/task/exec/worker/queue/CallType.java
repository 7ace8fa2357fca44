package sdk.core.task.exec.worker.queue;

/** The thread an image request's callback runs on (the queue runs ordinal 0 on its worker, 1 on the main thread). */
public enum CallType {
    WORK_THREAD,
    UI_THREAD
}
