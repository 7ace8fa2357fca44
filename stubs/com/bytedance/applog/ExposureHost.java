/*
 * Stand-in for the AppLog analytics SDK (ExposureHost): no analytics service; the host of view exposures.
 */
package com.bytedance.applog;

public interface ExposureHost {
}
