/*
 * Turns a TTCustomController into the ValueSet that AdConfigConverter nests under key 261012,
 * using keys 262101 to 262113. All entries but one are getters that call the controller each time
 * the receiver reads them. The location entry runs LocationConverter anew on every read. The
 * mediation privacy config is converted once, while fromCustomController runs.
 */
package com.bytedance.sdk.openadsdk.params.convert;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.config.PrivacyConfigValues;

// Exposes the privacy switches of a TTCustomController as lazily read values.
public class CustomControllerConverter {
    public static final ValueSet fromCustomController(final TTCustomController controller) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        // A null controller gives null, not an empty set.
        if (controller == null) {
            return null;
        }
        // Each getter captures controller and calls it on every read, so the receiver sees the
        // controller's answer at read time, not at conversion.
        builder.putObject(262101, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.isCanUseLocation();
            }
        });
        // A fresh location set is built on each read; if getTTLocation returns null,
        // LocationConverter makes this entry null.
        builder.putObject(262102, new ValueSet.ValueGetter<ValueSet>() {
            @Override
            public ValueSet get() {
                return LocationConverter.fromLocationProvider(controller.getTTLocation());
            }
        });
        builder.putObject(262103, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.alist();
            }
        });
        builder.putObject(262104, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.isCanUsePhoneState();
            }
        });
        builder.putObject(262105, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return controller.getDevImei();
            }
        });
        builder.putObject(262106, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.isCanUseWifiState();
            }
        });
        builder.putObject(262107, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return controller.getMacAddress();
            }
        });
        builder.putObject(262108, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.isCanUseWriteExternal();
            }
        });
        builder.putObject(262109, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return controller.getDevOaid();
            }
        });
        builder.putObject(262110, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.isCanUseAndroidId();
            }
        });
        // Only this entry is built eagerly, and only when the privacy config is non-null;
        // otherwise 262113 holds null.
        builder.putObject(262113,
                controller.getMediationPrivacyConfig() != null ?
                        PrivacyConfigValues.fromPrivacyConfig(
                                controller.getMediationPrivacyConfig()) : null);
        // Keys 262113, 262112 and 262111 are put in descending order after the ascending run up to
        // 262110.
        builder.putObject(262112, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return controller.getAndroidId();
            }
        });
        builder.putObject(262111, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return controller.isCanUsePermissionRecordAudio();
            }
        });
        return builder.build();
    }
}
