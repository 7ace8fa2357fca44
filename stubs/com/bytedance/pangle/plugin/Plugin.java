/*
 * Stand-in for the Pangle SDK's plugin framework (Plugin): a plugin known by name; none is
 * installed here, so it has no class loader and its version codes are 0.
 */
package com.bytedance.pangle.plugin;

public class Plugin {
    public final String mPkgName;
    public ClassLoader mClassLoader;

    public Plugin(String packageName) {
        mPkgName = packageName;
    }

    public int getApiVersionCode() {
        return 0;
    }

    public int getInternalVersionCode() {
        return 0;
    }

    public int getVersion() {
        return 0;
    }
}
