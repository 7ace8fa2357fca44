/*
 * Bridges the quick module's ad callbacks to the mediation ad layer. Each load or show method
 * builds or reuses an ad-layer loader, wraps the caller's WzAdListener in that layer's listener
 * type, and converts AdInfo and AdError2 into WzAdInfo and WZAdError on the way back. The class
 * also filters ad networks: updateLimitAd rebuilds a shared set of blocked network firm ids from
 * cached risk and anti-fraud data and pushes it to the splash placement through ATSDK. It then
 * runs the per-format updaters, which add their own daily-limit results to a copy of that set and
 * push it to their placements. Splash, banner and feed loaders live in fields so that later
 * readiness, show and destroy calls reach the same instance.
 */
package com.hz.wzsdk.ad.processor;

import app.ads.mediation.wrapper.MediationBannerProxy;
import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;

import android.app.Activity;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.hz.ad.sdk.mediation.banner.BannerAdListener;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.interstitial.InterstitialLoadCallback;
import com.hz.ad.sdk.mediation.nativead.NativeAdListener;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.wzsdk.ad.AdInfo2;
import com.hz.wzsdk.ad.BannerAdWrapper;
import com.hz.wzsdk.ad.FullVideoAd;
import com.hz.wzsdk.ad.HzAdApi;
import com.hz.wzsdk.ad.InterstitialAdManager;
import com.hz.wzsdk.ad.InterstitialMutexManager;
import com.hz.wzsdk.ad.NativeExpressPrelaodAd;
import com.hz.wzsdk.ad.NativeFeedAdManager;
import com.hz.wzsdk.ad.RewardVideoAdManager;
import com.hz.wzsdk.ad.mix.MixAdManager;
import com.hz.wzsdk.ad.ui.dialog.AdLoadingDialog;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.ad.WzAdStatusListener;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.quick.AdCallbackAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.blackuser.AdNetworkBlackInfo;
import com.hzapp.risk.sdk.entity.LimitAdFirmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class QuickAdProcessor extends AdCallbackAdapter {

    /**
     * SPUtils key holding the wall-clock time, in milliseconds, of the last loading-dialog flow
     * that ended in a show or an error. showFullVideo, loadExpressAd and showRewardVideo read it
     * for their 1500 ms throttle and write it again, so one shared window spans all three flows.
     */
    public static final String LOOP_DIALOG_TIME_KEY = "loop_loading_dialog_time";
    /**
     * Holds the wrapper from the most recent showBannerAd or showPlaceIdBannerAd call. Each call
     * assigns a new wrapper here, and destroyBanner acts only on the one currently held.
     */
    private BannerAdWrapper bannerAdLoader;
    /**
     * One dialog reference shared by the full-video, express, reward and voice flows. A flow that
     * starts while another is open overwrites it, and the callbacks of both flows then act on
     * whichever dialog is stored here.
     */
    private AdLoadingDialog loadingDialog;
    /**
     * Proxy created by loadSplash2 and read by isSplash2Loaded and showSplash2. Its render or show
     * callback destroys it and sets this field back to null.
     */
    private MediationBannerProxy splashPreloadAd;
    /**
     * Created lazily by the two real-time feed methods and then reused by both.
     * destroyRealTimeInfoFlow releases its ads but keeps the instance.
     */
    private NativeFeedAdManager feedAd;
    /**
     * Proxy created by loadSplash1 and read by isSplash1Loaded and showSplash1. It is nulled once
     * the ad renders or shows.
     */
    private MediationBannerProxy splashAd;

    /**
     * Firm ids blocked for every format. Only updateLimitAd clears and fills this set, and it does
     * so under the instance lock. The per-format updaters copy it as the starting point of their
     * own list, so their additions never flow back into it.
     */
    private volatile HashSet<String> blockedFirmIds = new HashSet<>();


    /**
     * Network keys such as "tt" or "gdt", not firm ids, that updateLimitRewardAd found over a
     * limit. The set is cleared on every call and turned into ids only when the final list is
     * built.
     */
    HashSet<String> rewardBlockedFirms = new HashSet<>();
    /**
     * Network keys blocked for full-screen video. updateLimitFullAd rebuilds this set on every
     * call.
     */
    HashSet<String> fullVideoBlockedFirms = new HashSet<>();
    /**
     * Network keys blocked for feed ads. updateLimitInfoAd rebuilds this set, and its result
     * covers both feed placements.
     */
    HashSet<String> infoFlowBlockedFirms = new HashSet<>();
    /**
     * Network keys blocked for banners. updateLimitBannerAd rebuilds this set on every call.
     */
    HashSet<String> bannerBlockedFirms = new HashSet<>();
    /**
     * Network keys blocked for interstitials. updateLimitInterstitialAd rebuilds this set on every
     * call.
     */
    HashSet<String> interstitialBlockedFirms = new HashSet<>();

    /**
     * Nothing is added unless the anti-fraud record has isCheckAd equal to 1; after that, each ban
     * flag equal to 1 adds its network's ids. Example: isCheckAd 1, banAdTt 1, banAdKs 1 and the
     * other flags 0 adds "15", "100845" and "28". With isCheckAd 0, nothing is added even when ban
     * flags are set. The bean must not be null, because every caller dereferences it here without
     * a check.
     */
    private void applyAntiFraudLimit(HashSet<String> targetFirmIds, AdNetworkBlackInfo bean) {
        if (bean.getIsCheckAd() == 1) {
            if (bean.getBanAdTt() == 1) {
                addNetworkFirmIds(targetFirmIds, "tt");
            }
            if (bean.getBanAdYlh() == 1) {
                addNetworkFirmIds(targetFirmIds, "gdt");
            }
            if (bean.getBanAdKs() == 1) {
                addNetworkFirmIds(targetFirmIds, "ks");
            }
            if (bean.getBanAdBd() == 1) {
                addNetworkFirmIds(targetFirmIds, "bd");
            }
        }
    }

    /**
     * Copies the four code and message fields unchanged, so the listener sees the same codes the
     * ad layer reported.
     */
    private WZAdError toWzAdError(AdError2 adError) {
        return new WZAdError(adError.getErrorCode(), adError.getErrorMsg(),
                adError.getPlatformCode(), adError.getPlatformMsg());
    }

    /**
     * Reverse of toWzAdError. Used when a quick-module error has to be reported through
     * AdEventReporter.
     */
    private AdError2 toSdkAdError(WZAdError error) {
        return new AdError2(error.getErrorCode(), error.getErrorMsg(),
                error.getPlatformCode(), error.getPlatformMSG());
    }

    // Maps a network name to the network firm ids used by the ATSDK filter
    private void addNetworkFirmIds(HashSet<String> set, String network) {
        // A switch on a String throws NullPointerException for a null network name. Names not
        // listed fall into the default branch and add nothing. Because the target is a set, the
        // same network given twice leaves one copy of its ids.
        switch (network) {
            case "sigmob":
                set.add("29");
                break;
            case "bd":
                set.add("22");
                break;
            case "ks":
                set.add("28");
                break;
            case "tt":
                // "tt" is the only key that maps to two ids, so blocking it always adds both "15"
                // and "100845".
                set.add("15");
                set.add("100845");
                break;
            case "gdt":
                set.add("8");
                break;
            case "mintegral":
                set.add("6");
                break;
            default:
                break;
        }
    }

    /**
     * The constructor already takes placeId and adType, and the setters below write them again
     * with the same values. The network type is translated through toSdkNetworkType, so a null or
     * unmatched value arrives as UNKNOWN rather than null.
     */
    private AdInfo toSdkAdInfo(WzAdInfo wzAdInfo) {
        AdInfo adInfo = new AdInfo(wzAdInfo.getPlaceId(), wzAdInfo.getAdType());
        adInfo.setEcpm(wzAdInfo.getEcpm());
        adInfo.setIcpm(wzAdInfo.getIcpm());
        adInfo.setNetworkPlacementId(wzAdInfo.getNetworkPlacementId());
        adInfo.setShowId(wzAdInfo.getShowId());
        adInfo.setPlaceId(wzAdInfo.getPlaceId());
        adInfo.setHzPlaceId(wzAdInfo.getHzPlaceId());
        adInfo.setAdType(wzAdInfo.getAdType());
        adInfo.setNetworkType(toSdkNetworkType(wzAdInfo.getNetworkType()));
        adInfo.setStepNum(wzAdInfo.getStepNum());
        adInfo.setUuid(wzAdInfo.getUuid());
        adInfo.setAdSourceId(wzAdInfo.getAdSourceId());
        adInfo.setAdSourceIndex(wzAdInfo.getAdSourceIndex());
        adInfo.setRequestId(wzAdInfo.getRequestId());
        adInfo.setSegmentId(wzAdInfo.getSegmentId());
        adInfo.setSegmentName(wzAdInfo.getSegmentName());
        // WzAdInfo carries no A/B test id; the ad layer keeps its own
        adInfo.setExpireTimestamp(wzAdInfo.getExpireTimestamp());
        adInfo.setTransId(wzAdInfo.getTransId());
        adInfo.setSelfRender(wzAdInfo.isSelfRender());
        return adInfo;
    }

    /**
     * Mirror of toSdkAdInfo with the same field list. Converting a WzAdInfo to AdInfo and back
     * keeps every copied field, including the network type for the seven listed constants.
     */
    private WzAdInfo toWzAdInfo(AdInfo adInfo) {
        WzAdInfo data = new WzAdInfo(adInfo.getPlaceId(), adInfo.getAdType());
        data.setEcpm(adInfo.getEcpm());
        data.setIcpm(adInfo.getIcpm());
        data.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        data.setShowId(adInfo.getShowId());
        data.setPlaceId(adInfo.getPlaceId());
        data.setHzPlaceId(adInfo.getHzPlaceId());
        data.setAdType(adInfo.getAdType());
        data.setNetworkType(toWzNetworkType(adInfo.getNetworkType()));
        data.setStepNum(adInfo.getStepNum());
        data.setUuid(adInfo.getUuid());
        data.setAdSourceId(adInfo.getAdSourceId());
        data.setAdSourceIndex(adInfo.getAdSourceIndex());
        data.setRequestId(adInfo.getRequestId());
        data.setSegmentId(adInfo.getSegmentId());
        data.setSegmentName(adInfo.getSegmentName());
        // (the A/B test id stays on the ad layer's AdInfo; WzAdInfo has none)
        data.setExpireTimestamp(adInfo.getExpireTimestamp());
        data.setTransId(adInfo.getTransId());
        data.setSelfRender(adInfo.isSelfRender());
        return data;
    }

    /**
     * Maps by matching constant name. Null and any constant not listed both become UNKNOWN, so
     * callers never receive null from this method.
     */
    private NetworkType toWzNetworkType(com.hz.ad.sdk.type.NetworkType networkType) {
        if (networkType == null) {
            return NetworkType.UNKNOWN;
        }
        switch (networkType) {
            case KS:
                return NetworkType.KS;
            case GDT:
                return NetworkType.GDT;
            case PANGLE:
                return NetworkType.PANGLE;
            case BAIDU:
                return NetworkType.BAIDU;
            case SIGMOB:
                return NetworkType.SIGMOB;
            case MINTEGRAL:
                return NetworkType.MINTEGRAL;
            case TOPON:
                return NetworkType.TOPON;
            case UNKNOWN:
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * Inverse of toWzNetworkType with the same null and default handling.
     */
    private com.hz.ad.sdk.type.NetworkType toSdkNetworkType(NetworkType networkType) {
        if (networkType == null) {
            return com.hz.ad.sdk.type.NetworkType.UNKNOWN;
        }
        switch (networkType) {
            case KS:
                return com.hz.ad.sdk.type.NetworkType.KS;
            case GDT:
                return com.hz.ad.sdk.type.NetworkType.GDT;
            case PANGLE:
                return com.hz.ad.sdk.type.NetworkType.PANGLE;
            case BAIDU:
                return com.hz.ad.sdk.type.NetworkType.BAIDU;
            case SIGMOB:
                return com.hz.ad.sdk.type.NetworkType.SIGMOB;
            case MINTEGRAL:
                return com.hz.ad.sdk.type.NetworkType.MINTEGRAL;
            case TOPON:
                return com.hz.ad.sdk.type.NetworkType.TOPON;
            case UNKNOWN:
            default:
                return com.hz.ad.sdk.type.NetworkType.UNKNOWN;
        }
    }

    /**
     * Iterates the risk bean's network names and maps each one through addNetworkFirmIds; unknown
     * names add nothing. getLimitAdFirms must not be null, because the enhanced for loop would
     * throw. Both callers in updateLimitAd reach this method only after the list has been checked
     * non-null and non-empty.
     */
    private void addLimitFirms(HashSet<String> targetFirmIds, LimitAdFirmBean bean) {
        for (String name : bean.getLimitAdFirms()) {
            addNetworkFirmIds(targetFirmIds, name);
        }
    }

    @Override
    public void destroyRealTimeInfoFlow() {
        // The field is copied to a local so that the null check and the call use the same object.
        NativeFeedAdManager manager = feedAd;
        if (manager != null) {
            manager.destroyAds();
        }
    }

    /**
     * Forwards to the shared NativeExpressPrelaodAd instance; destroyInfoFlow releases by
     * the same container.
     */
    @Override
    public void showInfoFlow(ViewGroup container, String placeId, WzAdListener listener) {
        // Each callback checks the listener for null, so a null listener still lets the preloaded
        // ad show, just with no reports.
        NativeExpressPrelaodAd.instance.showAd(container, new NativeExpressPrelaodAd.AdShowListener() {
            @Override
            public void onRenderFail(AdError2 adError) {
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onShown() {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }
        }, placeId);
    }

    @Override
    public void destroyInfoFlow(ViewGroup container) {
        // Releases whatever NativeExpressPrelaodAd bound to this container in showInfoFlow, so
        // callers must pass the same container they showed into.
        NativeExpressPrelaodAd.instance.destroy(container);
    }

    /**
     * Initialises AdConfig when it is still null, since the splash id and default config come from
     * it. The proxy is stored in splashAd, which isSplash1Loaded and showSplash1 read.
     */
    @Override
    public void loadSplash1(Activity activity, String posId, WzAdListener listener) {
        if (AdConfig.mAdConfigBean == null) {
            AdConfig.init();
        }

        // Replaces any proxy from an earlier call. The placement id and default config both come
        // from AdConfig, which is why the init above must run first.
        splashAd = new MediationBannerProxy(activity, AdConfig.mAdConfigBean.getSplashID(), posId, AdConfig.mAdConfigBean.getDefaultSplashConfig());
        // onAdRendered destroys and nulls the proxy, so isSplash1Loaded turns false afterwards. Because
        // onAdShown delegates to onAdRendered, the null check keeps the second call from touching
        // a released proxy. Both events reach the listener as onCountdown(0).
        splashAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdRendered() {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                if (null != listener) {
                    listener.onCountdown(0L);
                }
            }

            @Override
            public void onAdShown() {
                onAdRendered();
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdLoaded(boolean isCacheAd) {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdReceived(AdInfo wzAdInfo) {
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(wzAdInfo));
                }
            }

            @Override
            public void onAdLoadFailed(AdError2 adError) {
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }
        });
        // Loading starts only after the listener is attached, so load results reach the callbacks
        // above.
        splashAd.load();
    }


    /**
     * Same pattern, but stored in splashPreloadAd, which isSplash2Loaded and showSplash2
     * read. AdConfig is not initialised here, so mAdConfigBean must already be set.
     */
    @Override
    public void loadSplash2(Activity activity, String posId, WzAdListener listener) {
        // Reads AdConfig.mAdConfigBean without a null check, so calling this before AdConfig.init
        // throws NullPointerException.
        splashPreloadAd = new MediationBannerProxy(activity, AdConfig.mAdConfigBean.getSplashID(), posId, AdConfig.mAdConfigBean.getDefaultSplashConfig());
        splashPreloadAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdRendered() {
                // Same guard as in loadSplash1: the second of the render and show events finds the
                // field null and skips destroy, but still reports onCountdown(0).
                if (splashPreloadAd != null) {
                    splashPreloadAd.destroy();
                    splashPreloadAd = null;
                }
                if (null != listener) {
                    listener.onCountdown(0L);
                }
            }

            @Override
            public void onAdShown() {
                onAdRendered();
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdLoaded(boolean isCacheAd) {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdReceived(AdInfo wzAdInfo) {
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(wzAdInfo));
                }
            }

            @Override
            public void onAdLoadFailed(AdError2 adError) {
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }
        });
        splashPreloadAd.load();
    }

    /**
     * Shows the proxy from loadSplash2 in the given container, and only when it is ready.
     */
    @Override
    public void showSplash2(ViewGroup bannerContainer) {
        // When the preload is not ready, nothing is bound and no listener callback fires, so
        // callers should check isSplash2Loaded first if they need to fall back.
        boolean isSplashPreloaded = isSplash2Loaded();
        if (isSplashPreloaded) {
            splashPreloadAd.bindContainer(bannerContainer);
        }
    }

    @Override
    public boolean isSplash2Loaded() {
        // The field is read once into a local so that the null check and isReady hit the same
        // object even if a render callback nulls the field in between.
        MediationBannerProxy preloadAd = splashPreloadAd;
        return preloadAd != null && preloadAd.isReady();
    }

    @Override
    public void showSplash1(ViewGroup container) {
        if (isSplash1Loaded()) {
            // Binds the proxy from loadSplash1 into the caller's container. A proxy that is not
            // ready is left alone and not bound.
            splashAd.bindContainer(container);
        }
    }

    @Override
    public void reportAdStat(String hzPlaceId, WzAdInfo wzAdInfo, String monitorCode) {
        // Converts the info to the ad layer's type and reports a request event, with the three
        // trailing numeric arguments fixed at 0.
        AdEventReporter.reportAdRequest(hzPlaceId, toSdkAdInfo(wzAdInfo), monitorCode, 0L, 0L, 0L);
    }

    @Override
    public void reportAdError(String adType, String hzPlaceId, String placeId, String monitorCode, WZAdError error) {
        // Converts the error back to AdError2 so that the reporter receives the ad layer's type.
        AdEventReporter.reportAdLoadFailed(adType, hzPlaceId, placeId, monitorCode, toSdkAdError(error));
    }

    @Override
    public boolean isSplash1Loaded() {
        // Becomes false as soon as the splash renders or shows, because those callbacks null the
        // field.
        return splashAd != null && splashAd.isReady();
    }


    @Override
    public void destroyBanner() {
        // Destroys the held wrapper but keeps the reference, so a later destroyBanner call reaches
        // the same wrapper again.
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
        }
    }

    @Override
    public void updateLimitBannerAd() {
        // The per-format set is cleared first so that a network whose limits no longer apply is
        // unblocked on this run.
        bannerBlockedFirms.clear();
        // The anti-fraud record may be null, which is why each ban-flag clause below checks it
        // before reading.
        AdNetworkBlackInfo faudBean = BlackManager.getInstance().getAdNetworkBlackInfo();
        // Each network is blocked if any of three checks holds: the daily count check for this
        // format (argument 4 here), the daily eCPM check, or the record's banner ban flag. The ||
        // short-circuits, so later checks are skipped once one returns true. Banner always passes
        // true as the second argument.
        if (RiskManager.getInstance().checkCsjDayLimit(4, true)
                || RiskManager.getInstance().checkCsjDayEcpm()
                || (faudBean != null && faudBean.getBanAdTtBanner() == 1)) {
            LogUtils2.logWarn("risk_sdk", "穿山甲Banner次数达到日限");
            // The key stored here is a network name. addNetworkFirmIds turns it into ids below.
            bannerBlockedFirms.add("tt");
        }
        if (RiskManager.getInstance().checkYlhDayLimit(4, true)
                || RiskManager.getInstance().checkYlhDayEcpm()
                || (faudBean != null && faudBean.getBanAdYlhBanner() == 1)) {
            LogUtils2.logWarn("risk_sdk", "优量汇Banner次数达到日限");
            bannerBlockedFirms.add("gdt");
        }
        if (RiskManager.getInstance().checkKsDayLimit(4, true)
                || RiskManager.getInstance().checkKsDayEcpm()
                || (faudBean != null && faudBean.getBanAdKsBanner() == 1)) {
            LogUtils2.logWarn("risk_sdk", "快手Banner次数达到日限");
            bannerBlockedFirms.add("ks");
        }
        if (RiskManager.getInstance().checkBdDayLimit(4, true)
                || RiskManager.getInstance().checkBdDayEcpm()
                || (faudBean != null && faudBean.getBanAdBdBanner() == 1)) {
            LogUtils2.logWarn("risk_sdk", "百度Banner次数达到日限");
            bannerBlockedFirms.add("bd");

        }
        // Starts from a copy of the global set so that banner-only blocks do not leak into
        // blockedFirmIds or other formats. Example: global {"8"} plus a banner block on "tt" gives
        // {"8", "15", "100845"} for the banner placement, while the global set stays {"8"}.
        HashSet<String> allBlocked = new HashSet<>(blockedFirmIds);
        if (!bannerBlockedFirms.isEmpty()) {
            for (String network : bannerBlockedFirms) {
                addNetworkFirmIds(allBlocked, network);
            }
        }
        Log.e("广告主屏蔽", "Banner最终限制的广告主列表：" + GsonUtils.toJson(allBlocked));
        // The list replaces the banner placement's current filter as a whole. It needs
        // mAdConfigBean to be initialised.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getBannerID(), new ArrayList<>(allBlocked));
    }


    @Override
    public void updateLimitInterstitialAd() {
        interstitialBlockedFirms.clear();
        AdNetworkBlackInfo faudBean = BlackManager.getInstance().getAdNetworkBlackInfo();
        // The ad the interstitial manager currently holds decides which network's count check gets
        // true as its second argument. With no ad, the id stays -1 and every check gets false.
        com.hz.ad.sdk.model.AdInfo currentAdInfo = InterstitialAdManager.getInstance().getAdData();
        int currentNetWorkId = -1;// 当前正在展示的广告 穿山甲2 优量汇1 快手4 百度3
        if (currentAdInfo != null) {
            // Assumes getNetworkType is non-null whenever an ad is present. A null type would
            // throw here.
            currentNetWorkId = currentAdInfo.getNetworkType().getId();
        }
        // Only the check whose id matches the current ad's network id gets true. Example: an id of
        // 2 passes true to checkCsjDayLimit and false to the Ylh, Ks and Bd checks. Interstitial
        // uses 5 as the first argument.
        if (RiskManager.getInstance().checkCsjDayLimit(5, currentNetWorkId == 2)
                || RiskManager.getInstance().checkCsjDayEcpm()
                || (faudBean != null && faudBean.getBanAdTtInterstitial() == 1)) {
            LogUtils2.logWarn("risk_sdk", "穿山甲插屏次数达到日限");
            interstitialBlockedFirms.add("tt");
        }

        if (RiskManager.getInstance().checkYlhDayLimit(5, currentNetWorkId == 1)
                || RiskManager.getInstance().checkYlhDayEcpm()
                || (faudBean != null && faudBean.getBanAdYlhInterstitial() == 1)) {
            LogUtils2.logWarn("risk_sdk", "优量汇插屏次数达到日限");
            interstitialBlockedFirms.add("gdt");
        }
        if (RiskManager.getInstance().checkKsDayLimit(5, currentNetWorkId == 4)
                || RiskManager.getInstance().checkKsDayEcpm()
                || (faudBean != null && faudBean.getBanAdKsInterstitial() == 1)) {
            LogUtils2.logWarn("risk_sdk", "快手插屏次数达到日限");
            interstitialBlockedFirms.add("ks");
        }
        if (RiskManager.getInstance().checkBdDayLimit(5, currentNetWorkId == 3)
                || RiskManager.getInstance().checkBdDayEcpm()
                || (faudBean != null && faudBean.getBanAdBdInterstitial() == 1)) {
            LogUtils2.logWarn("risk_sdk", "百度插屏次数达到日限");
            interstitialBlockedFirms.add("bd");
        }

        // Same merge as banner: a copy of the global set, plus the ids of each network blocked for
        // interstitials.
        HashSet<String> allBlocked = new HashSet<>(blockedFirmIds);
        if (!interstitialBlockedFirms.isEmpty()) {
            for (String network : interstitialBlockedFirms) {
                addNetworkFirmIds(allBlocked, network);
            }
        }
        Log.e("广告主屏蔽", "插屏最终限制的广告主列表：" + GsonUtils.toJson(allBlocked));
        // The result goes only to the interstitial placement id.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getInterstitialID(), new ArrayList<>(allBlocked));
    }

    @Override
    public void updateLimitInfoAd() {
        // Feed limits use 3 as the first argument and always pass true as the second, like banner,
        // rather than tracking a current ad.
        infoFlowBlockedFirms.clear();
        AdNetworkBlackInfo bean = BlackManager.getInstance().getAdNetworkBlackInfo();
        if (RiskManager.getInstance().checkCsjDayLimit(3, true)
                || RiskManager.getInstance().checkCsjDayEcpm()
                || (bean != null && bean.getBanAdTtInfoFlow() == 1)) {
            LogUtils2.logWarn("risk_sdk", "穿山甲信息流次数达到日限");
            infoFlowBlockedFirms.add("tt");
        }
        if (RiskManager.getInstance().checkYlhDayLimit(3, true)
                || RiskManager.getInstance().checkYlhDayEcpm()
                || (bean != null && bean.getBanAdYlhInfoFlow() == 1)) {
            LogUtils2.logWarn("risk_sdk", "优量汇信息流次数达到日限");
            infoFlowBlockedFirms.add("gdt");
        }
        if (RiskManager.getInstance().checkKsDayLimit(3, true)
                || RiskManager.getInstance().checkKsDayEcpm()
                || (bean != null && bean.getBanAdKsInfoFlow() == 1)) {
            LogUtils2.logWarn("risk_sdk", "快手信息流次数达到日限");
            infoFlowBlockedFirms.add("ks");
        }
        if (RiskManager.getInstance().checkBdDayLimit(3, true)
                || RiskManager.getInstance().checkBdDayEcpm()
                || (bean != null && bean.getBanAdBdInfoFlow() == 1)) {
            LogUtils2.logWarn("risk_sdk", "百度信息流次数达到日限");
            infoFlowBlockedFirms.add("bd");
        }

        // Copy of the global set plus the feed-specific networks. The same list serves both feed
        // placements below.
        HashSet<String> allBlocked = new HashSet<>(blockedFirmIds);
        if (!infoFlowBlockedFirms.isEmpty()) {
            for (String network : infoFlowBlockedFirms) {
                addNetworkFirmIds(allBlocked, network);
            }
        }
        Log.e("广告主屏蔽", "信息流最终限制的广告主列表：" + GsonUtils.toJson(allBlocked));
        // Both the feed placement and the feed-dialog placement get an identical filter, so a
        // network blocked for feeds is blocked in both.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedID(), new ArrayList<>(allBlocked));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedDialogID(), new ArrayList<>(allBlocked));
    }

    @Override
    public void initCustomMap(String feedId, Map<String, Object> customMap) {
        // Passes the map straight to ATSDK for the given placement id, without copying or
        // validating it.
        ATSDK.initPlacementCustomMap(feedId, customMap);
    }

    /**
     * When the loading dialog is requested, a call within 1500 ms of the last stored result
     * returns with no listener callback at all.
     */
    // the full-video flow (FullVideoAd)
    @Override
    public void showFullVideo(Activity activity, String placeId, boolean isShowLoading, WzAdListener listener) {
        // The throttle applies only when a loading dialog is requested. Example: stored time 10000
        // and now 11200 gives 1200 < 1500, so the call returns without showing anything or calling
        // the listener; at 11600 the gap is 1600 and the flow continues. A missing key reads as 0,
        // so the first call always passes.
        if (isShowLoading) {
            long lastTime = SPUtils.getLong(LOOP_DIALOG_TIME_KEY, 0);
            long cTime = System.currentTimeMillis();
            if (cTime - lastTime < 1500) {
                return;
            }
            // Flows that use the throttle build the dialog with 1; showVoiceVideo builds it with
            // 2.
            loadingDialog = new AdLoadingDialog(activity, 1);
            loadingDialog.show();
        }
        // The show goes through the mutex manager's shared instance, obtained with true. The
        // callbacks below translate its events to the WzAdListener.
        InterstitialMutexManager.getInstance(true).showDefaultInterstitial(activity, placeId, new RewardVideoController() {
            @Override
            public void onAdShown(AdInfo adInfo) {
                // On a successful show the dialog is only pushed to 100 and left open. The
                // timestamp is stored so the next throttled call measures from this show.
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.setProgress(100);
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onVideoStarted() {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdError() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void setTimeout(long timeout) {
                if (null != listener) {
                    listener.onCountdownEnd(timeout);
                }
            }

            @Override
            public void setRewardEventListener(AdError2 adError) {
                if (isShowLoading) {
                    // Both error paths dismiss and clear the dialog and store the timestamp, so a
                    // failed attempt also starts a new 1500 ms window.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void setEventListener(AdError2 adError) {
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }

            @Override
            public void onVideoCompleted() {
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            // This event is not forwarded.
            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoClosed() {
                if (null != listener) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void setDelay(long delay) {
                if (null != listener) {
                    listener.onCountdown(delay);
                }
            }

            @Override
            public void onVideoShow() {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showVoiceVideo(Activity activity, String placeId, WzAdListener listener) {
        // No throttle and no timestamp here: the dialog is always created and shown, and it
        // replaces any dialog another flow left in the shared field.
        loadingDialog = new AdLoadingDialog(activity, 2);
        loadingDialog.show();
        AdInfo2.getInstance().loadAd(activity, placeId, new InterstitialLoadCallback() {

            @Override
            public void onAdShown(AdError2 adError) {
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
                // The dialog is closed on this callback and on onAdClosed. onAdLoaded only raises
                // its progress to 100.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onAdClicked(AdError2 adError) {
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdClosed() {
                if (null != listener) {
                    listener.onCountdown(0L);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onAdError(String errorCode, String errorMsg, String tag) {
                if (null != listener) {
                    listener.onCountdownEnd(0L);
                }
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // The dialog stays open at full progress until the show-error or close callback
                // dismisses it.
                if (loadingDialog != null) {
                    loadingDialog.setProgress(100);
                }
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onAdReward(String placementId) {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Not an interface override. It uses the same 1500 ms throttle and shared timestamp as
     * showFullVideo, so a recent full-video or reward show also suppresses this call.
     */
    public void loadExpressAd(Activity activity, String placeId, boolean isShowLoading, WzAdListener listener) {
        if (isShowLoading) {
            long lastTime = SPUtils.getLong(LOOP_DIALOG_TIME_KEY, 0);
            long cTime = System.currentTimeMillis();
            if (cTime - lastTime < 1500) {
                return;
            }
            loadingDialog = new AdLoadingDialog(activity, 1);
            loadingDialog.show();
        }
        // Routed through the mutex manager's splash-style interstitial path. Dialog and timestamp
        // handling below follows the same show and error rules as showFullVideo.
        InterstitialMutexManager.getInstance(true).showDefaultInterstitialSplash(activity, placeId, new SplashController() {
            @Override
            public void onShowFailed(AdError2 adError) {
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdLoaded() {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed() {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                // The show path raises the dialog's progress and stores the time but does not
                // dismiss the dialog.
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.setProgress(100);
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onAdClosed() {
                if (null != listener) {
                    listener.onCountdown(0L);
                }
            }

            @Override
            public void onLoadFailed(AdError2 adError) {
                // A load failure closes the dialog and restarts the throttle window.
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }
        });
    }

    @Override
    public void showRealTimeInfoFlow(Activity activity, ViewGroup container, String adId, int adCount, Size size,
                              WzAdListener listener) {
        // The manager is created once and shared with showRtPlaceIdInfoFlow. Placement id and ad
        // count are written onto that shared instance before every show, so the most recent call's
        // values are the ones in effect.
        if (feedAd == null) {
            feedAd = new NativeFeedAdManager();
        }
        // This variant always uses the feed-dialog placement from AdConfig. The size argument is
        // not passed on.
        feedAd.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        feedAd.adCount = adCount;
        // The fourth argument is passed as null in both real-time feed methods.
        feedAd.showAdInternal(activity, adId, container, null, new NativeFeedAdManager.FeedListener() {
            @Override
            public void onError(AdError2 adError) {
                if (listener != null) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onShown(AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }


    @Override
    public void showRtPlaceIdInfoFlow(Activity activity, ViewGroup container, String placementId, String adId, int adCount,
                             Size size, WzAdListener listener) {
        if (feedAd == null) {
            feedAd = new NativeFeedAdManager();
        }
        // Unlike showRealTimeInfoFlow, the placement id comes from the caller rather than from
        // AdConfig.
        feedAd.placementId = placementId;
        feedAd.adCount = adCount;
        feedAd.showAdInternal(activity, adId, container, null, new NativeFeedAdManager.FeedListener() {
            @Override
            public void onError(AdError2 adError) {
                if (listener != null) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onShown(AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showPlaceIdBannerAd(Activity activity, ViewGroup container, String sdkPlaceId, String serverPlaceId,
                             WzAdListener listener) {
        // A new wrapper replaces the field on every call, so destroyBanner only reaches the banner
        // shown last.
        bannerAdLoader = BannerAdWrapper.create();
        bannerAdLoader.loadBanner(activity, container, sdkPlaceId, serverPlaceId, new BannerAdListener() {
            @Override
            public void onAdObjectLoaded(AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onAdRequested(AdError2 adError) {
                if (listener != null) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdHidden() {
                if (listener != null) {
                    listener.onCountdown(0);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdResponse(AdError2 adError) {
                if (listener != null) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }

            @Override
            public void onBannerLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String posId, WzAdListener listener) {
        // Same as showPlaceIdBannerAd, but loadDefaultBanner takes only the position id, with no
        // server placement id.
        bannerAdLoader = BannerAdWrapper.create();
        bannerAdLoader.loadDefaultBanner(activity, container, posId, new BannerAdListener() {
            @Override
            public void onAdObjectLoaded(AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }

            @Override
            public void onAdRequested(AdError2 adError) {
                if (listener != null) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdHidden() {
                if (listener != null) {
                    listener.onCountdown(0);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdResponse(AdError2 adError) {
                if (listener != null) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }

            @Override
            public void onBannerLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }


    @Override
    public void showMixAd(Activity activity, String firstId, String secondId, int showCount,
                              int videoDiffTime, int h5DiffTime, WzAdStatusListener listener) {
        // A fresh manager is built on each call and not stored, so nothing here can destroy it
        // later.
        final MixAdManager showAd = new MixAdManager(firstId);
        // The argument order differs from this method's parameters: video gap, H5 gap, then show
        // count.
        showAd.setMaxTimes(videoDiffTime, h5DiffTime, showCount);
        showAd.showAd(activity, secondId, listener);
    }

    /**
     * Same 1500 ms throttle and shared timestamp as showFullVideo.
     */
    // the reward-video flow (RewardVideoAfterAdHelper, RewardVideoAdManager)
    @Override
    public void showRewardVideo(Activity activity, String posId, boolean isShowLoading, WzAdListener listener) {
        // Same throttle window and key as showFullVideo and loadExpressAd. Example: a full-video
        // show stored 1000 ms ago makes this call return silently.
        if (isShowLoading) {
            long lastTime = SPUtils.getLong(LOOP_DIALOG_TIME_KEY, 0);
            long cTime = System.currentTimeMillis();
            if (cTime - lastTime < 1500) {
                return;
            }
            loadingDialog = new AdLoadingDialog(activity, 1);
            loadingDialog.show();
        }
        // Uses the mutex manager's default reward path. Dialog handling below follows the same
        // show and error rules as the other throttled flows.
        InterstitialMutexManager.getInstance(true).showDefaultRewardVideo(activity, posId, new NativeAdController() {
            @Override
            public void setEventListener(AdError2 adError) {
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void setTimeout(long timeout) {
                if (null != listener) {
                    listener.onCountdownEnd(timeout);
                }
            }

            @Override
            public void onVideoError() {
                if (null != listener) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed() {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void setDelay(long delay) {
                if (null != listener) {
                    listener.onCountdown(delay);
                }
            }

            @Override
            public void onAdLoaded() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }


            @Override
            public void onAdError(AdError2 adError) {
                // Load errors close the dialog and store the timestamp, the same way as the
                // show-error path above.
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdClosed() {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                // A successful show sets progress to 100 and stores the time but leaves the dialog
                // open.
                if (isShowLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.setProgress(100);
                    }
                    SPUtils.putLong(LOOP_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(adInfo));
                }
            }
        });
    }


    @Override
    public void preloadAd(Activity activity) {
        // Returns early for a null, finishing or destroyed activity, so neither the info-flow
        // preload nor the reward preload runs.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The info-flow preload uses the activity that ActivityTracker reports as current, not the
        // activity passed in.
        NativeExpressPrelaodAd.instance.onCreate(ActivityTracker.getInstance().getCurrentActivity());
        // The reward preload depends on an asynchronous answer from QuickManager and runs inside
        // its callback, using the activity captured here.
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChRemarkCallback() {
            @Override
            public void onChRemark(int chRemark) {
                // Any value other than 2 triggers the reward preload on the reward placement from
                // AdConfig; 2 skips it.
                if (2 != chRemark) {
                    RewardVideoAdManager.getInstance().preload(activity,
                            AdConfig.mAdConfigBean.getRewardID());
                }

            }
        });
    }

    @Override
    public void updateLimitRewardAd() {
        rewardBlockedFirms.clear();
        // The reward manager's current ad picks which network's count check gets true. With no ad,
        // every check gets false.
        AdInfo currentAdInfo = RewardVideoAdManager.getInstance().getAdInfo();
        int currentNetWorkId = -1;// 当前正在展示的广告 穿山甲2 优量汇1 快手4 百度3
        if (currentAdInfo != null) {
            currentNetWorkId = currentAdInfo.getNetworkType().getId();
        }
        AdNetworkBlackInfo bean = BlackManager.getInstance().getAdNetworkBlackInfo();
        // Reward video uses 1 as the first argument. Otherwise the three-way test matches the
        // other formats: the count check, the eCPM check, then the video ban flag.
        if (RiskManager.getInstance().checkCsjDayLimit(1, currentNetWorkId == 2)
                || RiskManager.getInstance().checkCsjDayEcpm()
                || (bean != null && bean.getBanAdTtVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "穿山甲激励视频次数达到日限");
            rewardBlockedFirms.add("tt");
        }
        if (RiskManager.getInstance().checkYlhDayLimit(1, currentNetWorkId == 1)
                || RiskManager.getInstance().checkYlhDayEcpm()
                || (bean != null && bean.getBanAdYlhVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "优量汇激励视频次数达到日限");
            rewardBlockedFirms.add("gdt");
        }
        if (RiskManager.getInstance().checkKsDayLimit(1, currentNetWorkId == 4)
                || RiskManager.getInstance().checkKsDayEcpm()
                || (bean != null && bean.getBanAdKsVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "快手激励视频次数达到日限");
            rewardBlockedFirms.add("ks");
        }
        if (RiskManager.getInstance().checkBdDayLimit(1, currentNetWorkId == 3)
                || RiskManager.getInstance().checkBdDayEcpm()
                || (bean != null && bean.getBanAdBdVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "百度激励视频次数达到日限");
            rewardBlockedFirms.add("bd");
        }
        // Copy of the global set plus reward-specific network ids. Only the reward placement
        // receives it.
        HashSet<String> allBlocked = new HashSet<>(blockedFirmIds);
        if (!rewardBlockedFirms.isEmpty()) {
            for (String network : rewardBlockedFirms) {
                addNetworkFirmIds(allBlocked, network);
            }
        }
        Log.e("广告主屏蔽", "激励视频最终限制的广告主列表：" + GsonUtils.toJson(allBlocked));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getRewardID(), new ArrayList<>(allBlocked));
    }

    @Override
    public void updateLimitFullAd() {
        fullVideoBlockedFirms.clear();
        // The current full-screen ad comes from FullVideoAd rather than from the reward manager.
        AdInfo currentAdInfo = FullVideoAd.getInstance().getAdInfo();
        int currentNetWorkId = -1;// 当前正在展示的广告 穿山甲2 优量汇1 快手4 百度3
        if (currentAdInfo != null) {
            currentNetWorkId = currentAdInfo.getNetworkType().getId();
        }
        AdNetworkBlackInfo bean = BlackManager.getInstance().getAdNetworkBlackInfo();
        // Full-screen video uses 2 as the first argument, together with the full-video ban flags.
        if (RiskManager.getInstance().checkCsjDayLimit(2, currentNetWorkId == 2)
                || RiskManager.getInstance().checkCsjDayEcpm()
                || (bean != null && bean.getBanAdTtFullVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "穿山甲全屏视频次数达到日限");
            fullVideoBlockedFirms.add("tt");
        }
        if (RiskManager.getInstance().checkYlhDayLimit(2, currentNetWorkId == 1)
                || RiskManager.getInstance().checkYlhDayEcpm()
                || (bean != null && bean.getBanAdYlhFullVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "优量汇全屏视频次数达到日限");
            fullVideoBlockedFirms.add("gdt");
        }
        if (RiskManager.getInstance().checkKsDayLimit(2, currentNetWorkId == 4)
                || RiskManager.getInstance().checkKsDayEcpm()
                || (bean != null && bean.getBanAdKsFullVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "快手全屏视频次数达到日限");
            fullVideoBlockedFirms.add("ks");
        }
        if (RiskManager.getInstance().checkBdDayLimit(2, currentNetWorkId == 3)
                || RiskManager.getInstance().checkBdDayEcpm()
                || (bean != null && bean.getBanAdBdFullVideo() == 1)) {
            LogUtils2.logWarn("risk_sdk", "百度全屏视频次数达到日限");
            fullVideoBlockedFirms.add("bd");
        }
        // Copy of the global set plus full-video ids, pushed only to the full placement.
        HashSet<String> allBlocked = new HashSet<>(blockedFirmIds);
        if (!fullVideoBlockedFirms.isEmpty()) {
            for (String network : fullVideoBlockedFirms) {
                addNetworkFirmIds(allBlocked, network);
            }
        }
        Log.e("广告主屏蔽", "全屏视频最终限制的广告主列表：" + GsonUtils.toJson(allBlocked));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFullID(), new ArrayList<>(allBlocked));
    }


    /**
     * Not an interface override. It passes the size straight to AdBizStatManager.
     */
    public void onAdSizeChanged(int width, int height) {
        AdBizStatManager.getInstance().setAdSize(width, height);
    }

    @Override
    public synchronized void updateLimitAd() {
        blockedFirmIds.clear();
        RiskManager riskManager = RiskManager.getInstance();
        // Whitelisted users get an empty filter on all seven placements and an early return.
        // blockedFirmIds stays empty and the per-format sets are not rebuilt on this path.
        if (riskManager.isWhiteUser()) {
            Log.e("广告主屏蔽", "白名单用户全部放行");
            List<String> noFiltersList = Collections.emptyList();
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getSplashID(), noFiltersList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getRewardID(), noFiltersList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFullID(), noFiltersList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedID(), noFiltersList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedDialogID(), noFiltersList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getBannerID(), noFiltersList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getInterstitialID(), noFiltersList);
            return;
        }

        LimitAdFirmBean riskData = null;
        AdNetworkBlackInfo blackFraudData = null;
        // The raw cached strings are read only to test whether anything is cached. The parsed
        // beans come from RiskAdManager and BlackManager below.
        String riskLimitdata = MmkvStore.getDefault().getStringOrDefault("risk_limit_ad_info", null);
        String blackLimitData = MmkvStore.getDefault().getStringOrDefault("sp_black_limit_ad_info", null);

        // With neither cache present, only "15" and "100845" are blocked, the same ids
        // addNetworkFirmIds gives "tt".
        if (riskLimitdata == null && blackLimitData == null) {
            Log.e("广告主屏蔽", "风控和防刷都没有缓存");
            blockedFirmIds.add("15");
            blockedFirmIds.add("100845");
        } else {
            // Both beans are fetched whenever either string exists. Either one may still be null,
            // and if both are null no branch below matches and nothing is blocked.
            riskData = RiskAdManager.getLimitAdFirmBean();
            blackFraudData = BlackManager.getInstance().getAdNetworkBlackInfo();

            Log.e("广告主屏蔽", "风控缓存：" + (riskData == null ? "null" : GsonUtils.toJson(riskData)));
            Log.e("广告主屏蔽", "防刷缓存：" + (blackFraudData == null ? "null" : GsonUtils.toJson(blackFraudData)));

            // Both present: an empty or null risk list means the anti-fraud record alone decides.
            // Otherwise a risk priority of 1 uses the risk list while the anti-fraud isCheckAd is
            // 0, and the anti-fraud record once it is checked. Any other priority merges both.
            // Example: risk lists ["ks"] with priority 0, anti-fraud has isCheckAd 1 and banAdTt
            // 1; the result is {"28", "15", "100845"}.
            if (riskData != null && blackFraudData != null) {
                Log.e("广告主屏蔽", "风控和防刷都有缓存");
                if (riskData.getLimitAdFirms() == null || riskData.getLimitAdFirms().isEmpty()) {
                    Log.e("广告主屏蔽", "风控不需要限制广告，按照防刷风控");
                    applyAntiFraudLimit(blockedFirmIds, blackFraudData);
                } else {
                    Log.e("广告主屏蔽", "风控需要限制广告源");
                    if (riskData.getLimitPriority() == 1) {
                        Log.e("广告主屏蔽", "风控的优先级更低");
                        // isCheckAd 0 would make applyAntiFraudLimit add nothing, so the risk list
                        // is used instead.
                        if (blackFraudData.getIsCheckAd() == 0) {
                            Log.e("广告主屏蔽", "防刷还未校验，按照风控的进行限制");
                            addLimitFirms(blockedFirmIds, riskData);
                        } else {
                            Log.e("广告主屏蔽", "防刷校验过了，按照防刷的进行限制");
                            applyAntiFraudLimit(blockedFirmIds, blackFraudData);
                        }
                    } else {
                        Log.e("广告主屏蔽", "优先级相同，两个叠加");
                        addLimitFirms(blockedFirmIds, riskData);
                        applyAntiFraudLimit(blockedFirmIds, blackFraudData);
                    }
                }
            } else if (riskData != null) {
                Log.e("广告主屏蔽", "风控有缓存，防刷没缓存，按照风控的限制");
                // Only the risk list applies. The non-empty check also keeps a null list away from
                // addLimitFirms.
                if (riskData.getLimitAdFirms() != null && !riskData.getLimitAdFirms().isEmpty()) {
                    addLimitFirms(blockedFirmIds, riskData);
                }
            } else if (blackFraudData != null) {
                Log.e("广告主屏蔽", "风控没缓存，防刷有缓存，按照防刷的限制");
                // Only the anti-fraud record applies, which adds nothing unless its isCheckAd is
                // 1.
                applyAntiFraudLimit(blockedFirmIds, blackFraudData);
            }
        }

        Log.e("广告主屏蔽", "最终限制的广告主列表：" + GsonUtils.toJson(blockedFirmIds));
        // The splash placement gets exactly the global set, with no per-format additions.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getSplashID(), new ArrayList<>(blockedFirmIds));

        // These run after the global set is rebuilt because each one copies blockedFirmIds as its
        // base. Calling them earlier would push a stale or partly filled set.
        updateLimitRewardAd();
        updateLimitFullAd();
        updateLimitInfoAd();
        updateLimitBannerAd();
        updateLimitInterstitialAd();
    }

    @Override
    public void loadAndShowSplash(Activity activity, String sdkPlaceId, ViewGroup container, WzAdListener listener) {
        // Initialises AdConfig when it is still null, as loadSplash1 does. HzAdApi loads and shows
        // in one step into the container, and nothing is stored in the splash fields, so
        // isSplash1Loaded and isSplash2Loaded do not change.
        if (AdConfig.mAdConfigBean == null) {
            AdConfig.init();
        }
        HzAdApi.getInstance().showSplash(activity, sdkPlaceId, container, new NativeAdListener() {
            @Override
            public void onAdRendered() {
                if (null != listener) {
                    listener.onCountdown(0L);
                }
            }

            @Override
            public void onAdShown() {
                // There is no destroy guard here, so when both the render and show events fire,
                // the listener receives onCountdown(0) once for each.
                onAdRendered();
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (null != listener) {
                    listener.onAdShowError(toWzAdError(adError));
                }
            }

            @Override
            public void onAdLoaded(boolean isCacheAd) {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdReceived(AdInfo wzAdInfo) {
                if (null != listener) {
                    listener.onAdInfoReceived(toWzAdInfo(wzAdInfo));
                }
            }

            @Override
            public void onAdLoadFailed(AdError2 adError) {
                if (null != listener) {
                    listener.onAdLoadError(toWzAdError(adError));
                }
            }
        });
    }

    /** The segment type of each segment id, as QuickManager hands them over. */
    private final Map<Integer, Integer> segmentTypes = new HashMap<>();

    @Override
    public void setSegmentIdMap(int segmentId, int segmentType) {
        // Guarded by the map's own lock so concurrent calls do not corrupt the HashMap. A repeated
        // segment id overwrites its earlier type.
        synchronized (segmentTypes) {
            segmentTypes.put(segmentId, segmentType);
        }
    }
}
