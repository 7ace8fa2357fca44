/*
 * Builds the GroMore mediation configuration and starts the SDK once per process. init goes
 * through initSdkOnce, which builds a GMAdConfig from user segmentation values, Pangle options, a
 * privacy config and a local JSON config read from assets. It then calls
 * GMMediationAdSdk.initialize and sets a static flag so that later calls return immediately.
 * readAsset and getAndroidId are helpers used while building the config, and initBanner is a
 * separate entry point that needs an Activity.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.hz.sdk.core.AdConfigHelper.TokenManager;
import com.hz.sdk.core.utils.ActivityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroMore SDK 初始化辅助类
 */
public class GroMoreSdkHelper {

  /**
   * Set only after initialize returns, so if initialization throws, the next init call tries
   * again.
   */
  private static boolean sdkInitialized = false;

  public static String getAndroidId(Context context) {
    String AndroidID = null;
    try {
      // Any exception is printed and swallowed, leaving a null result that is passed on to
      // setPublisherDid.
      AndroidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AndroidID;
  }

  public static GMAdConfig buildAdConfig(Context appContext, String appId) {
    GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
    // The user id and channel come from TokenManager; the other segment fields are fixed values
    // sent for every user.
    userInfoForSegment.setUserId(TokenManager.getUserId());
    userInfoForSegment.setGender("male");
    userInfoForSegment.setChannel(TokenManager.getDeviceUid());
    userInfoForSegment.setSubChannel("sub-channel");
    userInfoForSegment.setAge(999);
    userInfoForSegment.setUserValueGroup("user-value-group");

    // 加载本地配置
    JSONObject customLocalConfig = null;
    try {
      // If the asset is missing, readAsset returns an empty string, the JSONObject constructor
      // throws, and the builder receives a null local config.
      customLocalConfig = new JSONObject(readAsset("gromore_local_config.json", appContext));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Debug mode follows the app's build type, and the publisher device id is the Android ID,
    // which may be null.
    return new GMAdConfig.Builder()
        .setAppId(appId)
        .setAppName(ActivityUtils.getAppName(appContext))
        .setDebug(ActivityUtils.isDebugBuild(appContext))
        .setPublisherDid(getAndroidId(appContext))
        .setOpenAdnTest(false)
        .setConfigUserInfoForSegment(userInfoForSegment)
        .setPangleOption(
            new GMPangleOption.Builder()
                // 是否是付费用户
                .setIsPaid(false)
                // 是否允许sdk展示通知栏提示
                .setAllowShowNotify(true)
                // 是否在锁屏场景支持展示广告落地页
                .setAllowShowPageWhenScreenLock(true)
                .setDirectDownloadNetworkType(
                    new int[]{4, 5}
                )
                //落地页主题
                .setTitleBarTheme(1)

                .setIsUseTextureView(true)
                .setNeedClearTaskReset(new String[0])
                // app定向流量的信息
                .setKeywords("")
                .build()
        )
        .setPrivacyConfig(new GMPrivacyConfig() {
          public String QkW1eKĀQkW1eKՍĀ() {
            return "";
          }

          public boolean fT3KRSāfT3KRSɗā() {
            return true;
          }
        })
        .setCustomLocalConfig(customLocalConfig)
        .build();
  }

  public static void initBanner(Activity activityContext) {
    GMMediationAdSdk.initUnityForBanner(activityContext);
  }

  public static void init(Context appContext, String appId) {
    initSdkOnce(appContext, appId);
  }

  private static void initSdkOnce(Context appContext, String appId) {
    // Any call after a successful one returns here without rebuilding the config.
    if (sdkInitialized) return;

    GMAdConfig adConfig = buildAdConfig(appContext, appId);
    GMMediationAdSdk.initialize(appContext, adConfig);
    sdkInitialized = true;
  }

  public static String readAsset(String fileName, Context context) {
    // Lines are appended without separators, so the whole file ends up on one line; that is
    // harmless for JSON but would change line-based text.
    StringBuilder builder = new StringBuilder();
    try (InputStream is = context.getAssets().open(fileName);
         BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
      String line = null;
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      }
    } catch (IOException e) {
      // On an IO failure, whatever was read so far (possibly nothing) is returned instead of an
      // exception.
      e.printStackTrace();
    }
    return builder.toString();
  }

}
