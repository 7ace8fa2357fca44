package danmaku.send.action;

/**
 * Generic callback; T fixes the type each accept call receives.
 */
public interface ValueConsumer<T> {

    /**
     * 处理接收的数据。
     * data : 接收的数据。
     */
    void accept(T data);
}
