/*
 * Stand-in for the Pangle SDK's plugin framework (Zeus): no plugin is installed or loaded here, so
 * loads fail and a plugin is known only by its name.
 */
package com.bytedance.pangle;

import com.bytedance.pangle.plugin.Plugin;

public final class Zeus {
    private Zeus() {
    }

    public static Plugin getPlugin(String packageName) {
        return new Plugin(packageName);
    }

    public static boolean loadPlugin(String packageName) {
        return false;
    }

    public static boolean isPluginInstalled(String packageName) {
        return false;
    }

    public static boolean isPluginLoaded(String packageName) {
        return false;
    }

    public static void unInstallPlugin(String packageName) {
    }
}
