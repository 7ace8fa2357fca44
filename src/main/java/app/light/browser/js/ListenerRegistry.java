/*
 * Holds one static map, shared across the process, from string keys to lists of JsCallHost
 * objects.
 */
package app.light.browser.js;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ListenerRegistry {
    public static HashMap<String, ArrayList<JsCallHost>> listeners = new HashMap();

    public static void unregister(String key) {
    }
}
