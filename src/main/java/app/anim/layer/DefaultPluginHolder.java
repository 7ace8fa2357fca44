/*
 * Holds the shared DefaultPlugin, built with a null host at class initialization.
 */
package app.anim.layer;

public abstract class DefaultPluginHolder {
    public static final DefaultPlugin DEFAULT = new DefaultPlugin(null);
}
