/*
 * Serves the video reward settings. The getters read the dynamic config or static config, with a
 * fixed fallback when the config or its section is absent. The flag and counter methods store
 * per-day state through SPUtils. Most stored keys carry a date suffix, so flags and counts start
 * fresh under a new key each day. loginDaysKey has no date and keeps counting across days. Each
 * write catches and prints any exception instead of passing it on.
 */
package com.hz.wzsdk.core.utils;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.config.StaticConfig;

/**
 * Date-suffixed keys are built once, when the class is first loaded. A process that keeps running
 * into the next day goes on using the earlier day's keys.
 */
public class VideoAdConfig {
    //每日的KEY
    private static String videoDayKey = "VIDEO_FD"+DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    //每日LX次数的KEY
    private static String videoLxDayKey = "VIDEO_LX_FD"+DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    //设置视频分到的提示
    private static String videoDialogKey = "VIDEO_FD_DIALOG"+DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    //设置是否第一次提示
    private static String videoFirstKey = "VIDEO_FD_FIRST"+DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    //设置第一次登录
    private static String loginFirstKey = "VIDEO_LOGIN_FIRST"+DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    //设置登录的天
    private static String loginDaysKey = "VIDEO_LOGIN_DAYS";
    // The video gift closed without taking it widens the gap before the next one (up to the static
    // config's sceneRedCalcelMaxInterval); videoDialogCounter counts the gift points passed since.
    public static int videoLxDayCount = 0;
    public static int videoDialogCounter = 0;
    /**
     * These counters live only in memory. They restart at zero with each process and are not
     * stored through SPUtils.
     */
    public static int videoLoginDayCount = 0;
    /**
     * Built during class initialization, so ContentConfig.mBaseFinalBean must already be set
     * before this class is first used. The "#1" suffix is appended to the configured reward point.
     */
    public static String shortVideoSingleGiftKey = ContentConfig.mBaseFinalBean.getRewardpoints().getSHORTVIDEOSINGLEGIFT()+"#1";
    public static String shortVideoVideoGiftKey = ContentConfig.mBaseFinalBean.getRewardpoints().getSHORTVIDEOVIDEOGIFT()+"#1";

    public static int getShortVideoMaxNum(){

        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getShortvideoinfoadvideomaxnum();
        }else {
            return 0;
        }
    }

    public static int getLoginDays(){
        // Defaults to 1, so the first incrementLoginDays call stores 2.
        return SPUtils.getInt(loginDaysKey,1);
    }

    public static int getShortVideoTimeGiftSecond(){
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getShortvideotimegiftsecond();
        }else {
            return 0;
        }
    }

    /**
     * Clears only today's key; counts stored under earlier dates stay in storage.
     */
    public static void resetVideoLxCount() {
        try {
            SPUtils.putInt(videoLxDayKey,0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static long getRewardIntervalTime(){
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getRewardIntervalTime();
        }else {
            // Falls back to 180 * 1000 = 180000 ms, which is three minutes, when the video config
            // is missing.
            return 180*1000;
        }
    }

    public static boolean isVideoDayFlag(){
        // The day flag, dialog flag and first-time flag all default to true when unset. The
        // login-first flag defaults to false.
        return SPUtils.getBoolean(videoDayKey,true);
    }
    public static void setVideoDayFlag(boolean flag){
        try {
            SPUtils.putBoolean(videoDayKey,flag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives 0 when the static config has not loaded.
     */
    public static int getSceneRedCancelMaxInterval(){
        StaticConfig staticConfig = com.hz.wzsdk.core.bll.StaticConfigManager.getInstance().getConfig();
        return staticConfig == null ? 0 : staticConfig.getSceneRedCalcelMaxInterval();
    }

    public static boolean isLoginFirst(){
        return SPUtils.getBoolean(loginFirstKey,false);
    }
    public static boolean isVideoDialogFlag(){
        return SPUtils.getBoolean(videoDialogKey,true);
    }
    public static int getActionVideoGiftNum(){
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        // This getter checks the actionVideo section, not the video section used by the other
        // getters.
        if (config != null && config.getAppIn() != null && config.getAppIn().getActionVideo() != null) {
            return config.getAppIn().getActionVideo().getActionvideogiftnum();
        }else {
            return 0;
        }
    }

    public static int getShortVideoAdMinNum() {
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getShortvideoinfoadvideominnum();
        }else {
            return 0;
        }

    }

    public static void setVideoDialogFlag(boolean flag){
        try {
            SPUtils.putBoolean(videoDialogKey,flag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setLoginFirst(boolean flag){
        try {
            SPUtils.putBoolean(loginFirstKey,flag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void setVideoFirst(boolean flag){
        try {
            SPUtils.putBoolean(videoFirstKey,flag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static boolean isVideoFirst(){
        return SPUtils.getBoolean(videoFirstKey,true);
    }
    public static int getVideoType2(){
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getVideoType();
        }else {
            return 0;
        }
    }

    public static int getVideoLxCount(){
        return SPUtils.getInt(videoLxDayKey,0);
    }
    public static void incrementVideoLxCount(){
        try {
            // Reads today's count and then stores it plus one. With no stored value it reads 0 and
            // stores 1.
            SPUtils.putInt(videoLxDayKey,getVideoLxCount()+1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void incrementLoginDays(){
        try {
            SPUtils.putInt(loginDaysKey,getLoginDays()+1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static int getRewardNum(){
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getRewardNum();
        }else {
            // Defaults to 10 rewards when the video config is missing, unlike the other counts,
            // which default to 0.
            return 10;
        }
    }

    public static int getShortVideoVideoGiftNum(){
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getShortvideovideogiftnum();
        }else {
            return 0;
        }
    }

}
