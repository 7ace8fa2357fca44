/*
 * Action that hands its fixed string to the target's handleString on every apply; nothing in the
 * event is used.
 */
package danmaku.send.action;

/**
 * 字符串动作。
 * 逻辑含义：
 * 将字符串参数写入目标。
 */
public class StringAction implements ActionCallback {
    public final ActionTarget target;
    public final String value;

    public StringAction(ActionTarget target, String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void apply(ActionEvent event) {
        target.handleString(value);
    }
}
