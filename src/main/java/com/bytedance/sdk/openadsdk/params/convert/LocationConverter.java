/*
 * Copies a LocationProvider's latitude and longitude into a ValueSet under 262001 and 262002,
 * reading both once at conversion. A null provider gives null.
 */
package com.bytedance.sdk.openadsdk.params.convert;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.LocationProvider;

public class LocationConverter {
    public static final ValueSet fromLocationProvider(final LocationProvider provider) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (provider == null) {
            return null;
        }
        builder.putDouble(262001, provider.getLatitude());
        builder.putDouble(262002, provider.getLongitude());
        return builder.build();
    }
}
