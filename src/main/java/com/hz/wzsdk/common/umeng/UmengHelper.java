package com.hz.wzsdk.common.umeng;

import android.app.Application;
import android.text.TextUtils;

/**
 * Sets up sharing and sign-in: reads the platforms' ids (UmengConfig) once; a platform without an
 * app id is not offered.
 */
public final class UmengHelper {

    private static volatile boolean sInited;

    private UmengHelper() {
    }

    public static void init(Application application) {
        UmengConfig.getConfig();
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

    public static boolean isWechatEnabled() {
        return !TextUtils.isEmpty(UmengConfig.getConfig().wechat.appId);
    }
}
