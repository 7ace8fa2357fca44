/*
 * Builds the File paths where the SDK keeps records, ad ids, config, stats and device data. All
 * paths but the device file sit under the app's internal files directory, taken from the
 * HzAdManager singleton's context, so that manager must hold a context before any of them is
 * called. Stat paths fall under four roots (product, biz, custom, action), each with fixed
 * subfolders. Each call returns a new File object and creates nothing on disk.
 */
package com.hz.ad.sdk.lifecycle;

import android.os.Environment;

import com.hz.ad.sdk.HzAdManager;

import java.io.File;

/**
 * sdk数据相关路径。
 */
public class StatDirs {
    /**
     * 记录目录
     */
    public static File recordDir() {
        // Resolves to <filesDir>/hz/sdk/record; the path constants are compile-time constants, so
        // declaring them after the methods that use them is fine.
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), RECORD_PATH);
    }

    private static final String RECORD_PATH = "hz/sdk/record";

    /**
     * 广告id信息。单文件
     */
    public static File adIdInfoFile() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), AD_ID_PATH);
    }

    private static final String AD_ID_PATH = "hz/adIdInfo.dat";

    /**
     * 配置文件。单文件
     */
    public static File configFile() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), CONFIG_PATH);
    }

    private static final String CONFIG_PATH = "hz/config.dat";

    /**
     * 统计数据。单文件
     */
    public static File analysisFile() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), ANALYSIS_PATH);
    }

    private static final String ANALYSIS_PATH = "hz/analysis.dat";

    /**
     * 设备信息。单文件，位于外部存储
     */
    public static File deviceFile() {
        // Resolved against the shared external storage root rather than the app's files directory,
        // so unlike the others it does not need HzAdManager's context.
        return new File(Environment.getExternalStorageDirectory(), DEVICE_PATH);
    }

    private static final String DEVICE_PATH = "sys/hz/device.dat";

    /**
     * 产品统计
     */
    public static File productDir() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), PRODUCT_PATH);
    }

    private static final String PRODUCT_PATH = "hz/sdk/stat/product";

    public static File loadingDir() {
        // The product subfolders nest under productDir(), e.g.
        // <filesDir>/hz/sdk/stat/product/loading.
        return new File(productDir(), "loading");
    }

    public static File authDir() {
        return new File(productDir(), "auth");
    }

    public static File shareDir() {
        return new File(productDir(), "share");
    }

    public static File levelDir() {
        return new File(productDir(), "level");
    }

    public static File powerDir() {
        return new File(productDir(), "power");
    }

    public static File withdrawDir() {
        return new File(productDir(), "withdraw");
    }

    public static File redElpDir() {
        return new File(productDir(), "redElp");
    }

    /**
     * 业务统计
     */
    public static File bizDir() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), BIZ_PATH);
    }

    private static final String BIZ_PATH = "hz/sdk/stat/biz";

    public static File adBizDir() {
        // Biz subfolders nest under bizDir(), e.g. <filesDir>/hz/sdk/stat/biz/adBiz.
        return new File(bizDir(), "adBiz");
    }

    public static File splashDir() {
        // Shares its leaf name with actionSplashDir() but lives under a different root: biz/splash
        // here, action/splash there, so the two never collide.
        return new File(bizDir(), "splash");
    }

    public static File interstitialDir() {
        return new File(bizDir(), "interstitial");
    }

    public static File rewardVideoDir() {
        return new File(bizDir(), "rewardVideo");
    }

    public static File fullVideoDir() {
        return new File(bizDir(), "fullVideo");
    }

    public static File nativeExpressDir() {
        return new File(bizDir(), "nativeExpress");
    }

    public static File bannerDir() {
        return new File(bizDir(), "banner");
    }

    /**
     * 自定义统计--行为，事件详情。
     */
    public static File customDir() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), CUSTOM_PATH);
    }

    private static final String CUSTOM_PATH = "hz/sdk/stat/custom";

    public static File eventActionDir() {
        // Gives <filesDir>/hz/sdk/stat/custom/eventAction; eventDetailsDir() is its sibling under
        // the same root.
        return new File(customDir(), "eventAction");
    }

    public static File eventDetailsDir() {
        return new File(customDir(), "eventDetails");
    }

    /**
     * 行为统计
     */
    public static File actionDir() {
        return new File(HzAdManager.getInstance().getContext().getFilesDir(), ACTION_PATH);
    }

    private static final String ACTION_PATH = "hz/sdk/stat/action";

    public static File actionSplashDir() {
        // Gives <filesDir>/hz/sdk/stat/action/splash; the other action methods follow the same
        // pattern with their own leaf names.
        return new File(actionDir(), "splash");
    }

    public static File actionInterstitialDir() {
        return new File(actionDir(), "interstitial");
    }

    public static File actionRewardVideoDir() {
        return new File(actionDir(), "rewardVideo");
    }

    public static File actionFullVideoDir() {
        return new File(actionDir(), "fullVideo");
    }

    public static File actionNativeExpressDir() {
        return new File(actionDir(), "nativeExpress");
    }

    public static File actionBannerDir() {
        return new File(actionDir(), "banner");
    }

}
