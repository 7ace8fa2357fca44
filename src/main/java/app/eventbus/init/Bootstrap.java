package app.eventbus.init;

import app.anim.layer.PluginParams;
import app.context.AppContext;

public abstract class Bootstrap {

    public static boolean enabled;

    static {
        // Set before AppContext.init() runs, once per class load; the flag is a snapshot.
        Bootstrap.enabled = PluginParams.isReady;
        AppContext.init();
    }
}
