/*
 * Converts an IMediationConfig into a ValueSet keyed by integer codes, so the config can pass
 * through the proto layer as plain key/value data. Most entries are ValueGetter objects that call
 * back into the captured config whenever get() is invoked, rather than copied values. The segment
 * user info is the exception: it is converted right away through UserInfoValues. A null config
 * yields null rather than an empty set, so callers must handle that.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

import java.util.Map;

import org.json.JSONObject;

public class MediationConfigValues {
    /**
     * For a non-null config, every key from 264101 to 264111 is put once, in ascending order, and
     * the builder is built once at the end.
     */
    public static final ValueSet fromConfig(final IMediationConfig config) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (config == null) {
            return null;
        }
        // Each getter pairs a typed value() with get(), which just returns value(). The config
        // method runs on every get() call, so a reader receives whatever the config returns at
        // that moment.
        builder.put(264101, new ValueSet.ValueGetter() {
            public String value() {
                return config.getPublisherDid();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264102, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isOpenAdnTest();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        // Unlike its neighbours, this entry is computed now. The user info is fetched and, if
        // present, turned into a nested ValueSet; otherwise null is stored under the key.
        builder.put(264103, config.getMediationConfigUserInfoForSegment() != null ? UserInfoValues.fromUserInfo(config.getMediationConfigUserInfoForSegment()) : null);
        builder.put(264104, new ValueSet.ValueGetter() {
            public Map value() {
                return config.getLocalExtra();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264105, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.getHttps();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264106, new ValueSet.ValueGetter() {
            public JSONObject value() {
                return config.getCustomLocalConfig();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264107, new ValueSet.ValueGetter() {
            public String value() {
                return config.getOpensdkVer();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264108, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isWxInstalled();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264109, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isSupportH265();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264110, new ValueSet.ValueGetter() {
            public Boolean value() {
                return config.isSupportSplashZoomout();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        builder.put(264111, new ValueSet.ValueGetter() {
            public String value() {
                return config.wxAppId();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        return builder.build();
    }
}
