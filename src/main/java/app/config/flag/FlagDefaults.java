/*
 * Holds the default flag value, read from PluginParams.isReady when this class initializes.
 */
package app.config.flag;

import app.anim.layer.PluginParams;

public abstract class FlagDefaults {
    public static boolean defaultEnabled = PluginParams.isReady;
}
