package novel.sdk.ad.util;

import android.content.Context;
import android.text.TextUtils;

import app.stats.report.PageType;
import lib.novel.core.ad.base.video.AdModels;
import lib.novel.core.business.stat.type.ClickEvent;
import lib.novel.core.log.model.type.AdActionType;
import novel.sdk.ad.media.video.model.VideoPlayInfo;
import novel.sdk.ad.ui.event.bus.AdEventDispatcher;

/**
 * Helpers of the reward ("jili") video screen: the video to play and the screen's reports, which
 * go to the ad log through AdEventDispatcher.
 */
public abstract class JiliAdUtils {

    /** The video of the ad, or null when the ad has none to play. */
    public static VideoPlayInfo buildVideoInfo(AdModels.AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.videoUrl)) {
            return null;
        }
        return new VideoPlayInfo(adInfo.videoUrl);
    }

    /** The sender of the screen's events: the reward video, or the plain ad video. */
    public static String getSourceTag(boolean reward) {
        return reward ? "novel_encourage_video" : "novel_ad_video";
    }

    /** The position code of each reward scene (the codes the screen sends on show). */
    public static String getPositionTag(int sceneType) {
        switch (sceneType) {
            case 1000:
                return "913";
            case 2000:
                return "1086";
            case 3000:
                return "1313";
            default:
                return String.valueOf(sceneType);
        }
    }

    public static void reportEvent(Context context, AdActionType action, PageType page, String extInfo) {
        AdEventDispatcher.trackEvent(getSourceTag(true), action.value, "afd", page != null ? page.type : null,
                null, extInfo, "encourage");
    }

    public static void reportClick(Context context, PageType page, ClickEvent area, String extInfo) {
        AdEventDispatcher.trackEvent(getSourceTag(true), AdActionType.CLICK.value, "afd",
                page != null ? page.type : null, area != null ? area.value : null, extInfo, "encourage");
    }

    /** The close tips were shown at the given play position (milliseconds). */
    public static void reportCloseTips(Context context, PageType page, String positionMs, String extInfo) {
        AdEventDispatcher.trackEvent(getSourceTag(true), "close_tips", "afd", page != null ? page.type : null,
                positionMs, extInfo, "encourage");
    }

    /** The user left before the reward was earned. */
    public static void reportRewardNotComplete(int sceneType, String orientation, String logParams, String sourceTag) {
        AdEventDispatcher.trackEvent(TextUtils.isEmpty(sourceTag) ? getSourceTag(true) : sourceTag,
                "reward_not_complete", "afd", getPositionTag(sceneType), orientation, logParams, "encourage");
    }
}
