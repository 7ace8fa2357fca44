package app.light.browser.bridge.core;

import app.anim.layer.PluginParams;

/** The plugin parameters of one JS interface of a page: its web view's dispatcher and the interface's name. */
public class DefaultPluginParams extends PluginParams {
    public final AdDispatcher dispatcher;
    public final String name;

    public DefaultPluginParams(AdDispatcher dispatcher, String name) {
        this.dispatcher = dispatcher;
        this.name = name;
    }
}
