/*
 * Pairs a mutable status code with its owning adapter; the constructor ignores the message
 * argument.
 */
package app.reader.view.page;

/**
 * 状态持有者类，用于保存状态码和关联的适配器
 */
public class StateHolder {
    public int code;
    public final ShiftPageAdapter owner;

    public StateHolder(ShiftPageAdapter owner, int code, String message) {
        this.owner = owner;
        this.code = code;
    }
}
