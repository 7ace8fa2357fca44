package app.light.browser.js;

/**
 * A light page's handler of an event from the bus: its ResultForwarder hands the event over.
 */
public abstract class JsEventHandler {

    /** What the handler does when its event arrives. */
    public abstract void onEvent();

    public static void onEvent(JsEventHandler handler) {
        handler.onEvent();
    }
}
