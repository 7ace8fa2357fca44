/*
 * Static entry points for one interstitial ad, backed by a single InterstitialAdImpl that the
 * first call of any method creates. setAdListener only records a name, and load() passes it to the
 * implementation before it starts loading. So the listener must be set before load to receive that
 * load's events. show, isReady, setPlaceId and setMuted go straight to the shared instance.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.common.BaseAdImpl;
import com.hz.bridge.cocoscreator.Logger2;
import com.hz.bridge.cocoscreator.InterstitialAdImpl;

public class InterstitialAdBridge {
    /**
     * Created on first use and kept, so the place id and mute setting stay on it across loads and
     * shows.
     */
    private static InterstitialAdImpl instance;

    private static String adListenerName;

    /**
     * 获取插屏广告代理，首次调用时创建
     */
    private static InterstitialAdImpl getProxy() {
        if (instance == null) {
            instance = new InterstitialAdImpl();
        }
        return instance;
    }

    public static void load() {
        Logger2.log("interstitial load ");

        InterstitialAdImpl proxy = getProxy();
        if (proxy != null) {
            // The listener stored at this moment is the one used for this load; a later
            // setAdListener call needs another load to apply.
            proxy.setAdListener(adListenerName);
            proxy.startLoad();
        }
    }

    public static void setPlaceId(String id) {
        Logger2.log("interstitial setPlaceId ===>" + id);

        InterstitialAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setPlaceId(id);
        }
    }

    public static void setMuted(boolean muted) {
        // setMuted is declared on BaseAdImpl, so the proxy is referenced through that base type.
        BaseAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setMuted(muted);
        }
    }

    public static boolean isReady() {
        InterstitialAdImpl proxy = getProxy();
        if (proxy != null) {
            return proxy.isAdReady();
        }
        return false;
    }

    public static void setAdListener(String listenerName) {
        // Only records the name; it reaches the implementation in load().
        Logger2.log("interstitial setAdListener");
        adListenerName = listenerName;
    }

    public static void show() {
        Logger2.log("interstitial show ");
        InterstitialAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.show();
        }
    }
}
