/*
 * Decides whether a Task is accepted by one of three ARTERY-mode pools built from FilterConfig
 * constants, using the task's type to choose where an ordered fallback begins.
 */
package app.messaging.pipeline.filters.rules;

import app.messaging.pipeline.filters.FilterConfig;
import lib.base.concurrent.executor.api.TaskFilter;
import lib.base.concurrent.executor.pool.AdTargetImpl;
import lib.base.concurrent.executor.pool.PoolMode;
import lib.base.concurrent.executor.task.Task;

public class RequestFilter implements TaskFilter {

    /*
     * Three pools, tried in order; the task's type decides which pool the search starts at.
     */
    public AdTargetImpl primary = null, secondary = null, tertiary = null;
    public RequestFilter() {
        primary = AdTargetImpl.create(FilterConfig.PRIMARY, PoolMode.ARTERY);
        secondary = AdTargetImpl.create(FilterConfig.SECONDARY, PoolMode.ARTERY);
        tertiary = AdTargetImpl.create(FilterConfig.TERTIARY, PoolMode.ARTERY);
    }

    public boolean accepts(Task target) {
        // Type 0 or 1 tries primary, then secondary, then tertiary; type 2 skips primary; type 3
        // asks only tertiary. For example, a type-2 task refused by secondary gets whatever
        // tertiary reports.
        switch (target.type) {
            case 0:
            case 1:
                if (primary.accepts(target)) {
                    return true;
                }
                if (secondary.accepts(target)) {
                    return true;
                }
                return tertiary.accepts(target);
            case 2:
                if (secondary.accepts(target)) {
                    return true;
                }
                return tertiary.accepts(target);
            case 3:
                return tertiary.accepts(target);
        }
        // Any other type value is refused without asking a pool.
        return false;
    }

}
