/*
 * Action that hands its fixed int to the target's handleInt each time it is applied, ignoring the
 * event.
 */
package danmaku.send.action;

/**
 * 整数动作。
 * 逻辑含义：
 * 将整数参数写入目标。
 */
public class IntAction implements ActionCallback {
    public final ActionTarget target;
    public final int value;

    public IntAction(ActionTarget target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void apply(ActionEvent event) {
        target.handleInt(value);
    }
}
