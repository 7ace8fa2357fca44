package app.light.browser.js;

import app.eventbus.poster.EventCallback;
import app.light.page.browser.listener.ActionBase;

/**
 * A toolbar screen's handler of the page action on the bus, registered while the screen is
 * resumed: the action clears the screen's layout listener.
 */
public class AdUrlClickListener implements EventCallback {

    public final ToolbarActivity activity;

    public AdUrlClickListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object args) {
        // the cast rejects events of any other type
        ActionBase action = (ActionBase) args;
        ToolbarActivity.clearLayoutListener(this.activity);
    }

}
