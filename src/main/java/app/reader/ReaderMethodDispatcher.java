/*
 * Resolves ReaderManager's public methods by case-insensitive name, caches each hit, and invokes
 * it on the current ReaderManager instance with the caller's arguments, turning every failure into
 * null.
 */
package app.reader;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.tail.LogLevel;
import app.reader.tail.ReaderLog;

/**
 * Calls the reader API's (ReaderManager's) methods by name through reflection and caches each
 * resolved Method.
 */
public final class ReaderMethodDispatcher implements PluginObject {
    /**
     * Points at the most recently constructed dispatcher.
     */
    public static ReaderMethodDispatcher instance;
    /**
     * Keyed by op exactly as passed, so names differing only in case get separate entries; names
     * with no match are never cached and are searched again on each call.
     */
    public final Map<String, Method> methodCache = new LinkedHashMap<String, Method>();

    public ReaderMethodDispatcher() {
        instance = this;
    }

    public Object dispatch(String op, Object... params) {
        if (ReaderLog.enabled) {
            String format = String.format("dispatchMethod():method=%s", op);
            ReaderLog.log(LogLevel.WARN, "ReaderMethodDispatcher", format, null);
        }
        if (TextUtils.isEmpty(op)) {
            return null;
        }
        try {
            Method method = this.methodCache.get(op);
            if (method == null) {
                // Look up the API method by name, ignoring case, and cache it
                Method[] declaredMethods = ReaderManager.class.getMethods();
                int len = declaredMethods.length;
                int i = 0;
                while (i < len) {
                    Method m = declaredMethods[i];
                    // With overloads, the first match in getMethods' order wins, and Java does not
                    // specify that order.
                    if (m.getName().equalsIgnoreCase(op)) {
                        this.methodCache.put(op, m);
                        method = m;
                        break;
                    }
                    i++;
                }
            }
            if (method != null) {
                return method.invoke(ReaderManager.getInstance(null), params);
            }
        } catch (Exception e) {
            ReaderLog.debugWithTag("ReaderMethodDispatcher", e.toString());
        }
        return null;
    }
}
