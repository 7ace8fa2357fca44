package com.hz.wzsdk.common.umeng;

import com.google.gson.Gson;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.resources.ResourceUtils;

/**
 * The share and sign-in platform ids (WeChat, QQ, Alipay) from the asset umeng_config.json; all
 * empty when it is absent (the app then offers no such sign-in).
 */
public class UmengConfig {

    public static class Platform {
        public String appId = "";
        public String appKey = "";
        public String appSecret = "";
        public String pid = "";
    }

    private static volatile UmengConfig sConfig;

    public Platform wechat = new Platform();
    public Platform qq = new Platform();
    public Platform alipay = new Platform();
    public String umengAppKey = "";
    public String umengChannel = "";
    /**
     * The one-tap phone sign-in's app id and secret.
     */
    public String appId = "";
    public String appSecret = "";

    public static UmengConfig getConfig() {
        if (sConfig == null) {
            synchronized (UmengConfig.class) {
                if (sConfig == null) {
                    UmengConfig config = null;
                    try {
                        String json = ResourceUtils.getFileFromAssets("umeng_config.json");
                        if (json != null) {
                            config = new Gson().fromJson(json, UmengConfig.class);
                        }
                    } catch (Exception ignored) {
                    }
                    if (config == null) {
                        config = new UmengConfig();
                    }
                    if (config.wechat == null) {
                        config.wechat = new Platform();
                    }
                    if (config.qq == null) {
                        config.qq = new Platform();
                    }
                    if (config.alipay == null) {
                        config.alipay = new Platform();
                    }
                    sConfig = config;
                }
            }
        }
        return sConfig;
    }

    public static UmengConfig getInstance() {
        return getConfig();
    }
}
