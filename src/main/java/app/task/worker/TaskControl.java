/*
 * Holds a flow flag, CONTINUE by default, and optional data for tasks.
 */
package app.task.worker;

public class TaskControl {

    public ControlFlow flow;
    public Object[] data;

    public TaskControl() {
        data = null;
        flow = ControlFlow.CONTINUE;
    }
}
