/*
 * Stand-in for the AppLog analytics SDK (StatsCallback): no analytics service; a listener of the SDK's own stats.
 */
package com.bytedance.applog.stats;

public interface StatsCallback {
}
