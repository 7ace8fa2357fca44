/*
 * Static values read once, when the class is loaded: a debug flag, the application context and a
 * scheme prefix.
 */
package app.cache.common;

import android.content.Context;

import app.anim.layer.PluginParams;
import app.cache.common.theme.dispatcher.SchemeRuntime;

import app.context.AppContext;

public abstract class SchemeConstants {

    public static final boolean DEBUG = PluginParams.isReady;
    public static final Context APP_CONTEXT = AppContext.getAppContext();
    /**
     * The prefix is empty only when no runtime scheme is set.
     */
    public static final String SCHEME_PREFIX = null == SchemeRuntime.getScheme() ? "" : "baiduboxapp";

}
