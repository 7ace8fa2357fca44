/*
 * Copies PluginParams.isReady into enabled once, when the class loads.
 */
package app.ad.inner;

import app.anim.layer.PluginParams;

public abstract class BusConfig {

    public static boolean enabled;

    static {
        BusConfig.enabled = PluginParams.isReady;
    }
}
