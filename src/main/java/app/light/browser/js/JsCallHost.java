/*
 * Declares four ways to send a string result out, addressed by an event name, an id, or both.
 */
package app.light.browser.js;

public interface JsCallHost {

    void sendEvent(String event, String id, String result);

    void dispatchEvent(String event, String result);

    void dispatchEventTo(String id, String event, String result);

    void sendCallback(String id, String result);
}
