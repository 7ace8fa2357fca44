/*
 * Shared base for batched ad statistics uploads: subclasses turn a set of AdBizInfo records into a
 * JSON array through buildStatArray, and getParams wraps that array with user info, serialises it,
 * logs it and encrypts it into the request. The set given to the constructor is kept and read on
 * each getParams call. toAdTypeCode lets subclasses report ad-type names as the numeric codes
 * below.
 */
package com.hz.ad.sdk.report.request;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.utils.Logger2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractStatRequest extends BaseApiClient {
    /**
     * JSON field names that subclasses write into each stat object; the counter keys are read back
     * with optInt when records are merged.
     */
    protected static final String adTypeKey = "adType";
    protected static final String adpKey = "adp";
    protected static final String placeIdKey = "placeId";
    protected static final String adpIdKey = "adpId";
    protected static final String loadAdSucNumKey = "loadAdSucNum";
    protected static final String loadAdFailNumKey = "loadAdFailNum";
    protected static final String requestNumKey = "requestNum ";
    protected static final String showNumKey = "showNum";
    protected static final String clickNumKey = "clickNum";
    protected static final String skipNumKey = "skipNum";

    protected static final String closeNumKey = "closeNum";
    protected static final String finishPlayNumKey = "finishPlayNum";
    protected static final String rewardPlayNumKey = "rewardPlayNum";
    /**
     * Records to report; when null or empty, getParams sends no stats field.
     */
    private final JSet<AdBizInfo> adBizInfoSet;

    public AbstractStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        this.adBizInfoSet = adBizInfoSet;
    }

    // 视频激励广告
    private static final int rewardedVideoType = 1;
    // 视频全屏广告
    private static final int fullVideoType = 2;
    // 视频开屏广告
    private static final int splashType = 3;
    //    横幅广告
    private static final int bannerType = 4;
    private static final int interstitialType = 5;
    // 信息流广告
    private static final int nativeExpressType = 6;
    private static final int drawVideoType = 7;
    // 小说 激励视频
    private static final int novelVideoType = 11;

    /**
     * @param adType 广告类型名称
     * @return 0=未知广告类型
     *         1=视频激励广告
     *         2=视频全屏广告
     *         3=视频开屏广告
     *         4=横幅广告
     *         5=插屏广告
     *         6=信息流广告
     *         7=信息视频流
     *         11=小说激励视频
     */
    protected int toAdTypeCode(String adType) {
        // Matching is exact and case-sensitive, so "splash" gives 3 while "Splash" or any unlisted
        // name gives 0; a null adType makes the string switch throw NullPointerException.
        switch (adType) {
            case "rewardedVideo":
                return rewardedVideoType;
            case "fullVideo":
                return fullVideoType;
            case "splash":
                return splashType;
            case "banner":
                return bannerType;
            case "interstitial":
                return interstitialType;
            case "nativeExpress":
                return nativeExpressType;
            case "drawvideo":
                return drawVideoType;
            case "novelVideo":
                return novelVideoType;
            default:
                return 0;
        }
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        // The start time is used only to report in the debug log how long building and serialising
        // the payload took.
        long startTime = System.currentTimeMillis();
        Map<String, Object> result = getDeviceInfo();
        Map<String, Object> params = getUserInfo();
        // The stats array is built only for a non-empty set, so an empty batch still sends user
        // info but no stats key.
        if (adBizInfoSet != null && adBizInfoSet.size() > 0) {
            params.put("stats", buildStatArray(adBizInfoSet));
        }
        JSONObject logEl = new JSONObject(params);
        String plainData = logEl.toString();
        Logger2.debug2("[stat] ," + buildUrl() + " data: " + plainData + ", time:" + (System.currentTimeMillis() - startTime));
        // Only the encrypted JSON travels under "data"; the device info map from getDeviceInfo
        // stays as plain top-level parameters.
        result.put("data", BaseApiClient.encryptParams(plainData, "YOUR_APP_SECRET"));
        return result;
    }

    /**
     * Called once per getParams with the constructor's set, and only when that set is non-empty;
     * returns the array sent as "stats".
     */
    protected abstract JSONArray buildStatArray(JSet<AdBizInfo> statSet) throws Throwable;

}
