/*
 * Offers plugin operations to the other side of the bridge as numbered calls on one shared
 * instance. call() reads a plugin name from index 0, or a listener for type 106, and hands it to
 * Zeus or PluginManager. It returns a ClassLoader, Boolean, String or Integer depending on the
 * type, or null. Types 4 to 8 sit in the outer switch and 100 to 106 in a nested one under
 * default; any other type returns null.
 */
package com.bytedance.sdk.openadsdk.api.plugin.bridge;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTPluginListener;
import com.bytedance.sdk.openadsdk.api.plugin.PluginManager;

public final class PluginBridge implements Bridge {

    /**
     * volatile so the double-checked locking in getInstance hands a fully built instance to other
     * threads.
     */
    private static volatile PluginBridge instance;

    public static PluginBridge getInstance() {
        // The first check skips the lock once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PluginBridge.class) {
                if (instance == null) {
                    instance = new PluginBridge();
                }
            }
        }
        return instance;
    }

    // Dispatches plugin operations by call type; the plugin name is passed at index 0
    @Override
    public <T> T call(int type, ValueSet args, Class<T> ret) {
        // ret is never read. Each return is an unchecked cast, so a caller asking for the wrong
        // type fails only where it uses the result.
        switch (type) {
            case 4: {
                if (args != null) {
                    // Unlike findPlugin, this path does not reject an empty name before asking
                    // Zeus.
                    Plugin plugin = Zeus.getPlugin(args.stringValue(0));
                    if (plugin != null) {
                        ClassLoader result = plugin.mClassLoader;
                        return (T) result;
                    }
                }
                return null;
            }
            case 5: {
                boolean result = false;
                if (args != null) {
                    result = Zeus.loadPlugin(args.stringValue(0));
                }
                return (T) Boolean.valueOf(result);
            }
            case 6: {
                boolean result = false;
                if (args != null) {
                    result = Zeus.isPluginInstalled(args.stringValue(0));
                }
                return (T) Boolean.valueOf(result);
            }
            case 7: {
                boolean result = false;
                if (args != null) {
                    result = Zeus.isPluginLoaded(args.stringValue(0));
                }
                return (T) Boolean.valueOf(result);
            }
            case 8: {
                String version = "";
                if (args != null) {
                    version = PluginManager.getPluginVersion(args.stringValue(0));
                }
                if (TextUtils.isEmpty(version)) {
                    version = "0.0.0.0";
                }
                return (T) version;
            }
            default:
                switch (type) {
                    case 100:
                        if (args != null) {
                            Zeus.unInstallPlugin(args.stringValue(0));
                        }
                        break;
                    case 101: {
                        // When findPlugin returns null, types 101 to 103 break out and return null
                        // instead of a version number.
                        Plugin plugin = findPlugin(args);
                        if (plugin != null) {
                            return (T) Integer.valueOf(plugin.getApiVersionCode());
                        }
                        break;
                    }
                    case 102: {
                        Plugin plugin = findPlugin(args);
                        if (plugin != null) {
                            return (T) Integer.valueOf(plugin.getInternalVersionCode());
                        }
                        break;
                    }
                    case 103: {
                        Plugin plugin = findPlugin(args);
                        if (plugin != null) {
                            return (T) Integer.valueOf(plugin.getVersion());
                        }
                        break;
                    }
                    // Types 104 and 105 make the same Zeus calls as types 7 and 6, the loaded and
                    // installed checks.
                    case 104: {
                        boolean result = false;
                        if (args != null) {
                            result = Zeus.isPluginLoaded(args.stringValue(0));
                        }
                        return (T) Boolean.valueOf(result);
                    }
                    case 105: {
                        boolean result = false;
                        if (args != null) {
                            result = Zeus.isPluginInstalled(args.stringValue(0));
                        }
                        return (T) Boolean.valueOf(result);
                    }
                    case 106: {
                        TTPluginListener e = null;
                        if (args != null) {
                            e = args.objectValue(0, TTPluginListener.class);
                        }
                        if (e != null) {
                            // A null object at index 0 is skipped. Otherwise the listener is
                            // registered on the PluginManager for the app context.
                            PluginManager.getInstance(TTAppContextHolder.getContext()).addPluginListener(e);
                        }
                        break;
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return ValueSetBuilder.newBuilder().putInt(10000, 4).build();
    }

    /**
     * Used by types 101 to 103: null args, or a null or empty name, return null before Zeus is
     * asked.
     */
    private Plugin findPlugin(ValueSet args) {
        if (args == null) {
            return null;
        }
        String packageName = args.stringValue(0);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return Zeus.getPlugin(packageName);
    }

}
