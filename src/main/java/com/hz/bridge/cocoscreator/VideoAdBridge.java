/*
 * Static entry points for one rewarded-style video ad, backed by a single VideoAdImpl created on
 * first use and reused afterward. setAdListener records a name that load() attaches just before
 * startLoad. The listener therefore has to be set before load. setPlaceId, setMuted, isReady and
 * show go straight to the same instance.
 */
package com.hz.bridge.cocoscreator;

import android.util.Log;

import com.hz.bridge.cocoscreator.common.BaseAdImpl;
import com.hz.bridge.cocoscreator.Logger2;
import com.hz.bridge.cocoscreator.video.VideoAdImpl;

/**
 * Cocos Creator 视频广告桥接类
 */
public class VideoAdBridge {
    private static VideoAdImpl instance;

    /**
     * Stays null until setAdListener is called; load() passes whatever value it holds at that
     * moment.
     */
    private static String adListenerName;

    /**
     * 获取视频广告代理，首次调用时创建
     */
    private static VideoAdImpl getProxy() {
        if (instance == null) {
            instance = new VideoAdImpl();
        }
        return instance;
    }

    /**
     * 加载广告
     */
    public static void load() {
        VideoAdImpl proxy = getProxy();
        if (proxy != null) {
            // The listener is attached on each load, so a new name takes effect from the next load
            // onward.
            proxy.setAdListener(adListenerName);
            proxy.startLoad();
        }
    }

    public static void setPlaceId(String id) {
        // Logs through android.util.Log directly instead of Logger2, unlike the other bridge
        // methods.
        Log.d("jdoe", "placeId ===>" + id);

        VideoAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setPlaceId(id);
        }
    }

    public static void setMuted(boolean muted) {
        BaseAdImpl proxy = getProxy();
        if (proxy != null) {
            proxy.setMuted(muted);
        }
    }

    public static boolean isReady() {
        VideoAdImpl proxy = getProxy();
        if (proxy != null) {
            return proxy.isAdReady();
        }
        return false;
    }

    public static void setAdListener(String listenerName) {
        Logger2.log("video setAdListener >>> " + listenerName);
        adListenerName = listenerName;
    }

    /**
     * 显示视频广告
     */
    public static void show() {
        VideoAdImpl proxy = getProxy();
        if (proxy != null) {
            // Shows the ad on the shared instance; isReady() is the readiness check this class
            // offers to use before calling it.
            proxy.showAd();
        }
    }
}
