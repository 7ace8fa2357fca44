/*
 * Copies CacheEntry's DEBUG flag and runs Bootstrap.init once, when the class is first loaded.
 */
package app.core.scheme.config;

import app.core.scheme.common.CacheEntry;
import app.eventbus.init.Bootstrap;

public abstract class SchemeConfig {

    public static boolean DEBUG = CacheEntry.DEBUG;

    static {
        Bootstrap.init();
    }
}
