/*
 * Static facade that forwards native-express ad calls from the script layer to one lazily created
 * NativeExpressBridge shared by every method. The listener string from setAdListener is only
 * stored, and is handed to the bridge when loadNativeAd runs, so it must be set before load to
 * take effect. Showing, hiding, readiness and removal all act on that same instance.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.common.BaseAdBridge;
import com.hz.bridge.cocoscreator.common.BridgeLogger;
import com.hz.bridge.cocoscreator.ads.NativeExpressBridge;

public class NativeAdBridge {

    private static NativeExpressBridge impl = null;
    /**
     * Creates the bridge on first use and returns the same instance on each later call.
     */
    private static NativeExpressBridge getImpl() {
        if (impl == null) {
            impl = new NativeExpressBridge();
        }
        return impl;
    }

    private static String adListener;

    public static void loadNativeAd() {
        BridgeLogger.debug("native load");
        NativeExpressBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            // Passes the stored listener on each load, so a listener changed after a load applies
            // from the next load.
            nativeBridge.setListener(adListener);
            nativeBridge.load();
        }
    }

    public static void setVisible(boolean isShow) {
        // Held as BaseAdBridge because setVisible is all that is needed here.
        BaseAdBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            nativeBridge.setVisible(isShow);
        }
    }

    public static void show() {
        BridgeLogger.debug("native show");
        NativeExpressBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            // show() always places the ad at the bottom; showAdAt() passes the caller's side flag
            // instead.
            nativeBridge.showNativeExpressAtBottom();
        }
    }

    public static void setAdListener(String str) {
        BridgeLogger.debug("native setAdListener");
        adListener = str;
    }

    public static void showAdAt(int isLeft) {
        BridgeLogger.debug("native show ===>"+isLeft);
        NativeExpressBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            nativeBridge.showNativeExpress(isLeft);
        }
    }

    public static boolean isReady() {
        NativeExpressBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            // Readiness is whatever hasLoadedAds reports for the shared instance.
            return nativeBridge.hasLoadedAds();
        }
        return false;
    }

    public static void remove() {
        BridgeLogger.debug("native remove");
        NativeExpressBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            nativeBridge.removeNativeExpress();
        }
    }

    public static void setPlaceId(String placeId) {
        BridgeLogger.debug("native setPlaceId ===>"+placeId);
        NativeExpressBridge nativeBridge = getImpl();
        if (nativeBridge != null) {
            nativeBridge.dispatchEvent(placeId);
        }
    }

}
