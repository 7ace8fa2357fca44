/*
 * Decides whether an ad of a given format may be shown. The result is 2 when the ad is blocked, 1
 * when it may show, and 0 when the remaining allowance cannot cover the requested dose. Each
 * public method first applies global switches from QuickManager.INSTANCE and RiskManager. If
 * RiskAdManager has a risk item with ad limits, the method then walks four limit groups in a fixed
 * order: this slot today, this slot cumulative, this platform today, this platform cumulative.
 * Each group pairs a configured cap with the matching watched count from VideoWatchNumBean and is
 * judged by checkDoseLimit, and the first result other than 1 stops the walk.
 */
package com.hz.wzsdk.wzactivities.ad.limit;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

/**
 * The five public methods differ only in which ban flag, which RiskManager check and which
 * per-format getters they read. A change to the order or rules of one should be mirrored in the
 * others.
 */
public class AdLimitChecker {
    /**
     * Uses the FullVideo cap and count from each limit group, gated by banFullVideo and
     * isNoFullVideo.
     */
    public static int canShowFullVideo(UserDoseVideoBean curDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        QuickManager manager = QuickManager.INSTANCE;
        // Any one of these switches blocks with 2 before any count is read. banAd == 1 blocks
        // every format, while banFullVideo only blocks this one.
        if (manager.banAd == 1
                || manager.banFullVideo == 1
                || RiskManager.getInstance().isAppInOtherAd()
                || RiskManager.getInstance().isNoFullVideo()
                || RiskManager.getInstance().checkAnyEcpmLimit()
        ) {
            // This is the same code checkDoseLimit uses for a reached cap, so callers cannot tell
            // a switched-off format from an exhausted limit.
            return 2;
        }

        // Starts at 1, so the ad is allowed when there is no risk item, no ad limits, or every
        // limit group is null. In those cases the dose bean is never consulted.
        int canShow = 1;
        // getRiskItem() is called again for every group below, so each read sees whatever item it
        // returns at that moment.
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null) {
            // 该广告位当日

            if (RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
                int oneProductDayLimit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayFullVideo();
                // A null group is skipped and leaves canShow unchanged. videoWatchNumBean is only
                // dereferenced when its group exists.
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductDayFullVideo(), oneProductDayLimit);
            }
            // Returns early on 0 or 2, so a later group cannot overwrite a failing result with 1.
            if (canShow != 1) {
                return canShow;
            }
            // 该广告位累计
            if (RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
                int oneProductLifeLimit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeFullVideo();
                // Cumulative cap on this slot: a day count still under its day cap can be stopped
                // here.
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductLifeFullVideo(), oneProductLifeLimit);
            }
            if (canShow != 1) {
                return canShow;
            }

            // 该广告平台当日
            if (RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
                int platformDayLimit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayFullVideo();
                // The platform day cap is checked only after both slot caps have passed.
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformDayFullVideo(), platformDayLimit);
            }
            if (canShow != 1) {
                return canShow;
            }
            if (RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {// 该广告平台累计
                int platformLifeLimit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeFullVideo();
                // The last group's result is returned as is. Any of 0, 1 or 2 can reach the caller
                // from here.
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformLifeFullVideo(), platformLifeLimit);
            }
        }
        return canShow;
    }

    /**
     * Compares one watched count with one cap for the requested dose, and a cap of zero or less
     * means unlimited. Example: cap 10, watched 7 and a dose needing 5 videos leaves 3, giving 0.
     * Watched 10 gives 2. Cap 0 with watched 50 gives 1 when a dose bean is present.
     */
    private static int checkDoseLimit(UserDoseVideoBean doseVideoBean, int curVideoNum, int videoLimitNum) {

        // Checked before the dose, so a reached cap reports 2 even when doseVideoBean is null.
        if (videoLimitNum > 0 && curVideoNum >= videoLimitNum) {
            return 2;// 已达上限
        }
        // Can be zero or negative when the cap is 0 or below. The videoLimitNum > 0 guard below
        // keeps it from deciding anything then.
        int leftVideoNum = videoLimitNum - curVideoNum;
        if (doseVideoBean != null) {
            // A dose that fits exactly still passes, for example 3 left and 3 needed.
            if (videoLimitNum > 0 && leftVideoNum < doseVideoBean.getVideoNum()) {
                return 0;// 剩余次数少于本次所需视频数
            }
            return 1;// 未超限
        }
        // Without a dose bean, a group that exists and is not yet at its cap still yields 0, which
        // stops the caller's walk at that group.
        return 0;// 无剂量信息
    }

    /**
     * Same flow as canShowFullVideo, gated by banVideo and isNoInterstitialVideo, reading the
     * Video cap and count of each group.
     */
    public static int canShowVideo(UserDoseVideoBean curDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        QuickManager manager = QuickManager.INSTANCE;
        // The full-video switches are not consulted here, so banning one video format leaves the
        // other unaffected.
        if (manager.banAd == 1
                || manager.banVideo == 1
                || RiskManager.getInstance().isAppInOtherAd()
                || RiskManager.getInstance().isNoInterstitialVideo()
                || RiskManager.getInstance().checkAnyEcpmLimit()
        ) {
            return 2;
        }
        int canShow = 1;
        // The same four groups are checked in the same order as for full video, only with the
        // Video getters.
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null) {
            // 该广告位当日
            if (RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
                int oneProductDayLimit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayVideo();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductDayVideo(), oneProductDayLimit);
            }

            if (canShow != 1) {
                return canShow;
            }
            // 该广告位累计
            if (RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
                int oneProductLifeLimit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeVideo();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductLifeVideo(), oneProductLifeLimit);
            }

            if (canShow != 1) {
                return canShow;
            }

            // 该广告平台当日
            if (RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
                int platformDayLimit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayVideo();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformDayVideo(), platformDayLimit);
            }

            if (canShow != 1) {
                return canShow;
            }

            if (RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {// 该广告平台累计
                int platformLifeLimit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeVideo();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformLifeVideo(), platformLifeLimit);
            }

        }
        // Reaching here with 1 means every present group passed, or no limits were configured at
        // all.
        return canShow;
    }

    /**
     * Same flow, gated by banChap and isNoInterstitial, reading the interstitial cap and count of
     * each group.
     */
    public static int canShowInterstitial(UserDoseVideoBean curDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        QuickManager manager = QuickManager.INSTANCE;
        if (manager.banAd == 1
                || manager.banChap == 1
                || RiskManager.getInstance().isAppInOtherAd()
                || RiskManager.getInstance().isNoInterstitial()
                || RiskManager.getInstance().checkAnyEcpmLimit()
        ) {
            // Returned before any limit group is read, so a null videoWatchNumBean does no harm on
            // this path.
            return 2;
        }
        int canShow = 1;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null) {
            // 该广告位当日
            if (RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
                int oneProductDayLimit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayinterstitial();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductDayinterstitial(), oneProductDayLimit);
            }
            if (canShow != 1) {
                return canShow;
            }
            // 该广告位累计
            if (RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
                int oneProductLifeLimit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeinterstitial();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductLifeinterstitial(), oneProductLifeLimit);
            }
            if (canShow != 1) {
                return canShow;
            }

            // 该广告平台当日
            if (RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
                int platformDayLimit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayinterstitial();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformDayinterstitial(), platformDayLimit);
            }

            if (canShow != 1) {
                return canShow;
            }
            if (RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {// 该广告平台累计
                int platformLifeLimit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeinterstitial();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformLifeinterstitial(), platformLifeLimit);
            }
        }
        // As in the other formats, 0 here comes from a missing dose bean or a short allowance in
        // the last group.
        return canShow;
    }

    /**
     * Same flow, gated by banBanner and isNoBanner, reading the banner cap and count of each
     * group. A banner request still needs a dose bean whenever a limit group exists.
     */
    public static int canShowBanner(UserDoseVideoBean curDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {

        QuickManager manager = QuickManager.INSTANCE;
        if (manager.banAd == 1
                || manager.banBanner == 1
                || RiskManager.getInstance().isAppInOtherAd()
                || RiskManager.getInstance().isNoBanner()
                || RiskManager.getInstance().checkAnyEcpmLimit()
        ) {
            // A blocked banner reports 2 just like an exhausted banner cap.
            return 2;
        }
        int canShow = 1;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null) {

            // 该广告位当日
            if (RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
                int oneProductDayLimit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit().getOneProductDaybanner();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductDaybanner(), oneProductDayLimit);
            }
            if (canShow != 1) {
                return canShow;
            }

            // 该广告位累计
            if (RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
                int oneProductLifeLimit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifebanner();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductLifebanner(), oneProductLifeLimit);
            }
            if (canShow != 1) {
                return canShow;
            }

            // 该广告平台当日
            if (RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
                int platformDayLimit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit().getPlatformDaybanner();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformDaybanner(), platformDayLimit);
            }

            if (canShow != 1) {
                return canShow;
            }
            if (RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {// 该广告平台累计
                int platformLifeLimit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifebanner();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformLifebanner(), platformLifeLimit);
            }

        }
        // The result reflects only the last group reached, because every earlier failure has
        // already returned.
        return canShow;
    }

    /**
     * Same flow, gated by banInfoFlow and isNoInfoad, reading the infoad cap and count of each
     * group.
     */
    public static int canShowInfoFlow(UserDoseVideoBean curDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        QuickManager manager = QuickManager.INSTANCE;
        // checkAnyEcpmLimit and isAppInOtherAd are shared by all five formats, so either one
        // blocks every ad type at once.
        if (manager.banAd == 1
                || manager.banInfoFlow == 1
                || RiskManager.getInstance().isAppInOtherAd()
                || RiskManager.getInstance().isNoInfoad()
                || RiskManager.getInstance().checkAnyEcpmLimit()
        ) {
            return 2;
        }

        int canShow = 1;
        // With no risk item the method returns 1 regardless of the counts in videoWatchNumBean.
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null) {
            // 该广告位当日
            if (RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
                int oneProductDayLimit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayinfoad();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductDayinfoad(), oneProductDayLimit);
            }

            if (canShow != 1) {
                return canShow;
            }
            // 该广告位累计
            if (RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
                int oneProductLifeLimit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeinfoad();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getOneProductLifeinfoad(), oneProductLifeLimit);
            }

            if (canShow != 1) {
                return canShow;
            }

            // 该广告平台当日
            if (RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
                int platformDayLimit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayinfoad();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformDayinfoad(), platformDayLimit);
            }

            if (canShow != 1) {
                return canShow;
            }
            // 该广告平台累计
            if (RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {
                int platformLifeLimit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeinfoad();
                canShow = checkDoseLimit(curDoseVideoBean, videoWatchNumBean.getPlatformLifeinfoad(), platformLifeLimit);
            }
        }
        // Callers should treat any value other than 1 as not showing the ad.
        return canShow;
    }
}
