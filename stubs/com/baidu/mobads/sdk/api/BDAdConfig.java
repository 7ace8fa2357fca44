/*
 * Stand-in for the ad SDK's BDAdConfig (outside code that can't be had): it keeps the app name and
 * app sid that the host gives; init() starts no ad network. The novel part of that SDK is
 * NovelSDKConfig.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static BDAdConfig current;
    public final Context context;
    public final String appName;
    public final String appsid;
    private boolean initialized;

    private BDAdConfig(Builder builder, Context context) {
        this.context = context;
        this.appName = builder.appName;
        this.appsid = builder.appsid;
    }

    public void init() {
        initialized = true;
        current = this;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The config last initialised, or null. */
    public static BDAdConfig current() {
        return current;
    }

    public static class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this, context);
        }
    }
}
