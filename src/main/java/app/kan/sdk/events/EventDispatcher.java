/*
 * Keeps one shared dispatcher, created lazily, that forwards event names to a single optional
 * listener.
 */
package app.kan.sdk.events;

public class EventDispatcher {
    public static volatile EventDispatcher instance;
    public EventListener2 listener;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized ("AGS.AggregateSearch") {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatch(String eventName) {
        // Reading the field once keeps a listener cleared by another thread from causing a null
        // call; with no listener the event is dropped.
        EventListener2 current = listener;
        if (current != null) {
            current.onEvent(eventName);
        }
    }
}
