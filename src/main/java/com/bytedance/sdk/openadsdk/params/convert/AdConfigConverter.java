/*
 * Prepares an AdConfig to cross the Bridge boundary as keys 261001 to 261017. Plain fields are
 * copied when fromAdConfig runs. The custom controller and mediation config become nested
 * ValueSets through their own converters, and only when present. Plugin update config, age group
 * and theme status stay tied to the config object itself.
 */
package com.bytedance.sdk.openadsdk.params.convert;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdConfig;
import com.bytedance.sdk.openadsdk.mediation.init.config.MediationConfigValues;

// Packs the AdConfig fields into a ValueSet keyed by numeric ids.
public class AdConfigConverter {
    public static final ValueSet fromAdConfig(final AdConfig config) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        // A null config yields null rather than an empty set; the builder made just above is
        // dropped.
        if (config == null) {
            return null;
        }
        builder.putString(261001, config.getAppId());
        builder.putString(261002, config.getAppName());
        builder.putBoolean(261003, config.isPaid());
        builder.putString(261004, config.getKeywords());
        builder.putString(261005, config.getData());
        builder.putInt(261006, config.getTitleBarTheme());
        builder.putBoolean(261007, config.isAllowShowNotify());
        builder.putBoolean(261008, config.isDebug());
        builder.putObject(261009, config.getDirectDownloadNetworkType());
        builder.putBoolean(261010, config.isUseTextureView());
        builder.putBoolean(261011, config.isSupportMultiProcess());
        // Without a custom controller, null is put under 261012 instead of a nested set.
        ValueSet customControllerVal = null;
        if (config.getCustomController() != null) {
            customControllerVal = CustomControllerConverter.fromCustomController(config.getCustomController());
        }
        builder.putObject(261012, customControllerVal);
        // Values read lazily when the receiver asks for them.
        builder.putObject(261013, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                // The getter captures config, so a value changed on it after conversion is what
                // the receiver gets when it reads this key.
                return config.getPluginUpdateConfig();
            }
        });
        builder.putObject(261014, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return config.getAgeGroup();
            }
        });
        builder.putObject(261015, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return config.getThemeStatus();
            }
        });
        // MediationConfigValues.fromConfig is called only for a non-null mediation config;
        // otherwise 261016 carries null.
        builder.putObject(261016,
                config.getMediationConfig() != null ? MediationConfigValues.fromConfig(config.getMediationConfig()) : null);
        builder.putBoolean(261017, config.isUseMediation());
        return builder.build();
    }
}
