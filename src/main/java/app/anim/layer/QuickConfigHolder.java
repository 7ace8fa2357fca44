/*
 * Holds the shared QuickConfigPlugin, built with a null host at class initialization.
 */
package app.anim.layer;

public abstract class QuickConfigHolder {
    public static final QuickConfigPlugin DEFAULT = new QuickConfigPlugin(null);
}
