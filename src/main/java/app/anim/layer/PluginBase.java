/*
 * An empty abstract type that DefaultPlugin's constructor takes and ignores.
 */
package app.anim.layer;

public abstract class PluginBase {
}
