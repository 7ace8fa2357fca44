package app.anim.layer;

/**
 * Empty type; QuickConfigPlugin's constructor accepts it and ignores it.
 */
public abstract class PluginHost {
}
