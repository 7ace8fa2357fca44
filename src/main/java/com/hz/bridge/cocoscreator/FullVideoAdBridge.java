/*
 * Static entry points for one full-screen video ad, backed by a single FullVideoAdImpl created on
 * first use and kept for the life of the process. The listener name is only stored by
 * setAdListener and is attached during load(), just before loading starts. Set the listener before
 * load so that load events reach it. The other calls go straight to the shared instance.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.common.BaseAdImpl;
import com.hz.bridge.cocoscreator.Logger2;
import com.hz.bridge.cocoscreator.fullvideo.FullVideoAdImpl;

public class FullVideoAdBridge {
    /**
     * Read only by load(); a listener set after the last load is not attached until the next load.
     */
    private static String adListenerName;

    private static FullVideoAdImpl instance;

    private static FullVideoAdImpl getProxy() {
        if (instance == null) {
            instance = new FullVideoAdImpl();
        }
        return instance;
    }

    public static void load() {
        Logger2.log("fullvideo load");

        FullVideoAdImpl proxy = getProxy();
        if (proxy != null) {
            // Attaching the listener right before startLoad ensures the loading run reports to the
            // latest registered name.
            proxy.setAdListener(adListenerName);
            proxy.startLoad();
        }
    }

    public static void setPlaceId(String id) {
        Logger2.log("fullvideo setPlaceId >>> " + id);

        FullVideoAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setPlaceId(id);
        }
    }

    public static void setMuted(boolean muted) {
        // Typed as BaseAdImpl because setMuted comes from the shared base class; the same instance
        // is used.
        BaseAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setMuted(muted);
        }
    }

    public static boolean isReady() {
        FullVideoAdImpl proxy = getProxy();
        if (proxy != null) {
            return proxy.isAdReady();
        }
        return false;
    }

    public static void setAdListener(String listenerName) {
        Logger2.log("fullvideo setAdListener >>> " + listenerName);

        adListenerName = listenerName;
    }

    public static void show() {
        Logger2.log("fullvideo show");
        FullVideoAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.showVideo();
        }
    }
}
