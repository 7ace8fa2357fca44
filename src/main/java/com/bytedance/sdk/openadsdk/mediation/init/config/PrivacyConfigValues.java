/*
 * Wraps an IMediationPrivacyConfig as a ValueSet under integer keys 262114 to 262118. Each entry
 * is a ValueGetter that asks the captured config for its value whenever get() is called. A null
 * config produces null instead of a set.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.List;

public class PrivacyConfigValues {
    public static final ValueSet fromPrivacyConfig(final IMediationPrivacyConfig config) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (config == null) {
            return null;
        }
        // The list getters return whatever List the config hands out, with no copying or null
        // check at this layer.
        builder.put(262114, new ValueSet.ValueGetter() {
            public List value() {
                return config.getCustomAppList();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(262115, new ValueSet.ValueGetter() {
            public List value() {
                return config.getCustomDevImeis();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        // The flag entries are read at get() time, not when this set is built, so the set reflects
        // the config's answer at each read.
        builder.put(262116, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isCanUseOaid();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(262117, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isLimitPersonalAds();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(262118, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isProgrammaticRecommend();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        return builder.build();
    }
}
