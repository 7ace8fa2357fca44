/*
 * Stand-in for the AppLog analytics SDK (ViewExposureManager): no analytics service; view exposures are not observed.
 */
package com.bytedance.applog.exposure;

public class ViewExposureManager {
}
