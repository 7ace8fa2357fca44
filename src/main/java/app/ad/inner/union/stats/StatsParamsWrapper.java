/*
 * Adapts an AppIdSource to the AdDispatcher type: getAppId forwards each call to the source given
 * to the constructor.
 */
package app.ad.inner.union.stats;

import app.ad.inner.dispatch.target.AdDispatcher;
import app.ad.inner.union.source.AppIdSource;

public class StatsParamsWrapper extends AdDispatcher {
    public final AppIdSource source;

    public StatsParamsWrapper(UbcWrapper ubcWrapper, AppIdSource source) {
        this.source = source;
    }

    @Override
    public String getAppId() {
        return this.source.getAppId();
    }
}
