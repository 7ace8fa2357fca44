package app.light.browser.js;

import app.eventbus.poster.Callback2;
import app.light.page.browser.listener.ActionBase;

public class ResultForwarder implements Callback2 {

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
