/*
 * Base for script bridges that share a context, a scheme dispatcher, an event logger and plugin
 * params. The constructor rejects a null context or dispatcher only when DEBUG is set; otherwise
 * nulls are accepted. getContext returns the Activity held in activityRef while it is still alive
 * and falls back to the stored context otherwise. addJsInterface replaces pluginParams with a
 * DefaultPluginParams named "BaseJsBridge" and returns this, so calls can be chained.
 */
package app.light.browser.js.inject;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.light.browser.bridge.core.AdDispatcher;
import app.light.browser.bridge.core.DefaultPluginParams;
import app.anim.layer.PluginParams;
import app.light.browser.js.ToolbarManager;
import app.cache.common.EventLogger;
import app.cache.common.SchemeDispatcher;

public abstract class JsBridgeBase {

    public static final boolean DEBUG = ToolbarManager.enabled;

    public Context context;

    public SchemeDispatcher dispatcher;

    /**
     * Held weakly so that the bridge does not keep the activity alive; once the activity is
     * cleared, getContext returns context instead.
     */
    public WeakReference<Activity> activityRef;

    public EventLogger handler;

    public PluginParams pluginParams;

    /**
     * Ctor.
     */
    public JsBridgeBase(Context context, SchemeDispatcher dispatcher, EventLogger handler) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.handler = handler;
        if (DEBUG) {
            if (this.context == null || this.dispatcher == null) {
                throw new IllegalArgumentException(
                    "any of context, dispatcher objects can't be null.");
            }
        }
    }

    public void setHandler(EventLogger handler) {
        this.handler = handler;
    }

    public Context getContext() {
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        return activity != null ? activity : this.context;
    }

    public JsBridgeBase addJsInterface(AdDispatcher dispatcher) {
        this.pluginParams = new DefaultPluginParams(dispatcher, "BaseJsBridge");
        return this;
    }
}
