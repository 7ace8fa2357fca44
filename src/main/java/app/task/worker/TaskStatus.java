package app.task.worker;

/** Where one queued task is: waiting, running, or done. */
public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
