/*
 * Callback that takes a primitive float, so no boxing to Float is needed.
 */
package danmaku.send.action;

public interface FloatConsumer {

    /**
     * 接收浮点值。
     */
    void accept(float value);
}
