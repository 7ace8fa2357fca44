package app.obrovia.core.task;

/** Told when a keyed job ends: whether it succeeded (twice, as the request and as the whole job) and its state. */
public abstract class TaskCallback<A, B> {
    public abstract void onCompleted(Task<?> task, A success, B done, TaskState state, boolean fromMemory, boolean allSuccess);
}
