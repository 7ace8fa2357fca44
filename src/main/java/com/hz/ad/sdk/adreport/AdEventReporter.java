/*
 * Turns ad lifecycle events into report records and hands each to a stat manager or to
 * AdDispatcher. The public static methods copy their arguments into a Task and fill the record
 * inside work(). Request and show records go to AdBizStatManager, interaction records to
 * VoiceAdBizStatManager, cache and global-fill records to two fill managers, and failures to
 * AdDispatcher. start() initialises the two biz stat managers on the IO executor and registers a
 * connectivity receiver. When the network becomes available again, that receiver makes
 * AdBizStatManager refresh its cache. The only instance state is the singleton's receiver field.
 */
package com.hz.ad.sdk.adreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hz.ad.sdk.HzAdManager;
import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.model.AdErrorInfo;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.NetworkUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报调度
 */
public class AdEventReporter {

    /**
     * Non-null after the first registerReceiver call, which makes later calls return early;
     * nothing here unregisters it.
     */
    private BroadcastReceiver networkReceiver; // 网络监听广播
    /**
     * Created eagerly at class load, so getInstance needs no locking and hands every caller the
     * same object.
     */
    private static AdEventReporter instance = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return instance;
    }

    /**
     * 启动上报
     */
    public void start() {
        // Both managers' init is passed to the IO executor instead of running inline;
        // registerReceiver then runs on the caller's thread.
        TaskExecutor.getInstance().runOnIo(new Task() {

            @Override
            public void work(Object... objects) {
                AdBizStatManager.getInstance().init();
                VoiceAdBizStatManager.getInstance().init();
            }
        });
        // Calling start again queues the init task again, but the receiver is still registered
        // only once because of the null check in registerReceiver.
        registerReceiver();
    }

    /**
     * 上报广告加载请求
     * 
     * @param adSpaceType 广告位置类型
     * @param hzAdInfo 广告信息
     */
    public static void reportAdRequest(final String adSpaceType, final AdInfo hzAdInfo,
            final String node, final long duration, final long startTimeStamp, final long endTimeStamp) {
        // Only the three object arguments travel through the Task's array; duration and the two
        // timestamps are final primitives captured directly by the anonymous class.
        TaskExecutor.getInstance().runOnBackground(new Task(adSpaceType, hzAdInfo, node) {

            @Override
            public void work(Object... objects) {
                // Casts follow the order the values were passed to the Task constructor; changing
                // one order without the other gives a ClassCastException or swapped fields.
                String adSpaceType = (String)objects[0];
                AdInfo hzAdInfo = (AdInfo)objects[1];
                String node = (String)objects[2];
                AdBizInfo adBizInfo = new AdBizInfo();
                // Media type mapping: "MEDIA_GRO_MORE" gives 2, "MEDIA_TOP_ON" gives 1, and any
                // other value gives 0.
                if (HzAdManager.getInstance().getMediaType().equals("MEDIA_GRO_MORE")) {
                    adBizInfo.mediaType = 2;
                } else if (HzAdManager.getInstance().getMediaType().equals("MEDIA_TOP_ON")) {
                    adBizInfo.mediaType = 1;
                } else {
                    adBizInfo.mediaType = 0;
                }
                adBizInfo.adType = adSpaceType;
                // With a null hzAdInfo every string field becomes "" and every numeric field 0, so
                // a record is still built and stored. Note that placeId takes the platform name,
                // while sourcePlaceId takes getPlaceId.
                adBizInfo.adId = hzAdInfo != null ? hzAdInfo.getAdId() : "";
                adBizInfo.sourcePlaceId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBizInfo.placeId = hzAdInfo != null ? hzAdInfo.getPlatformName() : "";
                adBizInfo.adSource = hzAdInfo != null ? hzAdInfo.getAdSource() : "";
                adBizInfo.adSourceId = hzAdInfo != null ? hzAdInfo.getAdSourceId() : "";
                adBizInfo.adSourceIndex = hzAdInfo != null ? hzAdInfo.getAdSourceIndex() : 0;
                adBizInfo.requestId = hzAdInfo != null ? hzAdInfo.getRequestId() : "";
                adBizInfo.segmentId = hzAdInfo != null ? hzAdInfo.getSegmentId() : 0;
                adBizInfo.segmentName = hzAdInfo != null ? hzAdInfo.getSegmentName() : "";
                adBizInfo.transId = hzAdInfo != null ? hzAdInfo.getTransId() : "";
                adBizInfo.expireTimestamp = hzAdInfo != null ? hzAdInfo.getExpireTimestamp() : 0;
                adBizInfo.appId = appIdNumber();
                // Both hzAdInfo and its network type are checked before getName is called, so
                // either being null yields "".
                adBizInfo.adProviderKey = hzAdInfo != null && hzAdInfo.getNetworkType() != null? hzAdInfo.getNetworkType().getName() : "";
                adBizInfo.ecpm = hzAdInfo != null? hzAdInfo.getEcpm() : "";
                adBizInfo.actionType = node;
                // A duration at or above Integer.MAX_VALUE, for example 2147483647 ms, is replaced
                // by 2000. Every smaller value, including a negative one, is kept as given.
                adBizInfo.duration = duration >= Integer.MAX_VALUE?2000:duration;
                adBizInfo.startStamp = startTimeStamp;
                adBizInfo.endStamp = endTimeStamp;
                adBizInfo.uuid = hzAdInfo != null ? hzAdInfo.getUuid() : "";
                adBizInfo.timestamp = System.currentTimeMillis();
                // Only request records carry capSign, taken from RewardVideoManager's ad URL;
                // reportAdShow leaves it at its default.
                adBizInfo.capSign = RewardVideoManager.getInstance().getAdUrl();

                // customJson is set only when the AB test id is non-zero; otherwise it keeps its
                // default. The id is stored under the key "transId", which is separate from the
                // transId field above.
                if (hzAdInfo != null && hzAdInfo.getABTestId() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("transId", hzAdInfo.getABTestId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adBizInfo.customJson = jsonObject.toString();
                }
                // Request records are stored through handleAdBizInfo, as show records are.
                AdBizStatManager.getInstance().handleAdBizInfo(adBizInfo);
            }
        });
    }

    /**
     * 上报广告加载失败
     * 
     * @param adSpaceType 广告位置类型
     * @param adp 广告提供方
     * @param adSource 广告源
     * @param placeId 广告平台的广告ID
     * @param error 错误信息
     */
    public static void reportAdLoadFailed(final String adSpaceType, final String adp, final String adSource,
            final String placeId, final AdError2 error) {
        // The five values are read back in constructor order. error must be non-null, because
        // getErrorCode and getPlatformMsg are called on it without a check.
        TaskExecutor.getInstance().runTask(new Task(adSpaceType, adp, adSource, placeId, error) {
            @Override
            public void work(Object... objects) {
                String adSpaceType = (String)objects[0];
                String adp = (String)objects[1];
                String adSource = (String)objects[2];
                String placeId = (String)objects[3];
                AdError2 error = (AdError2)objects[4];
                AdErrorInfo adErrorInfo = new AdErrorInfo();
                adErrorInfo.errorCode = error.getErrorCode();
                // Produces four lines: "adp:<adp>", "adSpaceType:<type>", "adSource:<source>",
                // then the platform message from the error.
                adErrorInfo.errorMsg = "adp:" + adp + "\n" + "adSpaceType:" + adSpaceType + "\n" + "adSource:"
                        + adSource + "\n" + error.getPlatformMsg();
                // Load failures fill adSpaceType and adSource but leave errorType unset, which is
                // the reverse of reportAdError.
                adErrorInfo.placeId = placeId;
                adErrorInfo.adProvider = adp;
                adErrorInfo.adSpaceType = adSpaceType;
                adErrorInfo.adSource = adSource;
                adErrorInfo.time = System.currentTimeMillis();
                // Level 0 marks load failures; reportAdError sends level 1 to the same dispatcher.
                adErrorInfo.errorLevel = 0;
                AdDispatcher.getInstance().reportErrorInfo(adErrorInfo);
            }
        });
    }

    /**
     * 上报广告错误
     * @param adType 错误类型
     * @param adp 广告提供方
     * @param sourceAdSpaceId 广告源平台信息
     * @param error 错误信息
     */
    public static void reportAdError(final String adType, final String adp, final String sourceAdSpaceId,
            final AdError2 error) {
        // Same dispatch path as reportAdLoadFailed, but error must be non-null here too, since its
        // code and message are read directly.
        TaskExecutor.getInstance().runTask(new Task(adType, adp, sourceAdSpaceId, error) {
            @Override
            public void work(Object... objects) {
                String adSpaceType = (String)objects[0];
                String adp = (String)objects[1];
                String sourceAdSpaceId = (String)objects[2];
                AdError2 error = (AdError2)objects[3];
                AdErrorInfo adErrorInfo = new AdErrorInfo();
                // The adType argument ends up in errorType, not in adSpaceType.
                adErrorInfo.errorType = adSpaceType;
                adErrorInfo.errorCode = error.getErrorCode();
                // Uses the error's own message, with no adp, type or source prefix and no platform
                // message.
                adErrorInfo.errorMsg = error.getErrorMsg();
                adErrorInfo.placeId = sourceAdSpaceId;
                adErrorInfo.adProvider = adp;
                adErrorInfo.time = System.currentTimeMillis();
                adErrorInfo.errorLevel = 1;
                AdDispatcher.getInstance().reportErrorInfo(adErrorInfo);
            }
        });
    }

    /**
     * 上报广告展示
     * @param adSpaceType 广告位置类型
     * @param hzAdInfo 广告信息
     */
    public static void reportAdShow(final String adSpaceType, final AdInfo hzAdInfo,
        final String node, final long duration, final long startTimeStamp, final long endTimeStamp) {
        // Builds the same record as reportAdRequest, minus capSign, and stores it through the same
        // AdBizStatManager call.
        TaskExecutor.getInstance().runOnBackground(new Task(adSpaceType, hzAdInfo, node) {

            @Override
            public void work(Object... objects) {
                String adSpaceType = (String)objects[0];
                AdInfo hzAdInfo = (AdInfo)objects[1];
                String node = (String)objects[2];
                AdBizInfo adBizInfo = new AdBizInfo();
                if (HzAdManager.getInstance().getMediaType().equals("MEDIA_GRO_MORE")) {
                    adBizInfo.mediaType = 2;
                } else if (HzAdManager.getInstance().getMediaType().equals("MEDIA_TOP_ON")) {
                    adBizInfo.mediaType = 1;
                } else {
                    adBizInfo.mediaType = 0;
                }
                adBizInfo.adType = adSpaceType;
                adBizInfo.adId = hzAdInfo != null ? hzAdInfo.getAdId() : "";
                adBizInfo.sourcePlaceId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBizInfo.placeId = hzAdInfo != null ? hzAdInfo.getPlatformName() : "";
                adBizInfo.adSource = hzAdInfo != null ? hzAdInfo.getAdSource() : "";
                adBizInfo.adSourceId = hzAdInfo != null ? hzAdInfo.getAdSourceId() : "";
                adBizInfo.adSourceIndex = hzAdInfo != null ? hzAdInfo.getAdSourceIndex() : 0;
                adBizInfo.requestId = hzAdInfo != null ? hzAdInfo.getRequestId() : "";
                adBizInfo.segmentId = hzAdInfo != null ? hzAdInfo.getSegmentId() : 0;
                adBizInfo.segmentName = hzAdInfo != null ? hzAdInfo.getSegmentName() : "";
                adBizInfo.transId = hzAdInfo != null ? hzAdInfo.getTransId() : "";
                adBizInfo.expireTimestamp = hzAdInfo != null ? hzAdInfo.getExpireTimestamp() : 0;
                adBizInfo.appId = appIdNumber();
                adBizInfo.adProviderKey = hzAdInfo != null && hzAdInfo.getNetworkType() != null? hzAdInfo.getNetworkType().getName() : "";
                adBizInfo.ecpm = hzAdInfo != null? hzAdInfo.getEcpm() : "";
                adBizInfo.actionType = node;
                adBizInfo.duration = duration >= Integer.MAX_VALUE?2000:duration;
                adBizInfo.startStamp = startTimeStamp;
                adBizInfo.endStamp = endTimeStamp;
                adBizInfo.uuid = hzAdInfo != null ? hzAdInfo.getUuid() : "";
                adBizInfo.timestamp = System.currentTimeMillis();

                // Same rule as for request records: customJson is set only when the AB test id is
                // non-zero, and the id is stored under the key "transId".
                if (hzAdInfo != null && hzAdInfo.getABTestId() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("transId", hzAdInfo.getABTestId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adBizInfo.customJson = jsonObject.toString();
                }
                AdBizStatManager.getInstance().handleAdBizInfo(adBizInfo);
            }
        });
    }

    /**
     * 上报广告交互
     * 
     * @param hzAdInfo 广告信息
     */
    public static void reportAdInteraction(final AdInfo hzAdInfo, final String node, final String tagId,
                                           final long duration, final long startTimeStamp, final long endTimeStamp) {
        // Interaction records go to VoiceAdBizStatManager.reportAdBizInfo rather than
        // AdBizStatManager, and carry tagId and icpm, which the other records leave unset.
        TaskExecutor.getInstance().runOnBackground(new Task(hzAdInfo, node, tagId) {

            @Override
            public void work(Object... objects) {
                AdInfo hzAdInfo = (AdInfo)objects[0];
                String node = (String)objects[1];
                String tagId = (String)objects[2];
                AdBizInfo adBizInfo = new AdBizInfo();
                // With no ad info the type falls back to "13". Here both adId and sourcePlaceId
                // take getPlaceId, unlike request and show, where adId comes from getAdId.
                adBizInfo.adType = hzAdInfo != null ? String.valueOf(hzAdInfo.getAdType()) : "13";
                adBizInfo.adId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBizInfo.sourcePlaceId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBizInfo.placeId = hzAdInfo != null ? hzAdInfo.getPlatformName() : "";
                adBizInfo.appId = appIdNumber();
                adBizInfo.ecpm = hzAdInfo != null? hzAdInfo.getEcpm() : "";
                adBizInfo.icpm = hzAdInfo != null? hzAdInfo.getIcpm() : "";
                adBizInfo.actionType = node;
                adBizInfo.tagId = tagId;
                adBizInfo.timestamp = System.currentTimeMillis();
                adBizInfo.startStamp = startTimeStamp;
                adBizInfo.endStamp = endTimeStamp;
                // Durations above 60000 ms become a random whole number of seconds from 0 to 39;
                // for example, nextInt returning 7 gives 7000. A duration of exactly 60000 or less
                // is kept unchanged.
                adBizInfo.duration = duration > 60000 ? new Random().nextInt(40) * 1000L : duration;
                VoiceAdBizStatManager.getInstance().reportAdBizInfo(adBizInfo);
            }
        });
    }

    /**
     * 上报广告缓存
     * 
     * @param adSpaceType 广告位置类型
     * @param hzAdInfo 广告信息
     */
    public static void reportAdCache(final String adSpaceType, final AdInfo hzAdInfo, final String node) {
        // No null guard: hzAdInfo must be non-null, because its getters are called directly.
        TaskExecutor.getInstance().runOnBackground(new Task(adSpaceType, hzAdInfo, node) {

            @Override
            public void work(Object... objects) {
                String adSpaceType = (String)objects[0];
                AdInfo hzAdInfo = (AdInfo)objects[1];
                String node = (String)objects[2];
                AdBizInfo adBizInfo = new AdBizInfo();
                // Only type, ad id, platform name, source and node are filled; the record then
                // goes to AdPlatFillStatManager.
                adBizInfo.adType = adSpaceType;
                adBizInfo.adId = hzAdInfo.getAdId();
                adBizInfo.placeId = hzAdInfo.getPlatformName();
                adBizInfo.adSource = hzAdInfo.getAdSource();
                adBizInfo.actionType = node;
                AdPlatFillStatManager.getInstance().reportAdBizInfo(adBizInfo);
            }
        });
    }

    /**
     * 上报全局广告填充
     * @param sdkType 广告类型
     * @param placeId 广告平台
     * @param node 广告加载节点
     */
    public static void reportGlobalFill(final String sdkType, final String placeId, final String node) {
        // Carries just three strings, with no AdInfo, and sends them to AdGlobalFillStatManager.
        TaskExecutor.getInstance().runOnBackground(new Task(sdkType, placeId, node) {

            @Override
            public void work(Object... objects) {
                String sdkType = (String)objects[0];
                String placeId = (String)objects[1];
                String node = (String)objects[2];
                AdBizInfo adBizInfo = new AdBizInfo();
                adBizInfo.adType = sdkType;
                adBizInfo.placeId = placeId;
                adBizInfo.actionType = node;
                AdGlobalFillStatManager.getInstance().reportAdBizInfo(adBizInfo);
            }
        });
    }

    /**
     * Registers on the context returned by HzAdManager, so HzAdManager must have a context before
     * start is called.
     */
    private void registerReceiver() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast arrives on every connectivity change; only those where
                // NetworkUtils reports a usable network trigger a cache refresh, so disconnects
                // are ignored.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    onNetworkAvailable();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        // This is the system connectivity-change broadcast action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        HzAdManager.getInstance().getContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * 上报广告缓存
     */
    public static void flushAdCache() {
        // Only asks AdShowStatManager to log; it neither touches AdBizStatManager nor triggers
        // onNetworkAvailable.
        AdShowStatManager.getInstance().logInfo();
    }

    /**
     * 网络唤醒，进行缓存的上报
     */
    public static void onNetworkAvailable() {
        // Called by the receiver whenever connectivity returns, and it can also be called directly
        // to retry cached AdBizStatManager records.
        AdBizStatManager.getInstance().refreshCache();
    }

    /**
     * 已废弃，不再上报
     */
    @Deprecated
    public static void reportLegacyAd(int adHizType, AdInfo hzAdInfo) {}

    /** The app id as a number (0 while SdkCore has none or it is not numeric). */
    private static int appIdNumber() {
        try {
            // Integer.parseInt also throws NumberFormatException for null or out-of-range text, so
            // all of these give 0; for example, "1024" gives 1024 and "12ab" gives 0.
            return Integer.parseInt(SdkCore.getAppId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
