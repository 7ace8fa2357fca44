/*
 * Lazily parses the wz_static_config.json asset into a StaticConfig held by a holder-idiom
 * singleton, loading on the first getConfig call.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.wzsdk.core.entity.config.StaticConfig;

public class StaticConfigManager {
    private StaticConfig config;

    private StaticConfigManager() {
    }

    public static StaticConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public void loadConfig() {
        String json = ResourceUtils.getFileFromAssets("wz_static_config.json");
        // An empty or null read leaves config unchanged, so getConfig keeps returning null and
        // retries the read on each call.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        config = JsonUtil.fromJson(json, StaticConfig.class);
    }

    public StaticConfig getConfig() {
        if (config == null) loadConfig();
        return config;
    }

    private static class InstanceHolder {
        private static final StaticConfigManager instance = new StaticConfigManager();
    }
}
