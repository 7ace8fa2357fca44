/*
 * Callback that receives each event name passed to EventDispatcher.dispatch.
 */
package app.kan.sdk.events;

/**
 * 事件监听器接口
 */
public interface EventListener2 {
    void onEvent(String eventName);
}
