/*
 * Stand-in for the Pangle SDK (PluginManager): no plugin is installed here, so no version is known;
 * plugin listeners are kept, and none is ever called.
 */
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTPluginListener;

import java.util.ArrayList;
import java.util.List;

public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private final List<TTPluginListener> listeners = new ArrayList<>();

    private PluginManager() {
    }

    public static PluginManager getInstance(Context context) {
        return INSTANCE;
    }

    public static String getPluginVersion(String packageName) {
        return "";
    }

    public synchronized void addPluginListener(TTPluginListener listener) {
        listeners.add(listener);
    }
}
