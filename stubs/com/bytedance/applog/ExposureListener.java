/*
 * Stand-in for the AppLog analytics SDK (ExposureListener): no analytics service; a listener of view exposures.
 */
package com.bytedance.applog;

public interface ExposureListener {
    void onExposure(String eventName);
}
