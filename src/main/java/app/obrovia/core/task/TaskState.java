package app.obrovia.core.task;

/** How a keyed job ended. */
public enum TaskState {
    SUCCESS,
    FAILED
}
