/*
 * Like FloatValueAction, but routes the fixed float to handleAltFloat; the event is ignored, so
 * every apply repeats the stored value.
 */
package danmaku.send.action;

/**
 * 浮点备用动作。
 * 逻辑含义：
 * 将浮点参数交给目标的另一处理方法。
 */
public class FloatValueAltAction implements ActionCallback {
    public final ActionTarget target;
    public final float value;

    public FloatValueAltAction(ActionTarget target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void apply(ActionEvent event) {
        target.handleAltFloat(value);
    }
}
