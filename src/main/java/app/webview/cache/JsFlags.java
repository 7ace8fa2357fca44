/*
 * Holds the ready flag as a static constant, fixed when the class initializes.
 */
package app.webview.cache;

import app.anim.layer.PluginParams;

public abstract class JsFlags {

    public static final boolean nativeEnabled = PluginParams.isReady;
}
