package base.ad.inner.runtime;

import app.ad.inner.union.stats.UbcUtils;

/**
 * The ad runtime's switches.
 */
public final class AdRuntime {
    private AdRuntime() {
    }

    /** Whether the ads run in debug mode (the app's debug flag). */
    public static boolean isAdDebug() {
        return UbcUtils.debugFlag;
    }
}
