package app.anim.layer;

import java.util.HashMap;

public abstract class PluginParams {
    public static boolean isLoaded;
    public static boolean isReady;
    /** Whether the novel hosts are reached over https (an http setting is kept as it is). */
    public static boolean httpsEnabled = true;
    public static HashMap<String, String> params;

    /**
     * Gives defaultValue when params is null or the key is absent. A stored empty string is
     * returned unchanged.
     */
    public static final String getParam(String key, String defaultValue) {
        HashMap<String, String> map = params;
        if (map == null) {
            return defaultValue;
        }
        String value = map.get(key);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /** The isReady setting as set at start (the plugins' verbose mode). */
    public boolean isReady() {
        return isReady;
    }

    public static boolean isHttpsEnabled() {
        return httpsEnabled;
    }
}
