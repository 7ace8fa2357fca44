package app.core.common.task.timing;

/** Where a {@link TimedTask} stands: queued, running, or done. */
public enum RunState {
    WAITING,
    RUNNING,
    COMPLETE
}
