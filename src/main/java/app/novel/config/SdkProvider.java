/*
 * Holds the novel SDK's shared configuration objects in static volatile fields, each created
 * lazily by its own synchronized getter so that every caller gets the same instance once it is
 * made. Theme access goes through getThemeController, which backs night-mode queries and listener
 * registration and removal. isReady works differently from the getters: it reads sdkConfigStub
 * directly, so it stays false until getSdkConfigStub runs or a value is assigned to the field.
 */
package app.novel.config;

import com.baidu.ubc.IUBCContext;
import com.baidu.ubc.IUBCExternalParamsContext;

import union.novel.search.skin.theme.ThemeManager;
import union.novel.search.skin.theme.listener.NightModeListener;
import union.novel.search.skin.theme.resource.ThemeController;
import app.config.flag.ConfigMarker;
import app.core.scheme.common.FontSizeHelper;

/**
 * 提供Novel的最底层中心配置类
 */
public abstract class SdkProvider {
    // 防止多线程操作
    public static volatile SdkConfigStub sdkConfigStub;
    /**
     * Because these fields are public, an object assigned before the first getter call is returned
     * in place of the built-in default.
     */
    public static volatile ConfigMarker configMarker;
    public static volatile IUBCExternalParamsContext privacyParams;
    public static volatile ThemeController themeController;
    public static volatile IUBCContext ubcContext;
    public static volatile BaseIntentHandler baseIntentHandler;
    public static volatile UnionSdkHooks unionSdkHooks;
    public static volatile HostAppInfo hostAppInfo;

    public static void unregisterListener(Object obj) {
        // Goes through the getter, so a ThemeManager is created if none exists yet, even when the
        // call only unregisters.
        getThemeController().unregister(obj);
    }

    /**
     * The whole method holds the class lock, so two threads can never each create an instance, and
     * no second null check is needed.
     */
    public static synchronized SdkConfigStub getSdkConfigStub() {
        if (sdkConfigStub == null) {
            sdkConfigStub = new SdkConfigStub();
        }
        return sdkConfigStub;
    }

    public static synchronized ConfigMarker getConfigMarker() {
        if (configMarker == null) {
            configMarker = new UnionSdkConfig();
        }
        return configMarker;
    }

    public static synchronized UnionSdkHooks getUnionSdkHooks() {
        if (unionSdkHooks == null) {
            unionSdkHooks = new UnionSdkHooks();
        }
        return unionSdkHooks;
    }

    public static synchronized IUBCExternalParamsContext getPrivacyParams() {
        if (privacyParams == null) {
            privacyParams = new PrivacyParamsImpl();
        }
        return privacyParams;
    }

    public static synchronized ThemeController getThemeController() {
        if (themeController == null) {
            themeController = new ThemeManager();
        }
        return themeController;
    }

    public static synchronized IUBCContext getUbcContext() {
        if (ubcContext == null) {
            ubcContext = new UbcContextImpl();
        }
        return ubcContext;
    }

    public static synchronized BaseIntentHandler getBaseIntentHandler() {
        if (baseIntentHandler == null) {
            baseIntentHandler = new BaseIntentHandler();
        }
        return baseIntentHandler;
    }

    public static synchronized HostAppInfo getHostAppInfo() {
        if (hostAppInfo == null) {
            hostAppInfo = new HostAppInfo();
        }
        return hostAppInfo;
    }

    /**
     * 判断是否是夜间模式
     */
    public static boolean isNightModeEnabled() {
        return isNightMode();
    }

    /** True once the host has handed over its SDK config. */
    public static boolean isReady() {
        // Reads the field without the getter, so any earlier call to getSdkConfigStub makes this
        // true from then on.
        return sdkConfigStub != null;
    }

    /** Logs that an inner ad of the reader page was shown. */
    public static void reportShow() {
        // Passes no extra payload, so only the fixed event fields are logged.
        app.ad.inner.widget.novel.reader.CursorCloser.logEvent("novel", "show", "readpage", "innerad", null);
    }

    public static boolean isNightMode() {
        return getThemeController().isNightMode();
    }

    /** True when the app's font size is set off its standard step. */
    public static boolean getFontSizeState() {
        // Index 1 is taken as the standard step; any other index, smaller or larger, gives true.
        return FontSizeHelper.getFontSizeIndex() != 1;
    }

    /**
     * 监听夜间模式的变化
     */
    public static void registerListener(Object obj, NightModeListener nightModeListener) {
        getThemeController().register(obj, nightModeListener);
    }
}
