package app.light.browser.bridge.core;

import app.anim.layer.PluginParams;

/**
 * One call of a JS interface's action (action names it), made through the interface's plugin
 * parameters; the web view's context is the dispatcher the parameters hold (null without one).
 */
public class AdViewRunnable implements Runnable {
    public final PluginParams params;
    public String action;

    public AdViewRunnable(PluginParams params) {
        this.params = params;
    }

    public AdDispatcher getContext() {
        return params instanceof DefaultPluginParams ? ((DefaultPluginParams) params).dispatcher : null;
    }

    @Override
    public void run() {
    }
}
