/*
 * Stand-in for the Pangle SDK (LocationProvider): the location an app may give the SDK.
 */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
