/*
 * Bundles a ChannelFilter with a one-slot serial AdTargetImpl pool as a TaskFilter; MessageHandler
 * posts requests to the filter and refreshes ads through the pool.
 */
package app.messaging.pipeline.filters.rules;

import app.messaging.pipeline.filters.channels.ChannelFilter;
import lib.base.concurrent.executor.api.TaskFilter;
import lib.base.concurrent.executor.pool.AdTargetImpl;
import lib.base.concurrent.executor.pool.PoolMode;

public class FilterHolder implements TaskFilter {

    public ChannelFilter filter = new ChannelFilter();

    /*
     * Single-slot serial pool.
     */
    public AdTargetImpl channel = AdTargetImpl.create(1, PoolMode.SERIAL);
}
