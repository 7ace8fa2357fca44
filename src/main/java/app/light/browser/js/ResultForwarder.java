/*
 * Event callback that, on each delivery, casts the payload to ActionBase and then passes only its
 * stored JsEventHandler to JsEventHandler.onEvent. The cast value itself goes no further than this
 * method.
 */
package app.light.browser.js;

import app.eventbus.poster.EventCallback;
import app.light.page.browser.listener.ActionBase;

public class ResultForwarder implements EventCallback {

    public final JsEventHandler callback;

    public ResultForwarder(JsEventHandler callback) {
        this.callback = callback;
    }

    @Override
    public void deliver(Object args) {
        // the cast rejects events of any other type
        ActionBase action = (ActionBase) args;
        JsEventHandler.onEvent(this.callback);
    }

}
