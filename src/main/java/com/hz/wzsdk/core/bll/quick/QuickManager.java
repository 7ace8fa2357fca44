/*
 * Routes the SDK's entry requests and fronts an ad adapter, all through one enum singleton. The
 * start overloads drop repeated taps, then pick a route by modType. Native operations go through
 * toAndroidPage, which either handles built-in operations itself (videos, voice red pocket, share,
 * binding, permissions, groups, agreement pages) or hands the operation to registered QuickRouter
 * objects. URL types go to toH5, which starts a WebViewFragment on the host fragment. Host
 * fragments sit on a stack kept by addBasisFragment and removeBasisFragment, and each change
 * copies the top fragment and the activity class into every router. Ad calls go to the
 * AdCallbackAdapter given to initAdProcessor; the video methods keep play counts and cooling
 * timestamps through SPUtils and copy the shown ad's info into public fields.
 */
package com.hz.wzsdk.core.bll.quick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.channel.ChannelUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.ad.WzAdStatusListener;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.PermissionGuideHelper;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.ChannelTypeBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

import sdk.stat.api.callback.EventCallback;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 跳转入口
 */

public enum QuickManager {
    /**
     * The only instance. Every caller shares its fields, so the current ad info, the video
     * counters, the router list and the stored callback are global to the process.
     */
    INSTANCE;

    /**
     * Intent extra keys. startWz and startWzSingle use them to hand the operation name and its
     * parameter to the activity they launch.
     */
    public static final String KEY_FUNC_OPT = "key_func_opt";
    public static final String KEY_FUNC_PARAM = "key_func_param";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_PATH = "path";
    public static final String KEY_ICON_CLICK = "key_icon_click";

    /**
     * Values for adClickType. watchVideo skips its cooling check only when adClickType is 1, so
     * both JUMP_TO_NORMAL (0) and JUMP_TO_VIDEO (2) still wait out the interval.
     */
    public static final int JUMP_TO_NORMAL = 0;
    public static final int JUMP_TO_VIDEO = 2;

    /**
     * Key prefix for tags that have no key of their own. The stored key is this prefix followed by
     * the tag, so a tag "X" is kept under "loop_watch_reward_time_X".
     */
    public static final String LOOP_WATCH_REWARD_TIME = "loop_watch_reward_time_";
    public static final String LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME = "loop_watch_sign_in_tasks_reward_time";

    /**
     * Counts of reward and full-screen videos shown in the current round, kept in SPUtils so they
     * survive restarts. watchVideo and watchGameVideo share both counts and reset them to 0 once
     * both quotas are used up.
     */
    private final String LOOP_WATCH_REWARD_NUM = "loop_watch_reward_num";
    private final String LOOP_WATCH_FULL_NUM = "loop_watch_full_num";
    /**
     * Each of these keys holds the close time, in ms, of the last reward video for one task tag.
     * The onCountdown handler in watchVideo writes them and getWatchVideoTime reads them back for
     * the cooling check.
     */
    private final String LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME = "loop_watch_cooling_daily_tasks_reward_time";
    private final String LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME = "loop_watch_achievement_tasks_reward_time";
    private final String LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME = "loop_watch_newcomer_tasks_reward_time";
    private final String LOOP_WATCH_VIDEO_RED_REWARD_TIME = "loop_watch_video_red_reward_time";
    /**
     * One full-screen close time shared by every tag and by both watchVideo and watchGameVideo. A
     * game video therefore also delays watchVideo's next full-screen video.
     */
    private final String LOOP_WATCH_FUll_TIME = "loop_watch_full_time";
    /**
     * Close time of the last voice red pocket video; only watchVoiceVideo reads and writes it.
     */
    private final String LOOP_WATCH_VOICE_TIME = "loop_watch_voice_time";
    /**
     * Cooling interval in ms, read from the static config when the instance is built. The field is
     * final, so it keeps that first value for the life of the process.
     */
    private final long IntervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();
    /**
     * Dynamic config cache. resetDynamic fills it and copies the two quotas and the minimum reward
     * duration into the fields below.
     */
    private NewDynamicConfig dynamicConfig;
    /**
     * Per-round quotas of reward and full-screen videos. When both are 0, the video operations
     * fail with a config error before anything is chosen.
     */
    private int rewardVideoNum;
    private int fullVideoNum;
    /**
     * Reward flag for the video now playing. It is set to false before each show and to true by
     * onCountdownEnd, and onRewardResult reports its value when onCountdown fires.
     */
    private boolean isReward;
    /**
     * Voice-video counterpart of isReward, used only by watchVoiceVideo.
     */
    private boolean isVoiceReward;
    public int chRemark = 0;
    /**
     * Minimum rewardDurations a reward video needs before it counts. A value of 0 or below is
     * replaced with 5000 the first time it is checked, and that replacement stays in the field.
     */
    private long videoTime;
    private LevelHideBean levelHideBean;

    /**
     * Channel type from the server, cached by needToSingleVideo or getAppChanel. Once it is set,
     * needToSingleVideo answers from it without sending a request.
     */
    private ChannelTypeBean mChannelTypeBean;
    /**
     * Host fragments in push order. The top one is the host that routers and toH5 start pages on.
     */
    private Stack<QuickMainFragment> mQuickMainStack;
    /**
     * Routers in the order init added them. When more than one router can handle an operation,
     * this order decides which one gets it.
     */
    private List<QuickRouter> mQuickProcessores;
    /**
     * Host activity class used by startWz. setBaseActivity sets it only once, while
     * setDefaultBaseActivity overwrites it and unlocks it again.
     */
    private Class<? extends Activity> mActivityCls;
    private Class<? extends Activity> mSingleActivityCls;
    /**
     * Callback of the latest toAndroidPage or toH5 call. It is held weakly, and each such call
     * replaces it, so work that reads it later reaches whichever caller came last.
     */
    private WeakReference<OperateCallback> mListener;
    private boolean hasBaseActivity;
    /**
     * Ad adapter. It is null until initAdProcessor is called, and almost every ad method tests it
     * before forwarding.
     */
    private AdCallbackAdapter mAdProcessor;

    public int banInfoFlow = 0;
    public int banBanner = 0;
    public int banChap = 0;
    public int banFullVideo = 0;
    public int banVideo = 0;
    public int banAd = 0;
    public int banWithdraw = 0;
    private boolean isShowEmpVideo;
    /**
     * Static user id. getUSERID strips the visitor prefix from it on read.
     */
    private static String USERID;

    // 当前展示的广告信息
    public int adType;
    /**
     * Info about the latest shown video ad, filled by saveAdInfo. watchVideo passes adProviderKey
     * and adType on to FlowPolicyManager.
     */
    public String adp;
    public String segmentName;
    public String ecpm;
    public String uuid;
    public String requestId;
    public String placeId;
    public String adProviderKey;
    private static MineInfo mineInfo;

    /**
     * Runs once, for INSTANCE. Both lists start empty, so nothing can be routed until init adds
     * routers and addBasisFragment adds a host.
     */
    QuickManager() {
        mQuickProcessores = new ArrayList<>();
        mQuickMainStack = new Stack<>();
    }

    /**
     * 保存当前广告信息用以统计
     *
     * @param adBean WzAdInfo
     */
    private void saveAdInfo(WzAdInfo adBean) {
        // A null adBean leaves all fields as they were. adProviderKey changes only when the ad has
        // a network type, so it can still hold the previous ad's provider.
        if (adBean != null) {
            ecpm = adBean.getEcpm();
            adType = adBean.getAdType();
            adp = adBean.getNetworkPlacementId();
            segmentName = adBean.getSegmentName();
            uuid = adBean.getUuid();
            requestId = adBean.getRequestId();
            placeId = adBean.getHzPlaceId();
            if (adBean.getNetworkType() != null) {
                adProviderKey = adBean.getNetworkType().getName();
            }
        }
    }

    public static MineInfo getMineInfo() {
        return mineInfo;
    }

    public static void setMineInfo(MineInfo info) {
        mineInfo = info;
    }

    /**
     * Forwards to the adapter and does nothing when none is set. The other destroy and updateLimit
     * methods below work the same way and report nothing either.
     */
    public void destroyInfoFlow(ViewGroup expressContainer) {
        if (mAdProcessor != null) {
            mAdProcessor.destroyInfoFlow(expressContainer);
        }
    }

    public void destroyBanner() {
        if (mAdProcessor != null) {
            mAdProcessor.destroyBanner();
        }
    }

    public void destroyRealTimeInfoFlow() {
        if (mAdProcessor != null) {
            mAdProcessor.destroyRealTimeInfoFlow();
        }
    }

    /**
     * 初始化
     */
    public void initAdProcessor(AdCallbackAdapter adProcessor) {
        // Replaces any earlier adapter. Call this before the ad methods; without it they report
        // "not integrated" or do nothing.
        mAdProcessor = adProcessor;
    }

    public void setSegmentIdMap(int segmentId, int segmentType) {
        if (mAdProcessor != null) {
            mAdProcessor.setSegmentIdMap(segmentId, segmentType);
        }
    }

    public void updateLimitAd() {
        if (mAdProcessor != null) {
            mAdProcessor.updateLimitAd();
        }
    }

    public void updateLimitInfoAd() {
        if (mAdProcessor != null) {
            mAdProcessor.updateLimitInfoAd();
        }
    }

    public void updateLimitBannerAd() {
        if (mAdProcessor != null) {
            mAdProcessor.updateLimitBannerAd();
        }
    }

    public void updateLimitRewardAd() {
        if (mAdProcessor != null) {
            mAdProcessor.updateLimitRewardAd();
        }
    }

    public void updateLimitFullAd() {
        if (mAdProcessor != null) {
            mAdProcessor.updateLimitFullAd();
        }
    }

    public void updateLimitInterstitialAd() {
        if (mAdProcessor != null) {
            mAdProcessor.updateLimitInterstitialAd();
        }
    }

    public boolean isShowEmpVideo() {
        return isShowEmpVideo;
    }

    public void setShowEmpVideo(boolean showEmpVideo) {
        isShowEmpVideo = showEmpVideo;
    }

    /**
     * Returns false when no adapter is set, so a caller cannot tell "not loaded yet" apart from
     * "no adapter".
     */
    public boolean isSplash1Loaded() {
        if (mAdProcessor != null) {
            return mAdProcessor.isSplash1Loaded();
        }
        return false;
    }

    public boolean isSplash2Loaded() {
        if (mAdProcessor != null) {
            return mAdProcessor.isSplash2Loaded();
        }
        return false;
    }

    /**
     * Wraps adListener so that each callback is passed on only when a listener exists.
     * onAdInfoReceived also reports the show to FlowPolicyManager under segmentType. Without an
     * adapter, the load-error callback fires at once.
     */
    public void showBannerAd(Activity activity, ViewGroup expressContainer, String segmentId,
                             int segmentType, final WzAdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.showBannerAd(activity, expressContainer, segmentId, new WzAdListener() {
                @Override
                public void onAdShow() {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }


                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (adListener != null) {
                        adListener.onAdSkipped();
                    }
                }

                @Override
                public void onCountdownEnd(long videoDuration) {
                    if (adListener != null) {
                        adListener.onCountdownEnd(videoDuration);
                    }
                }

                @Override
                public void onCountdown(long rewardDurations) {
                    if (adListener != null) {
                        adListener.onCountdown(rewardDurations);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadError(error);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdInfoReceived(adInfo);
                    }
                    // Reported after the caller's listener has run. The last argument is the ad
                    // kind code: banners use 4, info flows 6, full video 2, reward video 1 and
                    // interstitial 5.
                    FlowPolicyManager.getInstance().onAdShow(segmentType, adInfo.getNetworkType().getName(), 4);
                }
            });
        } else {
            if (adListener != null) {
                // Code "-1" with this message means no ad adapter is set. Every forwarding show
                // method that uses WzAdListener reports the same error.
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Same wrapping as showBannerAd, but it needs no Activity and reports kind code 6.
     */
    public void showInfoFlow(ViewGroup expressContainer, String segmentId,
                             int segmentType, final WzAdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.showInfoFlow(expressContainer, segmentId, new WzAdListener() {
                @Override
                public void onAdShow() {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }


                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (adListener != null) {
                        adListener.onAdSkipped();
                    }
                }

                @Override
                public void onCountdownEnd(long videoDuration) {
                    if (adListener != null) {
                        adListener.onCountdownEnd(videoDuration);
                    }
                }

                @Override
                public void onCountdown(long rewardDurations) {
                    if (adListener != null) {
                        adListener.onCountdown(rewardDurations);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadError(error);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdInfoReceived(adInfo);
                    }
                    FlowPolicyManager.getInstance().onAdShow(segmentType, adInfo.getNetworkType().getName(), 6);
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Banner variant pinned to one placement id; like showBannerAd, it reports kind code 4.
     */
    public void showPlaceIdBannerAd(Activity activity, ViewGroup expressContainer, String segmentId, String placeId,
                                    int segmentType, final WzAdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.showPlaceIdBannerAd(activity, expressContainer, segmentId, placeId, new WzAdListener() {
                @Override
                public void onAdShow() {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }


                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (adListener != null) {
                        adListener.onAdSkipped();
                    }
                }

                @Override
                public void onCountdownEnd(long videoDuration) {
                    if (adListener != null) {
                        adListener.onCountdownEnd(videoDuration);
                    }
                }

                @Override
                public void onCountdown(long rewardDurations) {
                    if (adListener != null) {
                        adListener.onCountdown(rewardDurations);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadError(error);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdInfoReceived(adInfo);
                    }
                    FlowPolicyManager.getInstance().onAdShow(segmentType, adInfo.getNetworkType().getName(), 4);
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Asks for adCount ads sized imgSize inside container. The wrapper reports kind code 6, like
     * showInfoFlow.
     */
    public void showRealTimeInfoFlow(Activity activity, ViewGroup container, String segmentId,
                                     int adCount, Size imgSize, int segmentType, final WzAdListener adListener) {

        if (mAdProcessor != null) {
            mAdProcessor.showRealTimeInfoFlow(activity, container, segmentId, adCount, imgSize, new WzAdListener() {
                @Override
                public void onAdShow() {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }


                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (adListener != null) {
                        adListener.onAdSkipped();
                    }
                }

                @Override
                public void onCountdownEnd(long videoDuration) {
                    if (adListener != null) {
                        adListener.onCountdownEnd(videoDuration);
                    }
                }

                @Override
                public void onCountdown(long rewardDurations) {
                    if (adListener != null) {
                        adListener.onCountdown(rewardDurations);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadError(error);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdInfoReceived(adInfo);
                    }
                    FlowPolicyManager.getInstance().onAdShow(segmentType, adInfo.getNetworkType().getName(), 6);
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Real-time info flow pinned to placeId. The forwarding and the kind code 6 are the same as
     * showRealTimeInfoFlow.
     */
    public void showRtPlaceIdInfoFlow(Activity activity, ViewGroup container, String segmentId, String placeId,
                                      int adCount, Size imgSize, int segmentType, final WzAdListener adListener) {

        if (mAdProcessor != null) {
            mAdProcessor.showRtPlaceIdInfoFlow(activity, container, segmentId, placeId, adCount, imgSize, new WzAdListener() {
                @Override
                public void onAdShow() {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }


                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (adListener != null) {
                        adListener.onAdSkipped();
                    }
                }

                @Override
                public void onCountdownEnd(long videoDuration) {
                    if (adListener != null) {
                        adListener.onCountdownEnd(videoDuration);
                    }
                }

                @Override
                public void onCountdown(long rewardDurations) {
                    if (adListener != null) {
                        adListener.onCountdown(rewardDurations);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadError(error);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdInfoReceived(adInfo);
                    }
                    FlowPolicyManager.getInstance().onAdShow(segmentType, adInfo.getNetworkType().getName(), 6);
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Stack.search counts 1-based from the top, so a result equal to the size means the bottom
     * element. With [A, B], search(A) is 2, which equals the size, so the result is true; a
     * fragment not in the stack gives -1 and false.
     */
    public boolean isBasisStackBottom(QuickMainFragment basisFragment) {
        int position = mQuickMainStack.search(basisFragment);
        return !mQuickMainStack.empty() && position == mQuickMainStack.size();
    }

    public void preloadAd(Activity activity) {
        if (mAdProcessor != null) {
            mAdProcessor.preloadAd(activity);
        }
    }

    public void initCustomMap(String templateId, Map<String, Object> jsonMap) {
        if (mAdProcessor != null) {
            mAdProcessor.initCustomMap(templateId, jsonMap);
        }
    }

    /**
     * Acts only on the first resume after PermissionGuideHelper sent the user to settings, and
     * clears the flag first so later resumes skip the block. If notifications are still off,
     * nothing is reported. Otherwise the event is sent and the task is reported.
     */
    public void onResume() {
        if (PermissionGuideHelper.isAwaitingSettingsReturn()) {
            PermissionGuideHelper.setAwaitingSettingsReturn(false);
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(XUtil.getContext());
            if (!managerCompat.areNotificationsEnabled()) {
                return;
            }

            DataApi.getInstance()
                    .addEventAction(11, "PLAT_NOTICE_POWER", new EventCallback() {
                        @Override
                        public void onSuccess(String json) {
                            // Tells the callback of the latest toAndroidPage or toH5 call, if it
                            // can still be reached, that OPEN_NOTIFICATION succeeded.
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onSuccess("OPEN_NOTIFICATION");
                                PermissionGuideHelper.setAwaitingSettingsReturn(false);
                            }
                        }

                        @Override
                        public void onFail(String json) {
                            PermissionGuideHelper.setAwaitingSettingsReturn(false);
                        }
                    });

            // Started right after the event call, without waiting for its result; the two outcomes
            // are handled separately.
            PermissionGuideHelper.reportTask("PLAT_NOTICE_POWER",
                    new CommonObserver<ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onSuccess(ResultBean response) {
                            super.onSuccess(response);
                            // Only a reply without an error marks the notification task as done,
                            // under notification_key.
                            if (!response.getError()) {
                                SPUtils.putBoolean("notification_key", true);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    });
        }
    }

    /**
     * Null is ignored. The pushed fragment becomes the host for every router and for toH5. A
     * fragment pushed twice sits in the stack twice.
     */
    public void addBasisFragment(QuickMainFragment basisFragment) {
        LogUtils2.info("mMainFragment", "addBasisFragment ______> " + basisFragment);
        if (basisFragment == null) {
            return;
        }
        mQuickMainStack.push(basisFragment);
        updateProcessor();
    }

    /**
     * Null is ignored. Stack.remove drops only the first, lowest copy of a fragment pushed more
     * than once. When the stack empties, the routers get a null host, which sends later routing to
     * startWzSingle (sdk type 0) or to a failure.
     */
    public void removeBasisFragment(QuickMainFragment basisFragment) {
        LogUtils2.info("mMainFragment", "removeBasisFragment ______> " + basisFragment);
        if (basisFragment == null) {
            return;
        }
        // Removes the fragment passed, wherever it stands in the stack; one that is not there
        // leaves the stack as it is.
        mQuickMainStack.remove(basisFragment);
        updateProcessor();
    }

    /**
     * Gives every router the same host, the stack top, and mActivityCls. A router added later by
     * init gets them only at the next stack change.
     */
    private void updateProcessor() {
        LogUtils2
                .info("mMainFragment", "updateProcessor ______> " + mQuickMainStack.size());
        for (QuickRouter router : mQuickProcessores) {
            router.mainFragment = mQuickMainStack.isEmpty() ? null : mQuickMainStack.peek();
            router.activityClass = mActivityCls;
        }
    }

    /**
     * Asks each router, in order, for a fragment, passing no callback. The first non-null fragment
     * is returned; null means no router builds a page for modOpt.
     */
    public BaseCoreFragment findAndroidPage(Context context, String modOpt, String modParam) {
        if (mQuickProcessores != null && mQuickProcessores.size() > 0) {
            for (QuickRouter router : mQuickProcessores) {
                BaseCoreFragment fragment = router.createFragment(context, modOpt, modParam, null);
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * 跳转原生页面或执行功能操作
     */
    @SuppressLint("MissingPermission")
    private void toAndroidPage(Context context, String modOpt, String modParam,
                               OperateCallback callback, int adClickType, String listenerTag) {

        // Stored first, so that every branch below and the later UI-thread work report through
        // mListener. A null callback becomes a reference to null, which the checks treat as "no
        // listener".
        mListener = new WeakReference<>(callback);
        // An empty operation fails at once with an empty message.
        if (TextUtils.isEmpty(modOpt)) {
            LogUtils2.log("modOpt is empty");
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(modOpt, "");
            }
            return;
        }

        // With no network every operation fails and a toast is shown, including the local ones
        // such as opening settings.
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(modOpt, "无网络链接");
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        // Video operations need a real Activity. runOnUiThread runs the work at once when already
        // on the UI thread and posts it otherwise.
        if (TextUtils.equals(modOpt, "OPERATE_WATCH_VIDEO")) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【看视频】需要传入一个Activity对象。");
                }
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // modParam is the ad segment id here. mListener is read when the runnable
                    // runs, so a newer toAndroidPage call in between sends the result to that
                    // call's callback.
                    watchVideo((Activity) context, modParam, mListener == null ? null : mListener.get(), adClickType,
                            listenerTag);
                }
            });

        } else if (TextUtils.equals(modOpt, "OPERATE_WATCH_GAME_VIDEO")) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【看视频】需要传入一个Activity对象。");
                }
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    watchGameVideo((Activity) context, modParam, mListener.get());
                }
            });

        } else if (TextUtils.equals(modOpt, "OPERATE_VOICE_RED_POCKET")) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【语音红包】需要传入一个Activity对象。");
                }
                return;
            }
            // On a banned device, the caller gets the failure and a risk dialog is shown on the
            // tracked current activity instead of the video.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.VOICE_RED_POCKET)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "此设备存在异常，禁止使用该功能！");
                }
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1,
                        modOpt, BlackManager.BanTypeModule.FORBID_VOICE_RED_PACKET.getCode(), "此设备存在异常，禁止使用该功能！");
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    watchVoiceVideo((Activity) context, modParam, mListener.get());
                }
            });
        } else if ("OPERATE_SHARE".equals(modOpt)) {
            // 分享
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【分享/转发】需要传入一个Activity对象。");
                }
                return;
            }
            // Share opens without a UI-thread hop; its outcome arrives through the listener in
            // share.
            share((Activity) context, mListener.get());

        } else if ("OPERATE_BIND_WECHAT".equals(modOpt)) {
            // 绑定微信
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【绑定微信】需要传入一个Activity对象。");
                }
                return;
            }
            // WeChat binding starts authorization on the given activity and reports through
            // bindWechat's listener.
            bindWechat((Activity) context, mListener.get());
        } else if ("OPERATE_BIND_PHONE".equals(modOpt)) {
            // 绑定手机
            if (context != null) {
                // Logs the context's class before the Activity check, which helps trace callers
                // that pass an application context.
                LogUtils2.log("【绑定手机】 context is  " + context.getClass().getCanonicalName());
            } else {
                LogUtils2.log("【绑定手机】 context is null");
            }
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【绑定手机】需要传入一个Activity对象。");
                }
                return;
            }

            // modParam is passed to HZWzLogin.login as given.
            bindPhone((Activity) context, modParam, mListener.get());
        } else if ("OPEN_NOTIFICATION".equals(modOpt)) {
            // 打开通知到权限设置界面
            PermissionGuideHelper.promptNotificationSettings(context);
        } else if ("OPEN_ALERT_WINDOW".equals(modOpt)) {
            // 打开弹窗权限
            if (!(context instanceof FragmentActivity)) {
                // Without a FragmentActivity the request is dropped quietly, with no callback.
                return;
            }
            PermissionGuideHelper.requestFloatWindowPermission((FragmentActivity) context);
        } else if ("CLOSE_POWER_OPTIMIZE".equals(modOpt)) {
            // 关闭电池优化
            PermissionGuideHelper.requestIgnoreBatteryOptimizations(context);
        } else if ("JOIN_QQ_GROUP".equals(modOpt)) {
            // 加入QQ群
            joinQQGroup(context, modParam);
        } else if ("JOIN_WECHAT_GROUP".equals(modOpt)) {
            // 加入微信群: the group's QR image (the contact rows send it with entrance type 1)
            if (context instanceof Activity) {
                // Only an Activity can host the dialog; other contexts do nothing and get no
                // callback. modParam is taken as the image URL.
                JoinWxGroupDialog dialog = new JoinWxGroupDialog((Activity) context);
                dialog.setImageUrl(modParam);
                dialog.show();
            }
        } else if ("OPERATE_OPEN_QQ".equals(modOpt)) {
            // 打开QQ
            startQQ(context, modParam);

        } else if ("USER_SERVICE_AGREEMENT".equals(modOpt)) {
            // 用户服务协议
            DelayPutStatHelper.getInstance()
                    .putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.AGREEMENT_SHOW.key, "");
            // The stat is recorded before the page opens. toH5 stores mListener again with the
            // same callback and fails when there is no host fragment.
            toH5(context, ContentConfig
                    .mBaseFinalBean.getWebUrlConstants().getService_protocol_url(), "hasSpace=1", mListener.get());

        } else if ("PRIVACY_POLICY".equals(modOpt)) {
            // 隐私协议
            DelayPutStatHelper.getInstance()
                    .putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.PRIVACY_SHOW.key, "");
            toH5(context, ContentConfig
                    .mBaseFinalBean.getWebUrlConstants().getUser_protocol_url(), "hasSpace=1", mListener.get());

        } else if ("COMMON_PROBLEM".equals(modOpt)) {
            // 常见问题
            toH5(context, ContentConfig
                    .mBaseFinalBean.getWebUrlConstants().getProblem(), "hasSpace=1", mListener.get());

        } else {
            // Operations not handled above fall through to the routers.
            if (mQuickProcessores == null) {
                LogUtils2.info("JChan", " ______> mQuickProcessores = null");
                return;
            }

            // Outside sdk type 0, a missing router or host fails at once; with type 0, the
            // operation goes to the single-mode activity instead. Checking only the first router
            // is enough because updateProcessor gives every router the same host.
            if (ContentConfig.getWz_sdk_type() != 0
                    && (mQuickProcessores.size() == 0 || mQuickProcessores.get(0).mainFragment == null)) {
                LogUtils2.debug("JChan", "mQuickProcessores is null or mMainFragment is null");
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "");
                }
                return;
            }

            if (ContentConfig.getWz_sdk_type() == 0 && (mQuickProcessores.size() == 0 || mQuickProcessores.get(0).mainFragment == null)) {
                startWzSingle(context, modOpt, modParam, mListener.get());
                return;
            }
            // 先处理需要Activity
            for (QuickRouter processor : mQuickProcessores) {
                // Two passes: routers that need an Activity get the first chance, then the rest,
                // and within each pass init order decides. The first canHandle that returns true
                // ends the search. If none does, the method returns without any callback.
                if (processor.mainFragment != null && processor.needsActivity()
                        && processor.canHandle(context, modOpt, modParam, mListener.get())) {
                    return;
                }
            }

            // 后处理不需要Activity
            for (QuickRouter processor : mQuickProcessores) {
                if (processor.mainFragment != null && !processor.needsActivity()
                        && processor.canHandle(context, modOpt, modParam, mListener.get())) {
                    return;
                }
            }
        }
    }

    /**
     * Launches mActivityCls in a new task when it is not alive or not in front, passing the
     * operation as extras. If it is already the current activity, or no class is set, the
     * operation is routed in place through startWithAndroid.
     */
    public void startWz(Context context, String modOpt, String modParam) {
        LogUtils2.info("JChan", modOpt + " ______> " + modParam + "_______> class: " + mActivityCls);
        if (mActivityCls != null && (!XUtil.getActivityLifecycleHelper().isActivityExist(mActivityCls)
                || XUtil.getActivityLifecycleHelper().getCurrentActivity() == null
                || !mActivityCls.equals(XUtil.getActivityLifecycleHelper().getCurrentActivity().getClass()))) {
            Intent intent = new Intent(context, mActivityCls);
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the
            // application, start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_FUNC_OPT, modOpt);
            intent.putExtra(KEY_FUNC_PARAM, modParam);
            try {
                LogUtils2.info("JChan", modOpt + " ______> " + modParam);
                // A failed launch is only logged; the caller is not told.
                context.startActivity(intent);
            } catch (Throwable e) {
                LogUtils2.error("启动玩赚模块失败", e);
            }
            return;
        }
        LogUtils2.info("JChan", modOpt + " ______> startWithAndroid");
        startWithAndroid(context, modOpt, modParam);
    }

    /**
     * 单独模式下启动功能页面
     */
    public void startWzSingle(Context context, String modOpt, String modParam, OperateCallback callback) {
        // For the WeChat binding, context must be an Activity or the cast throws. Every other
        // operation but the novel home is handed to mSingleActivityCls through intent extras, and
        // the callback is not invoked for them.
        if ("OPERATE_BIND_WECHAT".equals(modOpt)) {
            // 绑定微信
            bindWechat((Activity) context, callback);
            return;
        }
        if ("NOVEL_INDEX".equals(modOpt)) {
            // 小说首页: an activity of its own that its router opens; the single host holds pages only
            for (QuickRouter processor : mQuickProcessores) {
                // The novel home goes to the routers without any host check. If no router takes
                // it, it falls through to the single activity like any other operation.
                if (processor.canHandle(context, modOpt, modParam, callback)) {
                    return;
                }
            }
        }
        // mSingleActivityCls must already be set by setSingleActivity. The intent carries the same
        // two extras as startWz.
        Intent intent = new Intent(context, mSingleActivityCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_FUNC_OPT, modOpt);
        intent.putExtra(KEY_FUNC_PARAM, modParam);
        try {
            LogUtils2.info("JChan", modOpt + " ______> " + modParam);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils2.error("启动玩赚模块失败", e);
        }
    }

    /**
     * Plays the next video of the shared round, with no cooling check and no tag. A reward video
     * plays while its count is under quota, then full-screen videos. When both quotas are used up,
     * the counts are zeroed, the config is reloaded and the method calls itself again.
     * openBarrierFree is called with 120 000 ms before anything else.
     */
    public void watchGameVideo(Activity activity, final String segmentId, final OperateCallback callback) {
        DataApi.getInstance().openBarrierFree(activity, 120 * 1000L);
        // Loads the quotas on first use. The second null check catches a config that is still
        // missing after loading.
        if (dynamicConfig == null) {
            resetDynamic();
        }

        if (dynamicConfig == null) {
            if (callback != null) {
                callback.onFail("OPERATE_WATCH_GAME_VIDEO", "动态配置为空");
            }
            return;
        }

        // With both quotas at 0, no branch below could play anything and the reset branch would
        // keep calling itself.
        if (rewardVideoNum == 0 && fullVideoNum == 0) {
            if (callback != null) {
                callback.onFail("OPERATE_WATCH_GAME_VIDEO", "动态配置错误");
            }
            return;
        }

        if (activity.isDestroyed()) {
            if (callback != null) {
                callback.onFail("OPERATE_WATCH_GAME_VIDEO", "activity已销毁");
            }
            return;
        }

        // For example, quotas of 3 reward and 2 full with stored counts 3 and 1 skip the reward
        // branch and play a full-screen video.
        int rewardNum = (int) SPUtils.get(LOOP_WATCH_REWARD_NUM, 0);
        int fullNum = (int) SPUtils.get(LOOP_WATCH_FULL_NUM, 0);

        LogUtils2.debug("wzsdk db",
                "当前激励视频播放数：" + rewardVideoNum + "\n当前全屏视频播放数：" + fullVideoNum
                        + "\n当前已播放激励视频数：" + rewardNum
                        + "\n当前已播放全屏视频数：" + fullNum + "\n");

        isReward = false;
        if (rewardNum < rewardVideoNum) {
            LogUtils2.log("wzsdk db 这是激励视频");
            if (mAdProcessor != null) {
                // The third argument is the sound flag: game videos pass false, watchVideo passes
                // true.
                mAdProcessor.showRewardVideo(activity, segmentId, false, new WzAdListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClosed() {
                    }


                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdSkipped() {
                    }

                    @Override
                    public void onCountdownEnd(long videoDuration) {
                        isReward = true;
                    }

                    @Override
                    public void onCountdown(long rewardDurations) {
                        // Decides the result. A rewardDurations below videoTime fails with a
                        // no-reward toast; otherwise the caller gets success plus the isReward
                        // flag. With videoTime 0, the 5000 default applies, so 4000 fails and 6000
                        // succeeds.
                        LogUtils2.debug("wzsdk db", "onRewardVideoClosed");
                        if (callback != null) {
                            if (videoTime <= 0) {
                                videoTime = 5000;
                            }
                            if (rewardDurations < videoTime) {
                                callback.onFail("OPERATE_WATCH_VIDEO", "暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                callback.onSuccess("OPERATE_WATCH_VIDEO");
                                callback.onRewardResult(isReward);
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (callback != null) {
                            callback.onVideoPlayComplete();
                        }
                    }

                    @Override
                    public void onAdLoadError(WZAdError error) {
                        if (callback != null) {
                            callback.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (callback != null) {
                            callback.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }

                        // A failed show still uses up a slot; without this, a reward source that
                        // keeps failing would be picked again every time.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo adInfo) {
                        // rewardNum is the count read before the show, so this stores that count
                        // plus one rather than adding one to the current count. Today's ecpm
                        // values build up as a ';'-joined string, for example "12.5;" and then
                        // "12.5;8.0;".
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                        String ecpm = TodaySpUtils.getString("rewardEcpm", "");
                        ecpm += adInfo.getEcpm() + ";";
                        TodaySpUtils.putString("rewardEcpm", ecpm);
                        saveAdInfo(adInfo);
                        if (callback != null) {
                            callback.onAdInfo(adInfo);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else if (fullNum < fullVideoNum) {
            LogUtils2.log("wzsdk db 这是全屏视频");
            if (mAdProcessor != null) {
                mAdProcessor.showFullVideo(activity, segmentId, false,
                        new WzAdListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdClosed() {
                            }


                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdSkipped() {

                            }

                            @Override
                            public void onCountdownEnd(long videoDuration) {
                                isReward = true;
                            }

                            // For full-screen video, the reward flag goes out here and the close
                            // time is stored. Success comes from onVideoComplete instead, with no
                            // minimum-duration check.
                            @Override
                            public void onCountdown(long rewardDurations) {
                                if (callback != null) {
                                    callback.onRewardResult(isReward);
                                }
                                SPUtils.put(LOOP_WATCH_FUll_TIME, System.currentTimeMillis());
                            }

                            @Override
                            public void onVideoComplete() {
                                if (callback != null) {
                                    callback.onVideoPlayComplete();
                                }

                                if (callback != null) {
                                    callback.onSuccess("OPERATE_WATCH_VIDEO");
                                }
                            }

                            @Override
                            public void onAdLoadError(WZAdError error) {
                                if (callback != null) {
                                    callback.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                                }
                            }

                            @Override
                            public void onAdShowError(WZAdError error) {
                                // Unlike the reward branch, a failed full-screen show only
                                // advances the count and sends no callback.
                                SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                            }

                            @Override
                            public void onAdInfoReceived(WzAdInfo adInfo) {
                                SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                                String ecpm = TodaySpUtils.getString("fullEcpm", "");
                                ecpm += adInfo.getEcpm() + ";";
                                TodaySpUtils.putString("fullEcpm", ecpm);
                                saveAdInfo(adInfo);
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else {
            LogUtils2.log("wzsdk db 重置视频");
            // Both quotas are used up, so a new round starts from zero with freshly loaded quotas.
            SPUtils.put(LOOP_WATCH_REWARD_NUM, 0);
            SPUtils.put(LOOP_WATCH_FULL_NUM, 0);
            // 刷新动态配置信息
            resetDynamic();
            watchGameVideo(activity, segmentId, callback);
        }
    }

    /**
     * 看视频
     *
     * @param activity
     * @param segmentId 广告ID
     * @param callback
     * @param adClickType
     */
    private void watchVideo(Activity activity, final String segmentId, final OperateCallback callback, final int adClickType,
                            String listenerTag) {
        // Same rotation as watchGameVideo, with three differences: sound is on, each kind has a
        // cooling interval unless adClickType is 1, and shows are reported to FlowPolicyManager
        // under segmentType.
        DataApi.getInstance().openBarrierFree(activity, 120 * 1000L);
        if (dynamicConfig == null) {
            resetDynamic();
        }

        if (dynamicConfig == null) {
            if (callback != null) {
                callback.onFail("OPERATE_WATCH_VIDEO", "动态配置为空");
            }
            return;
        }

        if (rewardVideoNum == 0 && fullVideoNum == 0) {
            if (callback != null) {
                callback.onFail("OPERATE_WATCH_VIDEO", "动态配置错误");
            }
            return;
        }

        if (activity.isDestroyed()) {
            if (callback != null) {
                callback.onFail("OPERATE_WATCH_VIDEO", "activity已销毁");
            }
            return;
        }

        // 监听类型
        int segmentType =
                ContentConfig.mBaseFinalBean.getHzAdLocation().getCPLLOOKGIFTVIDEO()
                        .equals(segmentId)
                        ? 1
                        : ("SIGN_IN_TASKS".equals(listenerTag) ? 2
                        : ("OPEN_VIDEO_ACTIVITIE".equals(listenerTag) ? 3 : 0));
        // segmentType (above) is 1 for the CPL gift segment id, otherwise 2 for SIGN_IN_TASKS, 3
        // for OPEN_VIDEO_ACTIVITIE and 0 for anything else. It is used only in the
        // FlowPolicyManager reports.
        int rewardNum = (int) SPUtils.get(LOOP_WATCH_REWARD_NUM, 0);
        int fullNum = (int) SPUtils.get(LOOP_WATCH_FULL_NUM, 0);

        LogUtils2.debug("wzsdk db",
                "当前激励视频播放数：" + rewardVideoNum + "\n当前全屏视频播放数：" + fullVideoNum
                        + "\n当前已播放激励视频数：" + rewardNum
                        + "\n当前已播放全屏视频数：" + fullNum + "\n");

        isReward = false;
        if (rewardNum < rewardVideoNum) {
            LogUtils2.log("wzsdk db 这是激励视频");
            // Last close time for this tag. An empty tag gives 0, which passes the cooling check
            // for any realistic interval.
            long rewardVideoTime = getWatchVideoTime(listenerTag);
            LogUtils2.debug("wzsdk db",
                    "冷却时间：" + IntervalTime + "====上一次任务激励视频关闭时间：" + rewardVideoTime);
            // Example: with IntervalTime 30000 and a close 10000 ms ago, 10000 < 30000, so only a
            // toast is shown; the callback gets nothing and no count changes.
            if (adClickType != 1
                    && System.currentTimeMillis() - rewardVideoTime < IntervalTime) {
                ToastUtils.toast("视频准备中，请稍后再试");
                LogUtils2.debug("wzsdk db",
                        "视频准备中，请稍后再试");
                return;
            }
            if (mAdProcessor != null) {
                mAdProcessor.showRewardVideo(activity, segmentId, true, new WzAdListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClosed() {
                    }


                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdSkipped() {

                    }

                    @Override
                    public void onCountdownEnd(long videoDuration) {
                        isReward = true;
                    }

                    @Override
                    public void onCountdown(long rewardDurations) {
                        LogUtils2.debug("wzsdk db", "onRewardVideoClosed");
                        // Stores the close time under the tag's key so that the next request with
                        // the same tag waits out the interval. The key choice must match
                        // getWatchVideoTime.
                        if (!TextUtils.isEmpty(listenerTag)) {
                            if ("COOLING_DAILY_TASKS".equals(listenerTag)) {
                                SPUtils.put(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME,
                                        System.currentTimeMillis());
                            } else if ("ACHIEVEMENT_TASKS".equals(listenerTag)) {
                                SPUtils.put(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME,
                                        System.currentTimeMillis());
                            } else if ("SIGN_IN_TASKS".equals(listenerTag)) {
                                SPUtils.put(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME,
                                        System.currentTimeMillis());
                            } else if ("NEWCOMER_TASKS".equals(listenerTag)) {
                                SPUtils.put(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME,
                                        System.currentTimeMillis());
                            } else if ("OPERATE_VOICE_RED_POCKET".equals(listenerTag)) {
                                SPUtils.put(LOOP_WATCH_VIDEO_RED_REWARD_TIME,
                                        System.currentTimeMillis());
                            } else {
                                SPUtils.putLong(LOOP_WATCH_REWARD_TIME + listenerTag,
                                        System.currentTimeMillis());
                            }
                        }

                        if (callback != null) {
                            if (videoTime <= 0) {
                                videoTime = 5000;
                            }
                            if (rewardDurations < videoTime) {
                                callback.onFail("OPERATE_WATCH_VIDEO", "暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                callback.onSuccess("OPERATE_WATCH_VIDEO");
                                callback.onRewardResult(isReward);
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (callback != null) {
                            callback.onVideoPlayComplete();
                        }
                    }

                    @Override
                    public void onAdLoadError(WZAdError error) {
                        if (callback != null) {
                            callback.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (callback != null) {
                            callback.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo adInfo) {
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                        String ecpm = TodaySpUtils.getString("rewardEcpm", "");
                        ecpm += adInfo.getEcpm() + ";";
                        TodaySpUtils.putString("rewardEcpm", ecpm);
                        saveAdInfo(adInfo);
                        if (callback != null) {
                            callback.onAdInfo(adInfo);
                        }
                        // Reads the fields saveAdInfo has just set, so this call must stay after
                        // it.
                        FlowPolicyManager.getInstance()
                                .onAdShow(segmentType, adProviderKey, adType);
                    }
                });

            } else {
                if (callback != null) {
                    callback.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else if (fullNum < fullVideoNum) {
            LogUtils2.log("wzsdk db 这是全屏视频");
            // Full-screen cooling uses one timestamp shared by every tag.
            long fullVideoTime = (long) SPUtils.get(LOOP_WATCH_FUll_TIME, 0L);
            if (adClickType != 1
                    && System.currentTimeMillis() - fullVideoTime < IntervalTime) {
                ToastUtils.toast("视频准备中，请稍后再试");
                return;
            }

            if (mAdProcessor != null) {
                mAdProcessor.showFullVideo(activity, segmentId, true,
                        new WzAdListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdClosed() {
                            }


                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdSkipped() {

                            }

                            @Override
                            public void onCountdownEnd(long videoDuration) {
                                isReward = true;
                            }

                            @Override
                            public void onCountdown(long rewardDurations) {
                                if (callback != null) {
                                    callback.onRewardResult(isReward);
                                }
                                // This time is also written by game full-screen videos, so either
                                // kind of video delays the next one here.
                                SPUtils.put(LOOP_WATCH_FUll_TIME, System.currentTimeMillis());
                            }

                            @Override
                            public void onVideoComplete() {
                                if (callback != null) {
                                    callback.onVideoPlayComplete();
                                }

                                if (callback != null) {
                                    callback.onSuccess("OPERATE_WATCH_VIDEO");
                                }
                            }

                            @Override
                            public void onAdLoadError(WZAdError error) {
                                if (callback != null) {
                                    callback.onFail("OPERATE_WATCH_VIDEO",
                                            error.getErrorMsg());
                                }
                            }

                            @Override
                            public void onAdShowError(WZAdError error) {
                                SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                            }

                            @Override
                            public void onAdInfoReceived(WzAdInfo adInfo) {
                                SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                                String ecpm = TodaySpUtils.getString("fullEcpm", "");
                                ecpm += adInfo.getEcpm() + ";";
                                TodaySpUtils.putString("fullEcpm", ecpm);
                                saveAdInfo(adInfo);
                                FlowPolicyManager.getInstance()
                                        .onAdShow(segmentType, adProviderKey, adType);
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else {
            LogUtils2.log("wzsdk db 重置视频");
            SPUtils.put(LOOP_WATCH_REWARD_NUM, 0);
            SPUtils.put(LOOP_WATCH_FULL_NUM, 0);
            // 刷新动态配置信息
            resetDynamic();
            // After the reset the counts are 0, so with a positive quota the recursive call plays
            // a video or meets the cooling check.
            watchVideo(activity, segmentId, callback, adClickType, listenerTag);
        }
    }

    /**
     * Plain forwarding, with no quotas, cooling or counts. With no network it fails with the
     * voice-ad network error and a toast before the adapter is touched.
     */
    public void watchFullVideo(Activity activity, String segmentId,
                               final boolean isSound, int segmentType, final WzAdListener adListener) {
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            if (adListener != null) {
                adListener.onAdLoadError(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        if (mAdProcessor != null) {
            mAdProcessor
                    .showFullVideo(activity, segmentId, isSound, new WzAdListener() {
                        @Override
                        public void onAdShow() {
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }


                        @Override
                        public void onAdLoaded() {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            if (adListener != null) {
                                adListener.onAdSkipped();
                            }
                        }

                        @Override
                        public void onCountdownEnd(long videoDuration) {
                            if (adListener != null) {
                                adListener.onCountdownEnd(videoDuration);
                            }
                        }

                        @Override
                        public void onCountdown(long rewardDurations) {
                            if (adListener != null) {
                                adListener.onCountdown(rewardDurations);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (adListener != null) {
                                adListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onAdLoadError(WZAdError error) {
                            if (adListener != null) {
                                adListener.onAdLoadError(error);
                            }
                        }

                        @Override
                        public void onAdShowError(WZAdError error) {
                            if (adListener != null) {
                                adListener.onAdShowError(error);
                            }
                        }

                        @Override
                        public void onAdInfoReceived(WzAdInfo adInfo) {
                            if (adListener != null) {
                                adListener.onAdInfoReceived(adInfo);
                            }
                            // Kind code 2 is reported for full-screen video.
                            FlowPolicyManager.getInstance()
                                    .onAdShow(segmentType, adInfo.getNetworkType().getName(), 2);
                        }
                    });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Forwards like watchFullVideo but filters onCountdown: a duration under videoTime becomes a
     * show error with AD_LOAD_TIMEOUT, so the caller's onCountdown sees only plays that qualify.
     */
    public void watchRewardVideo(Activity activity, String segmentId,
                                 final boolean isSound, int segmentType, final WzAdListener adListener) {
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            if (adListener != null) {
                adListener.onAdLoadError(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        if (mAdProcessor != null) {
            mAdProcessor
                    .showRewardVideo(activity, segmentId, isSound, new WzAdListener() {
                        @Override
                        public void onAdShow() {
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }


                        @Override
                        public void onAdLoaded() {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            if (adListener != null) {
                                adListener.onAdSkipped();
                            }
                        }

                        @Override
                        public void onCountdownEnd(long videoDuration) {
                            if (adListener != null) {
                                adListener.onCountdownEnd(videoDuration);
                            }
                        }

                        @Override
                        public void onCountdown(long rewardDurations) {
                            if (adListener != null) {
                                // videoTime is the field filled by resetDynamic, which this method
                                // never calls. If nothing has loaded it yet, the 5000 default
                                // applies.
                                if (videoTime <= 0) {
                                    videoTime = 5000;
                                }
                                if (rewardDurations < videoTime) {
                                    adListener.onAdShowError(WZAdError.AD_LOAD_TIMEOUT);
                                    ToastUtils.toast("暂无奖励！");
                                } else {
                                    adListener.onCountdown(rewardDurations);
                                }
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (adListener != null) {
                                adListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onAdLoadError(WZAdError error) {
                            if (adListener != null) {
                                adListener.onAdLoadError(error);
                            }
                        }

                        @Override
                        public void onAdShowError(WZAdError error) {
                            if (adListener != null) {
                                adListener.onAdShowError(error);
                            }
                        }

                        @Override
                        public void onAdInfoReceived(WzAdInfo adInfo) {
                            if (adListener != null) {
                                adListener.onAdInfoReceived(adInfo);
                            }
                            // Like the quota path, this adds the ecpm to today's list and saves
                            // the ad info before the kind code 1 report.
                            String ecpm = TodaySpUtils.getString("rewardEcpm", "");
                            ecpm += adInfo.getEcpm() + ";";
                            TodaySpUtils.putString("rewardEcpm", ecpm);
                            saveAdInfo(adInfo);
                            FlowPolicyManager.getInstance()
                                    .onAdShow(segmentType, adInfo.getNetworkType().getName(), 1);
                        }
                    });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Interstitial via loadExpressAd. Kind code 5 is reported, and no ad info is saved.
     */
    public void watchInterstitialVideo(Activity activity, String segmentId,
                                       final boolean isSound, int segmentType, final WzAdListener adListener) {
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            if (adListener != null) {
                adListener.onAdLoadError(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        if (mAdProcessor != null) {
            mAdProcessor
                    .loadExpressAd(activity, segmentId, isSound, new WzAdListener() {
                        @Override
                        public void onAdShow() {
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }


                        @Override
                        public void onAdLoaded() {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            if (adListener != null) {
                                adListener.onAdSkipped();
                            }
                        }

                        @Override
                        public void onCountdownEnd(long videoDuration) {
                            if (adListener != null) {
                                adListener.onCountdownEnd(videoDuration);
                            }
                        }

                        @Override
                        public void onCountdown(long rewardDurations) {
                            if (adListener != null) {
                                adListener.onCountdown(rewardDurations);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (adListener != null) {
                                adListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onAdLoadError(WZAdError error) {
                            if (adListener != null) {
                                adListener.onAdLoadError(error);
                            }
                        }

                        @Override
                        public void onAdShowError(WZAdError error) {
                            if (adListener != null) {
                                adListener.onAdShowError(error);
                            }
                        }

                        @Override
                        public void onAdInfoReceived(WzAdInfo adInfo) {
                            if (adListener != null) {
                                adListener.onAdInfoReceived(adInfo);
                            }
                            FlowPolicyManager.getInstance()
                                    .onAdShow(segmentType, adInfo.getNetworkType().getName(), 5);
                        }
                    });
        } else {
            if (adListener != null) {
                adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * Passes the caller's listener straight through, with no wrapping and no FlowPolicyManager
     * report.
     */
    public void loadAndShowSplash(Activity activity, String segmentId, ViewGroup container,
                                  WzAdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.loadAndShowSplash(activity, segmentId, container, adListener);
        } else if (adListener != null) {
            adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * loadSplash1 and showSplash1 pair up for slot 1, and the "2" methods for slot 2. Without an
     * adapter the loads report an error, while the shows do nothing.
     */
    public void loadSplash1(Activity activity, String segmentId, WzAdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.loadSplash1(activity, segmentId, adListener);
        } else if (adListener != null) {
            adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    public void loadSplash2(Activity activity, String segmentId, WzAdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.loadSplash2(activity, segmentId, adListener);
        } else if (adListener != null) {
            adListener.onAdLoadError(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    public void showSplash1(ViewGroup container) {
        if (mAdProcessor != null) {
            mAdProcessor.showSplash1(container);
        }
    }

    public void showSplash2(ViewGroup container) {
        if (mAdProcessor != null) {
            mAdProcessor.showSplash2(container);
        }
    }

    /**
     * statusType picks the kind code reported: 0 gives 2, 1 gives 5 and 2 gives 1, while any other
     * value reports nothing. The segment type is always 0 in this method.
     */
    public void showMixAd(Activity activity, String segmentIds, final String imgIds, int width, int height,
                          int countDown, final WzAdStatusListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.showMixAd(activity, segmentIds, imgIds, width, height, countDown,
                    new WzAdStatusListener() {

                        @Override
                        public void onAdReady(int statusType, WzAdInfo adInfo) {
                            if (statusType == 0) {
                                FlowPolicyManager.getInstance()
                                        .onAdShow(0, adInfo.getNetworkType().getName(), 2);
                            } else if (statusType == 1) {
                                FlowPolicyManager.getInstance()
                                        .onAdShow(0, adInfo.getNetworkType().getName(), 5);
                            } else if (statusType == 2) {
                                FlowPolicyManager.getInstance()
                                        .onAdShow(0, adInfo.getNetworkType().getName(), 1);
                            }
                            if (adListener != null) {
                                adListener.onAdReady(statusType, adInfo);
                            }
                        }

                        @Override
                        public void onAdCancel(int statusType) {
                            if (adListener != null) {
                                adListener.onAdCancel(statusType);
                            }
                        }

                        @Override
                        public void onAdDismiss(int statusType) {
                            if (adListener != null) {
                                adListener.onAdDismiss(statusType);
                            }
                        }

                        @Override
                        public void onAdFailed(int code, String errorMsg) {
                            if (adListener != null) {
                                adListener.onAdFailed(code, errorMsg);
                            }
                        }
                    });
        } else {
            if (adListener != null) {
                // This path fails with code 0, not the "-1" used by the WzAdListener paths.
                adListener.onAdFailed(0, "未集成广告SDK");
            }
        }
    }

    /**
     * 启动玩赚模块（完整scheme）
     */
    public void startWithH5(Context context, String modOpt, String modParam) {
        // Uses the mine-url type, so toH5 gets modOpt as the URL and modParam as its params.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url(),
                modOpt, modParam, null, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * 启动玩赚模块（完整scheme）
     */
    public void startWithH5(Context context, String modOpt, String modParam, OperateCallback callback) {
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url(),
                modOpt, modParam, callback, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * 启动玩赚模块（Qucik）
     */
    public void startWithAndroid(Context context, String modOpt) {
        // Native route with an empty modParam and no callback.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(),
                modOpt, "", null, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * 启动玩赚模块（Qucik）
     */
    public void startWithAndroid(Context context, String modOpt, String modParam) {
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(),
                modOpt, modParam, null, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * 启动玩赚模块（Qucik）
     */
    public void startWithAndroid(Context context, String modOpt, String modParam, OperateCallback callback) {
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(),
                modOpt, modParam, callback, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * 启动玩赚模块
     */
    public void start(Context context, int modType, String modOpt, String modParam) {
        start(context, modType, modOpt, modParam, null, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * 启动玩赚模块
     *
     * @param callback 操作结果回调
     */
    public void start(Context context, int modType, String modOpt, String modParam,
                      OperateCallback callback) {
        start(context, modType, modOpt, modParam, callback, QuickManager.JUMP_TO_NORMAL);
    }

    /**
     * In this overload listenerTag comes before callback, unlike the other overloads.
     */
    public void start(Context context, int modType, String modOpt, String modParam, String listenerTag,
                      OperateCallback callback) {
        start(context, modType, modOpt, modParam, callback, QuickManager.JUMP_TO_NORMAL, listenerTag);
    }

    /**
     * A second call within 300 ms under the shared click id is dropped with no callback. modType
     * picks the route, and an unknown modType does nothing. This overload passes an empty
     * listenerTag, so the generic cooling key is never used from here.
     */
    public void start(Context context, int modType, String modOpt, String modParam,
                      OperateCallback callback, int adClickType) {
        if (ClickUtils.isFastDoubleClick(R.id.vx_quick_fast_click, 300)) {
            return;
        }
        LogUtils2.debug("QuickManager", "点击跳转----" + modOpt);
        if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()) {
            toAndroidPage(context, modOpt, modParam, callback, adClickType, "");
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()) {
            toH5(context, modOpt, modParam, callback);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            toH5(context, modOpt, modParam, callback);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()) {
            // Show type: modParam is the toast text, and no callback is made.
            ToastUtils.toast(modParam);
        }
    }

    /**
     * Same routing as the overload above, but passes listenerTag on for the cooling keys. Both
     * overloads share one click id, so a call through either one blocks the other for 300 ms.
     */
    public void start(Context context, int modType, String modOpt, String modParam,
                      OperateCallback callback, int adClickType, String listenerTag) {
        if (ClickUtils.isFastDoubleClick(R.id.vx_quick_fast_click, 300)) {
            return;
        }
        if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()) {
            toAndroidPage(context, modOpt, modParam, callback, adClickType, listenerTag);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()) {
            toH5(context, modOpt, modParam, callback);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            toH5(context, modOpt, modParam, callback);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()) {
            ToastUtils.toast(modParam);
        }
    }

    /**
     * Returns the live list, so changes by the caller affect routing.
     */
    public List<QuickRouter> getQuickProcessores() {
        return mQuickProcessores;
    }

    /**
     * Appends the router; null is ignored and duplicates are kept. A router added after the host
     * is set gets no host or activity class until the next stack change.
     */
    public void init(QuickRouter processor) {
        if (processor != null) {
            mQuickProcessores.add(processor);
        }
    }

    /**
     * 设置功能模块Activity类对象（有MainFragment的）
     */
    public synchronized void setBaseActivity(Class<? extends Activity> cls) {
        // Synchronized and one-shot: the first call wins, and later calls return until
        // setDefaultBaseActivity clears the flag. It updates only the routers registered at this
        // moment.
        if (hasBaseActivity) {
            return;
        }
        hasBaseActivity = true;
        mActivityCls = cls;
        for (QuickRouter router : mQuickProcessores) {
            if (router != null) {
                router.activityClass = mActivityCls;
            }
        }
    }

    /**
     * Sets the class without locking it in and without touching the routers, which see it at the
     * next stack change. A later setBaseActivity still replaces it.
     */
    public void setDefaultBaseActivity(Class<? extends Activity> cls) {
        mActivityCls = cls;
        hasBaseActivity = false;
    }

    /**
     * 设置单独模式的Activity类对象
     */
    public void setSingleActivity(Class<? extends Activity> cls) {
        // Target of every startWzSingle launch; it must be set before that method runs.
        mSingleActivityCls = cls;
    }

    /**
     * The opt passed to onFail is normally the operation name; toH5 failures pass the URL instead.
     */
    public interface OperateCallback {

        void onFail(String opt, String message);

        void onSuccess(String opt);

        /**
         * 激励视频 是否达成 奖励
         *
         * @param isReward 是否奖励
         */
        void onRewardResult(boolean isReward);

        /**
         * Called when a watched video plays to its end; for full-screen videos this is also where
         * success is sent.
         */
        void onVideoPlayComplete();

        void onAdInfo(WzAdInfo adInfo);
    }

    /**
     * An OperateCallback told of the video ad's show and close (the older pages' form); its ad info
     * comes as onAdShow.
     */
    public interface QuickCallback extends OperateCallback {

        /**
         * Receives the ad info through the default onAdInfo below.
         */
        void onAdShow(WzAdInfo adInfo);

        void onAdClosed(boolean isActiveClose);

        /**
         * Reward results are dropped by default; an implementer must override this to receive
         * them.
         */
        @Override
        default void onRewardResult(boolean isReward) {
        }

        @Override
        default void onAdInfo(WzAdInfo adInfo) {
            onAdShow(adInfo);
        }
    }

    /**
     * needToSingleVideo answers through this callback with either 2 or 0.
     */
    public interface ChRemarkCallback {
        void onChRemark(int remark);
    }

    /***
     * 检测渠道标识
     * @param callback
     */
    public void needToSingleVideo(final ChRemarkCallback callback) {
        // Runs on an IO thread, so the answer arrives off the caller's thread. The answer comes
        // from the first source that gives one: the channel value, then the cached channel type,
        // then a server request.
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    String chRemark = ChannelUtils.getValue(XUtil.getContext(), "chRemark");
                    // A channel value of "2" answers 2 and any other non-empty value answers 0. An
                    // empty value or an exception falls through to the cache.
                    if (!TextUtils.isEmpty(chRemark)) {
                        if ("2".equals(chRemark)) {
                            if (callback != null) {
                                callback.onChRemark(2);
                            }
                        } else {
                            callback.onChRemark(0);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mChannelTypeBean != null) {
                    // A cached remark of 4 answers 2; any other remark answers 0.
                    if (mChannelTypeBean.getChRemark() == 4) {
                        if (callback != null) {
                            callback.onChRemark(2);
                        }
                    } else {
                        if (callback != null) {
                            callback.onChRemark(0);
                        }
                    }
                    return;
                }

                // A reply without an error is cached for later calls, even when it maps to null.
                // An error reply or a failure answers 0 and leaves the cache as it was.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getCustomService(5, 10, ActivityApi.WzApi.class)
                                .getChannelType(HttpParamsUtils.buildParams((Map<String, Object>) null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean responseBody) {
                                super.onSuccess(responseBody);
                                if (!responseBody.getError()) {
                                    mChannelTypeBean = responseBody.getJavaBean(ChannelTypeBean.class);
                                    if (mChannelTypeBean != null && mChannelTypeBean.getChRemark() == 4) {
                                        if (callback != null) {
                                            callback.onChRemark(2);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onChRemark(0);
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onChRemark(0);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                if (callback != null) {
                                    callback.onChRemark(0);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fills the cache that needToSingleVideo reads. Failures keep the previous value and report
     * nothing.
     */
    public void getAppChanel() {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .getChannelType(HttpParamsUtils.buildParams((Map<String, Object>) null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean responseBody) {
                                super.onSuccess(responseBody);
                                if (!responseBody.getError()) {
                                    mChannelTypeBean = responseBody.getJavaBean(ChannelTypeBean.class);
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                            }
                        });
            }
        });
    }

    /**
     * 跳转H5页面
     *
     * @param context 上下文
     * @param url     需要访问的URL
     */
    private void toH5(Context context, String url, String params, OperateCallback callback) {
        // Also replaces mListener. The URL must pass RegexUtils.isURL. The page starts on the
        // first router's host fragment, and without one the callback fails with the URL as opt.
        mListener = new WeakReference<>(callback);

        if ((!RegexUtils.isURL(url))) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(url, "");
            }
            return;
        }
        if (mQuickProcessores != null && mQuickProcessores.size() > 0
                && mQuickProcessores.get(0).mainFragment != null) {
            mQuickProcessores.get(0).mainFragment
                    .start(
                            WebViewFragment.newInstance(url,
                                    params));
        } else {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(url, "");
            }
        }
    }

    public static void setUserID(String userID) {
        USERID = userID;
    }

    /**
     * Removes every occurrence of the visitor prefix and stores the result back, so the field is
     * rewritten on read. Null or empty values are returned unchanged.
     */
    public static String getUSERID() {
        if (!TextUtils.isEmpty(USERID)) {
            if (-1 != USERID.indexOf("游客ID：")) {
                USERID = USERID.replace("游客ID：", "");
            }
        }
        return USERID;
    }

    public long getIntervalTime() {
        return IntervalTime;
    }

    /**
     * Maps a tag to its last reward close time. Five tags have fixed keys, any other non-empty tag
     * uses the prefix key, and an empty or null tag gives 0. The logging below reads the fixed
     * keys on every call but does not change the result.
     */
    public long getWatchVideoTime(String listenerTag) {
        long rewardVideoTime = 0;

        if (!TextUtils.isEmpty(listenerTag)) {
            if ("COOLING_DAILY_TASKS".equals(listenerTag)) {
                LogUtils2.debug("wzsdk db",
                        "COOLING_DAILY_TASKS");
                rewardVideoTime = (long) SPUtils.get(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME,
                        0L);
            } else if ("ACHIEVEMENT_TASKS".equals(listenerTag)) {
                LogUtils2.debug("wzsdk db",
                        "ACHIEVEMENT_TASKS");
                rewardVideoTime = (long) SPUtils.get(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, 0L);
            } else if ("SIGN_IN_TASKS".equals(listenerTag)) {
                LogUtils2.debug("wzsdk db",
                        "SIGN_IN_TASKS");
                rewardVideoTime = (long) SPUtils.get(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, 0L);
            } else if ("NEWCOMER_TASKS".equals(listenerTag)) {
                LogUtils2.debug("wzsdk db",
                        "NEWCOMER_TASKS");
                rewardVideoTime = (long) SPUtils.get(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, 0L);
            } else if ("OPERATE_VOICE_RED_POCKET".equals(listenerTag)) {
                rewardVideoTime = (long) SPUtils.get(LOOP_WATCH_VIDEO_RED_REWARD_TIME, 0L);
            } else {
                // Read with getLong, matching the putLong that watchVideo uses for this prefixed
                // key.
                rewardVideoTime = SPUtils.getLong(LOOP_WATCH_REWARD_TIME + listenerTag, 0L);
            }
        }

        LogUtils2.debug("wzsdk db",
                "COOLING_DAILY_TASKS:" + SPUtils
                        .get(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, 0L));
        LogUtils2.debug("wzsdk db",
                "ACHIEVEMENT_TASKS:" + SPUtils
                        .get(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, 0L));
        LogUtils2.debug("wzsdk db",
                "SIGN_IN_TASKS:" + SPUtils.get(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, 0L));
        LogUtils2.debug("wzsdk db",
                "NEWCOMER_TASKS:" + SPUtils.get(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, 0L));
        LogUtils2.debug("wzsdk db",
                "NEWCOMER_TASKS:" + SPUtils.get(LOOP_WATCH_VIDEO_RED_REWARD_TIME, 0L));

        return rewardVideoTime;
    }

    /**
     * A null config clears dynamicConfig but keeps the old quotas and videoTime. Callers that then
     * test dynamicConfig fail with "config empty".
     */
    public void resetDynamic() {
        dynamicConfig = DynamicConfigManager.getInstance()
                .getConfig();
        if (dynamicConfig != null) {
            rewardVideoNum = dynamicConfig.getAppIn().getWatchAndClickRVideoTaskNum();
            fullVideoNum = dynamicConfig.getAppIn().getWatchAndClickFVideoTaskNum();
            videoTime = dynamicConfig.getAppIn().getVt();
        }
    }

    // 加入QQ群
    public boolean joinQQGroup(Context context, String paramString) {
        // paramString is added unencoded to the end of a fixed URI. The method returns true when
        // an activity took the intent, and false with a toast when starting it threw.
        Intent intent = new Intent();
        intent
                .setData(Uri.parse(
                        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                                + paramString));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception localException) {
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
            return false;
        }
    }

    /**
     * @param qqUrl 如果通过扫码等方式拿到qq号，直接拼接进去即可唤起qq聊天窗口
     */
    private static void startQQ(Context context, String qqUrl) {
        // Input that is not numeric is dropped quietly. A number is put into a chat URI and opened
        // with ACTION_VIEW; a launch failure only shows a toast.
        if (!RegexUtils.isNumeric(qqUrl)) {
            return;
        }
        try {
            String str = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqUrl;
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(str)));
        } catch (Exception e) {
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    /**
     * 上报广告错误
     */
    public void reportAdError(String modOpt, String aopKey, String status, String msg,
                              WZAdError error) {
        // Forwarded only when an adapter is set; otherwise the report is lost without notice.
        if (mAdProcessor != null) {
            mAdProcessor.reportAdError(modOpt, aopKey, status, msg, error);
        }
    }

    /**
     * 上报广告统计
     */
    public void reportAdStat(String modOpt, WzAdInfo adInfo, String scene) {
        if (mAdProcessor != null) {
            mAdProcessor.reportAdStat(modOpt, adInfo, scene);
        }
    }

    /**
     * Each outcome reaches the callback once: cancel and error show a toast and fail with a
     * localized message, and a result succeeds. With no callback nothing is shown, since the null
     * checks come before the toasts.
     */
    private void share(Activity activity, OperateCallback callback) {
        ShareManager.INSTANCE.share(activity, ShareLoc.FUNC, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                if (callback == null) {
                    return;
                }
                ToastUtils.toast("取消分享！", 0);
                callback.onFail("OPERATE_SHARE", ResUtils.getString(R.string.hzwz_tips_share_cancel));
            }

            @Override
            public void onError(String message) {
                if (callback == null) {
                    return;
                }
                ToastUtils.toast("分享失败！", 0);
                callback.onFail("OPERATE_SHARE", ResUtils.getString(R.string.hzwz_tips_share_failed));
            }

            @Override
            public void onResult() {
                if (callback == null) {
                    return;
                }
                callback.onSuccess("OPERATE_SHARE");
            }
        });
    }

    /**
     * Auth success reports success and then refreshes user info, while login success only
     * refreshes. With no callback, auth success skips the refresh because the null check returns
     * first.
     */
    private void bindWechat(Activity activity, OperateCallback callback) {
        HZWzLogin
                .authorize(activity, new HZWzLogin.OnLoginAuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        if (callback == null) {
                            return;
                        }
                        callback.onSuccess("OPERATE_BIND_WECHAT");
                        // 刷新信息
                        UserInfoManager.getInstance().refreshUserInfo();
                    }

                    @Override
                    public void onLoginSuccess() {
                        // 刷新信息
                        UserInfoManager.getInstance().refreshUserInfo();
                    }

                    @Override
                    public void onFail(String message) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFail("OPERATE_BIND_WECHAT", message);
                    }

                    @Override
                    public void onCancel() {
                        if (callback == null) {
                            return;
                        }
                        callback.onFail("OPERATE_BIND_WECHAT",
                                ResUtils.getString(R.string.hzwz_text_bind_fail));
                    }
                });
    }

    /**
     * The visitor and cancel paths both fail with the same cancel text. On success, user info is
     * refreshed only when no callback is given; with a callback, only onSuccess is sent.
     */
    private void bindPhone(Activity activity, String modParam, OperateCallback callback) {
        HZWzLogin.login(activity, modParam, new HZWzLogin.OnUserLoginListener() {
            @Override
            public void onVisitor() {
                if (callback == null) {
                    return;
                }
                callback.onFail("OPERATE_BIND_PHONE", ResUtils.getString(R.string.hzwz_text_cancel));
            }

            @Override
            public void onSuccess() {
                if (callback == null) {
                    // 刷新信息
                    UserInfoManager.getInstance().refreshUserInfo();
                    return;
                }
                callback.onSuccess("OPERATE_BIND_PHONE");
            }

            @Override
            public void onFail(String message) {
                if (callback == null) {
                    return;
                }
                callback.onFail("OPERATE_BIND_PHONE", message);
            }

            @Override
            public void onCancel() {
                if (callback == null) {
                    return;
                }
                callback.onFail("OPERATE_BIND_PHONE", ResUtils.getString(R.string.hzwz_text_cancel));
            }
        });
    }

    /**
     * Voice reward video with its own cooling time and no quotas; dynamicConfig is loaded only as
     * a readiness check. Success is sent at onCountdownEnd, and onCountdown then reports the
     * reward flag and stores the cooling time.
     */
    private void watchVoiceVideo(Activity activity, String segmentId, final OperateCallback callback) {
        if (dynamicConfig == null) {
            resetDynamic();
        }

        if (dynamicConfig == null) {
            if (callback != null) {
                callback.onFail("OPERATE_VOICE_RED_POCKET", "动态配置为空");
            }
            return;
        }

        if (activity.isDestroyed()) {
            if (callback != null) {
                callback.onFail("OPERATE_VOICE_RED_POCKET", "activity已销毁");
            }
            return;
        }

        // This local hides the videoTime field: it holds the last voice close time, not a minimum
        // duration.
        long videoTime = (long) SPUtils.get(LOOP_WATCH_VOICE_TIME, 0L);

        // Example: with IntervalTime 30000 and a close 20000 ms ago, the request fails with the
        // "preparing" message and a toast.
        if (System.currentTimeMillis() - videoTime < IntervalTime) {
            ToastUtils.toast("视频准备中，请稍后再试");
            if (callback != null) {
                callback.onFail("OPERATE_VOICE_RED_POCKET", "视频准备中，请稍后再试");
            }
            return;
        }

        // Cleared before each show, so a video that closes before its countdown ends reports
        // false.
        isVoiceReward = false;
        if (mAdProcessor != null) {
            mAdProcessor.showVoiceVideo(activity, segmentId,
                    new WzAdListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClosed() {
                        }


                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdSkipped() {
                        }

                        @Override
                        public void onCountdownEnd(long videoDuration) {
                            isVoiceReward = true;
                            if (callback != null) {
                                callback.onSuccess("OPERATE_VOICE_RED_POCKET");
                            }
                        }

                        @Override
                        public void onCountdown(long rewardDurations) {
                            if (callback != null) {
                                callback.onRewardResult(isVoiceReward);
                            }
                            SPUtils.put(LOOP_WATCH_VOICE_TIME, System.currentTimeMillis());
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onAdLoadError(WZAdError error) {
                            // Fails with the error code rather than the message text used by the
                            // other paths.
                            if (callback != null) {
                                callback.onFail("OPERATE_VOICE_RED_POCKET",
                                        error.getErrorCode());
                            }
                        }

                        @Override
                        public void onAdShowError(WZAdError error) {

                        }

                        @Override
                        public void onAdInfoReceived(WzAdInfo adInfo) {
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFail("OPERATE_VOICE_RED_POCKET", "未集成广告SDK");
            }
        }
    }

    public LevelHideBean getLevelHideBean() {
        return levelHideBean;
    }

    public void setLevelHideBean(LevelHideBean levelHideBean) {
        this.levelHideBean = levelHideBean;
    }

}
