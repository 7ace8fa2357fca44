package danmaku.send.action;

/**
 * 动作回调接口。
 */
public interface ActionCallback {
    /**
     * 对动作目标执行动作。
     * event : 动作事件对象。
     */
    void apply(ActionEvent event);
}
