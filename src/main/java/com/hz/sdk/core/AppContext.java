package com.hz.sdk.core;

import com.hz.sdk.core.appid.TokenManager;

/**
 * SdkCore's context and channel under the name the device and ad requests use.
 */
public class AppContext extends SdkCore {

    /**
     * Whether tokens read from sibling apps are synced into this one.
     */
    public static volatile boolean tokenSyncEnabled = true;

    public static void setChannelId(String channelId) {
        setReportUrl(channelId);
    }

    public static void updateChannelId(String channelId) {
        setReportUrl(channelId);
    }

    public static String getAppSha1() {
        return TokenManager.getAppSha1();
    }

    /**
     * Reads the channel and the app signature from hz_config.json.
     */
    public static void onPrepare() {
        TokenManager.loadHzConfig();
    }
}
