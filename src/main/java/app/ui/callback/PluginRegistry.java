/*
 * Static lookup from name to MultiRoleInfo. getPlugin returns null for a null or empty name, or
 * for a name that is not registered.
 */
package app.ui.callback;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.data.model.MultiRoleInfo;

public abstract class PluginRegistry {
    public static final Map<String, MultiRoleInfo> plugins = new HashMap();

    public static MultiRoleInfo getPlugin(String name) {
        return (plugins != null) ? ((TextUtils.isEmpty(name) || plugins == null) ? null : plugins.get(name)) : null;
    }
}
