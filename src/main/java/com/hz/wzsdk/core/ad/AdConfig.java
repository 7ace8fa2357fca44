/*
 * Loads ad settings from the app's assets at most once per process into the public static
 * mAdConfigBean. The plain JSON asset is read first, then the encrypted asset, which is decrypted
 * with the HTTP sign key. When both assets are present the decrypted one wins because it is parsed
 * second.
 */
package com.hz.wzsdk.core.ad;

import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.AdConfigBean;

public class AdConfig {

    public static AdConfigBean mAdConfigBean;

    private static boolean initialized;

    public static void init() {
        // 防止重复执行初始化
        if (initialized) return;
        // Set before any asset is read, so a second call returns early even if this first pass
        // found neither asset.
        initialized = true;
        String config = AssetUtils.readAsset(XUtil.getContext().getApplicationContext(), "hz_ad_config.json");
        if (!TextUtils.isEmpty(config)) {
            mAdConfigBean = GsonUtils.fromJson(config, AdConfigBean.class);
            LogUtils2.info("pgaipcInitAdConfig", "init success");
        }


        String configsign = AssetUtils.readAsset(XUtil.getContext().getApplicationContext(), "hz_ad_config_sign.json");
        if (!TextUtils.isEmpty(configsign)) {
            String resultStr = AesUtils.decrypt2(configsign, HttpParamsUtils.getSignKey());
            LogUtils2.info("pgaipcInitAdConfigsign", "init success");
            mAdConfigBean = GsonUtils.fromJson(resultStr, AdConfigBean.class);
            LogUtils2.info("pgaipcInitAdConfigsign", "init success");
        }
    }


}
