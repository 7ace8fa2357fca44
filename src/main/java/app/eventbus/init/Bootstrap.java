package app.eventbus.init;

import app.anim.layer.PluginParams;
import app.context.AppContext;

public abstract class Bootstrap {

    public static boolean enabled;

    static {
        // Set before AppContext.resolveApplication() runs, once per class load; the flag is a snapshot.
        Bootstrap.enabled = PluginParams.isReady;
        AppContext.resolveApplication();
    }

    /** Loads the class, which runs the start-up above once. */
    public static void init() {
    }
}
