package app.task.worker;

/** Where a serial task queue is: made, ready for tasks, draining, or done (its thread quit). */
public enum TaskState {
    NEW,
    READY,
    RUNNING,
    FINISHED
}
