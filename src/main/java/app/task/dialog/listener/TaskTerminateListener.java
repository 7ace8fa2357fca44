package app.task.dialog.listener;

/**
 * The user's answer to "end the task?": refuse (end it) or carry on.
 */
public interface TaskTerminateListener {

    void OnRefuse();

    void OnCarryOn();
}
