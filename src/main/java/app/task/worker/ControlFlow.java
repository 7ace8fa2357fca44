package app.task.worker;

/** What a task tells the queue after it ran: go on with the next task, or stop draining. */
public enum ControlFlow {
    CONTINUE,
    STOP
}
