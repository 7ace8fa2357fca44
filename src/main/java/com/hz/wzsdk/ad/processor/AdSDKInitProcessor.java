package com.hz.wzsdk.ad.processor;

import app.ads.mediation.wrapper.MediaSdkHelper;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import com.anythink.core.api.ATSDK;
import com.hz.ad.sdk.HzAdManager;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * SDK功能模块的初始化实现
 */
public class AdSDKInitProcessor extends SdkInitProcessor {
    /**
     * Order matters here: the proxy and AdConfig.init() run before initSdks, because initSdks
     * reads the app id, app key and voice keys from AdConfig.mAdConfigBean.
     */
    @Override
    public void onAppCreate(Application application) {
        //设置ad要用的代理
        QuickManager.INSTANCE.initAdProcessor(new QuickAdProcessor());
        //初始化广告的配置
        AdConfig.init();
        Log.e("广告主屏蔽", "广告SDK初始化，更新屏蔽广告主判断");
        QuickManager.INSTANCE.updateLimitAd();

        HzAdManager.getInstance().init(application, "MEDIA_TOP_ON");
        initSdks(application);
    }

    private static void initSdks(Application application) {
        Logger2.debug2("HZAdSdk init start ");
        ATSDK.setNetworkLogDebug(AppUtils.isAppDebug());
        final String channel;
        // A null or empty device uid gives an empty string, so the channel and the sub-channel are
        // always set and are always the same value.
        if (!TextUtils.isEmpty(TokenManager.getDeviceUid())) {
            channel = TokenManager.getDeviceUid();
        } else {
            channel = "";
        }
        ATSDK.setChannel(channel);
        ATSDK.setSubChannel(channel);
        SPUtils.getString("flowPolicySegment", "");
        // The media SDK and the voice SDK both take their keys from the config loaded in
        // onAppCreate.
        // AdConfigBean holds the placement ids and the voice app id; the media SDK's app id and app
        // key and the voice SDK's app key are read from the same asset here.
        JSONObject keys = readKeys(application);
        MediaSdkHelper.initMediaSdk(application, "MEDIA_TOP_ON", keys.optString("appid"), keys.optString("appkey"));
        String voiceAppId = AdConfig.mAdConfigBean != null ? AdConfig.mAdConfigBean.getVoiceAppId() : keys.optString("voiceAppId");
        MediaSdkHelper.initVoiceSdk(application, voiceAppId, keys.optString("voiceAppKey"));
    }

    /** The SDK keys of hz_ad_config.json ("appid", "appkey", "voiceAppId", "voiceAppKey"); empty if unreadable. */
    private static JSONObject readKeys(Application application) {
        try {
            String config = AssetUtils.readAsset(application, "hz_ad_config.json");
            if (!TextUtils.isEmpty(config)) {
                return new JSONObject(config);
            }
        } catch (Exception e) {
            Logger2.logError("HZAdSdk", "hz_ad_config.json: " + e.getMessage());
        }
        return new JSONObject();
    }

    @Override
    public void onAppInit(Application application) {}
}
