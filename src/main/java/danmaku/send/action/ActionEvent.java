package danmaku.send.action;

/**
 * 动作事件对象，交给 ActionCallback.apply。
 */
public class ActionEvent {
}
