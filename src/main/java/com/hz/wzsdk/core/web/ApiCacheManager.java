package com.hz.wzsdk.core.web;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.XUtil;

import java.util.HashMap;

/**
 * Last replies of the web pages' API calls (JsBridge.requestApi), kept across starts, so a page
 * whose API path the web cache config lists gets the stored reply at once, before the fresh one.
 * The status map is the config's path list (false: the stored reply not yet served this run).
 */
public class ApiCacheManager {

    private static final String PREFS = "h5_api_cache";

    private static final ApiCacheManager INSTANCE = new ApiCacheManager();

    public static ApiCacheManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, Boolean> getCacheStatusMap() {
        return WebPreloader.getInstance().getCacheApiPaths();
    }

    public String getCache(String key) {
        return prefs().getString(key, null);
    }

    public void putCache(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return XUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
