/*
 * Action that hands its fixed float to the target's handleFloat; the event is ignored, so every
 * apply sends the same value.
 */
package danmaku.send.action;

/**
 * 浮点动作。
 * 逻辑含义：
 * 将浮点参数写入目标。
 */
public class FloatValueAction implements ActionCallback {
    public final ActionTarget target;
    public final float value;

    public FloatValueAction(ActionTarget target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void apply(ActionEvent event) {
        target.handleFloat(value);
    }
}
