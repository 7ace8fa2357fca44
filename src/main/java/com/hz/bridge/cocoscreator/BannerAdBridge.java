/*
 * Static entry points for a single banner ad, backed by one BannerAdImpl that the first call of
 * any method creates. Every method except setAdListener forwards straight to that instance. The
 * listener name is only stored, and it reaches the implementation when show() runs. So
 * setAdListener must come before show for the listener to be attached.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.BannerAdImpl;
import com.hz.bridge.cocoscreator.Logger2;

public class BannerAdBridge {
    /**
     * Stays null until setAdListener runs; a show() before that passes null to the implementation.
     */
    private static String adListenerName;

    /**
     * Created on first use and never cleared, so after destroy() later calls reuse the same
     * destroyed instance.
     */
    private static BannerAdImpl instance;

    public static boolean isReady() {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            return proxy.isAdReady();
        }
        return false;
    }

    /**
     * Lazily creates the shared implementation; isReady() also triggers creation, so a readiness
     * check alone creates an instance.
     */
    private static BannerAdImpl getProxy() {
        if (instance == null) {
            instance = new BannerAdImpl();
        }
        return instance;
    }

    public static void load() {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.loadAd();
        }
    }

    public static void setPlaceId(String id) {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setPlaceId(id);
        }
    }

    public static void hide() {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.hide();
        }
    }

    public static void setBannerStyle(String style) {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setStyle(style);
        }
    }

    public static void destroy() {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.destroy();
        }
    }

    public static void show() {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            // The listener is attached again on every show, so a name changed after an earlier
            // show takes effect on the next show; load() does not attach it.
            proxy.setAdListener(adListenerName);
            proxy.show();
        }
    }

    public static void setBannerSize(String style, int pageType) {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setSize(style, pageType);
        }
    }

    public static void setAdListener(String listenerName) {
        Logger2.log("banner setAdListener >>> " + listenerName);
        adListenerName = listenerName;
    }

    public static void setRefresh(String s) {
        BannerAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setRefresh(s);
        }
    }
}
