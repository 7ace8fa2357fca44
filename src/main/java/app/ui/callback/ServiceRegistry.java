/*
 * Static lookup from name to Service2. getService returns null for a null or empty name, or for a
 * name that is not registered.
 */
package app.ui.callback;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.data.model.Service2;

public abstract class ServiceRegistry {
    public static final Map<String, Service2> services = new HashMap();

    public static Service2 getService(String name) {
        return (services != null) ? ((TextUtils.isEmpty(name) || services == null) ? null : services.get(name)) : null;
    }
}
