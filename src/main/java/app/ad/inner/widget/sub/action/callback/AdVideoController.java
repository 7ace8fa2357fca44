/*
 * Drives one shared video ad player on a novel page, with the player, ad card, stats target,
 * source key and cover view kept in static fields so every controller instance and static helper
 * sees the same state. bind stores the card and a fresh stats target, then fills the cover,
 * download-info and bottom banner views. playAd then attaches the player to the layer container
 * and either starts it or stops it, depending on whether ads are enabled and what state the player
 * is in. pauseAds, setControlsVisible and reportAdExit act on that same static state, and the
 * show-time report fires at most once per stats target.
 */
package app.ad.inner.widget.sub.action.callback;

import android.view.View;
import android.view.ViewGroup;

import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.download.control.DetailViewBinder;
import app.download.control.DownloadController2;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvCoverView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvDownloadAppInfoView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvBottomViewSmall;
import com.example.novelaarmerge.R;

import app.data.model.FeatureFlags;
import app.tts.model.AppInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import app.novel.detail.NovelLog;
import ad.response.AppCard;
import app.core.novel.feature.task.base.NovelUtils;

/**
 * 广告视频播放控制器
 */
public class AdVideoController {

    /**
     * Shared by all instances. The static helpers do nothing when it is null, while playAd ends
     * through its catch block.
     */
    public static NovelAdVvPlayer videoPlayer;

    public FeatureFlags adCallback;

    /**
     * rootview
     */
    public View rootView;
    /**
     * 当前绑定的广告
     */
    public static AppCard currentItem;
    /**
     * 是否是详情页
     */
    public boolean detailMode;

    /**
     * 当前控制器对应的EventSource
     */
    public static String sourceKey;

    /**
     * 当前实体的统计信息
     */
    public static AdActionTarget adStats;

    /**
     * 广告封面视图
     */
    public static NovelAdVvCoverView coverView;

    /**
     * detailMode is passed into every AdActionTarget and view binding this controller creates.
     */
    public AdVideoController(boolean detailMode) {
        this.detailMode = detailMode;
    }

    /**
     * Reports how long the ad was shown, at most once per stats target, because the reported flag
     * is set before the enabled check. If startTime is 0, it is set to now, so the duration is
     * about 0. For example, startTime 1000 and now 4000 give 3000 ms.
     */
    public static void reportAdExit(AdPosition position){
        if (adStats != null && !adStats.reported){
            adStats.reported = true;
            if (adStats.startTime == 0){
                adStats.startTime = System.currentTimeMillis();
            }
            if (adStats.enabled){
                StatsReporter.reportShowTime(
                        PageType.NOVELDETAIL,
                        position,
                        adStats.adId,
                        System.currentTimeMillis() - adStats.startTime);
            }
        }
    }

    /**
     * 暂停广告
     * @param pauseEvent 是否上报pause事件
     * @param resumeEvent 是否上报resume事件
     */
    public static void pauseAds(boolean pauseEvent, boolean resumeEvent){
        // Only a player that is currently playing is paused and recorded. A paused or idle player
        // is left unchanged.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pausePlayback();
            // The two flags are independent, so both records can happen in one call.
            if (pauseEvent && adStats != null){
                adStats.recordCoverShow(videoPlayer);
            }
            if (resumeEvent && adStats != null){
                adStats.recordDetailShow(videoPlayer);
            }
        }
    }

    public static void setControlsVisible(boolean visible) {
        if (videoPlayer == null) {
            return;
        }
        // An idle player, one that is neither playing, prepared nor ended, gets no visibility
        // change and triggers no report.
        if ((videoPlayer.isPlaying()
                || videoPlayer.isPrepared()
                || videoPlayer.isEnded())) {
            videoPlayer.updateVisibility(visible);
            if (visible) {
                // Setting the tag back to false lets the next playAd count a cover show again
                // through adStats.onShow.
                if (coverView != null) {
                    coverView.setTag(false);
                }
                reportAdExit(AdPosition.TITLE);
            }

        }

    }

    /**
     * Binds download info only when the binder reports isFavorite. The same binder goes to the
     * info view inside both the normal and the bitmap container, whichever exist.
     */
    public final void bindDownloadAppInfo(View rootView, AppCard elem, String eventSource) {
        if (elem == null) {
            return;
        }
        final DetailViewBinder detailViewBinder =
                new DetailViewBinder(elem.appInfo, eventSource);
        if (detailViewBinder.isFavorite()) {
            View containerView = rootView.findViewById(
                    R.id.ad_view_container);
            View containerViewBitmap = rootView.findViewById(
                    R.id.ad_view_container_bitmap);
            if (containerView != null) {
                NovelAdVvDownloadAppInfoView downloadAppInfoView =
                        (NovelAdVvDownloadAppInfoView) containerView
                                .findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
                if (downloadAppInfoView != null) {
                    downloadAppInfoView.bindAdInfo(detailViewBinder);
                }
            }
            if (containerViewBitmap != null) {
                NovelAdVvDownloadAppInfoView downloadAppInfoView =
                        (NovelAdVvDownloadAppInfoView) containerViewBitmap
                                .findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
                if (downloadAppInfoView != null) {
                    downloadAppInfoView.bindAdInfo(detailViewBinder);
                }
            }

        }
    }

    public final void playAd(AppCard elem, View rootView) {
        try {
            if (elem == null || rootView == null) {
                return;
            }

            // Without the layer_player container there is nothing to attach the player to, so the
            // method returns before touching any state.
            ViewGroup adContainer = (ViewGroup) rootView
                    .findViewById(R.id.layout_player);

            if (adContainer == null) {
                return;
            }

            // Compares by reference, so an equal but different AppCard object counts as a new
            // item.
            boolean newitem = (currentItem != elem);
            currentItem = elem;
            this.rootView = rootView;
            // The cover tag works as a flag: false means the show has not been counted yet. It is
            // switched to true so onShow runs once per reset. Tags that are missing or not Boolean
            // are ignored.
            if (coverView != null) {
                Object obj = coverView.getTag();
                if (obj != null && obj instanceof Boolean) {
                    if (!(boolean) obj) {
                        coverView.setTag(true);
                        if (adStats != null) {
                            adStats.onShow();
                        }
                    }
                }
            }
            if (videoPlayer == null) {
                UbcUtils.getAppContext();
                // 交由下方 catch 记录
                throw new NullPointerException();
            }

            // On a new item, the player is reset and ended, and the throw below exits through the
            // catch, so nothing plays on this call. currentItem is already updated, so the next
            // call with the same card takes the playing path.
            if (newitem) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.updateVisibility(true);
                }
                videoPlayer.reset();
                videoPlayer.onPlayEnd();
                UbcUtils.getAppContext();
                // 交由下方 catch 记录
                throw new NullPointerException();
            }
            // A player that is already playing is not attached or restarted a second time.
            if (videoPlayer.isPlaying()) {
                return;
            }
            videoPlayer.attachTo(adContainer);

            // Inside the enabled branch, an ended player is attached but not restarted.
            if (com.baidu.searchbox.media.NovelAdManager.isAdEnabled()) {
                if (!videoPlayer.isEnded()) {

                    // A prepared player restarts from position 0. Otherwise autoplay is set and
                    // the listeners are registered before the player is started.
                    if(videoPlayer.isPrepared()){

                        AdViewFactory.preloadVideo(videoPlayer.getSource());
                        videoPlayer.getSource();
                        videoPlayer.seekTo(0);
                        videoPlayer.play();
                    } else {
                        videoPlayer.setAutoPlay(true);

                        AdViewFactory.preloadVideo(videoPlayer.getSource());
                        videoPlayer.getSource();

                        // Event data and listeners are registered before play, so the first
                        // playback events reach the new AdActionTarget instances.
                        videoPlayer.onVideoEvent(
                                app.anim.layer.support.AdTarget.toBookInfo(elem, sourceKey));
                        // 播放事件监听回调
                        videoPlayer.onPlayerInfo(
                                new AdActionTarget(detailMode, true, elem, sourceKey, null, null),
                                new AdActionTarget(detailMode, true, elem, sourceKey, null, null),
                                new AdTargetImpl(this));
                        videoPlayer.onFrameRendered(new AdActionTarget(detailMode, true, elem, sourceKey, null, null));
                        videoPlayer.play();
                    }
                }
            } else {
                // With ads disabled, listeners are still registered for a fresh player, and the
                // player is then stopped in every case.
                if (!videoPlayer.isEnded()
                        && !videoPlayer.isPrepared()) {
                    videoPlayer
                            .onPlayerInfo(
                                    new AdActionTarget(detailMode, true, elem, sourceKey, null, null),
                                    new AdActionTarget(detailMode, true, elem, sourceKey, null, null),
                                    new AdTargetImpl(this));
                }
                videoPlayer.stop();
            }
        } catch (Exception e) {
            // Only the message is logged. For the bare NullPointerException thrown above, that
            // message can be null.
            NovelLog.logError(e.getMessage());
        }

    }

    /**
     * 绑定广告数据与视图
     */
    public synchronized void bind(AppCard elem, View rootView, String sourceKey, FeatureFlags flags) {

        if (rootView == null || elem == null) {
            return;
        }
        // A new stats target per bind resets the reported flag and startTime, so reportAdExit can
        // report once more for this card.
        adStats = new AdActionTarget(detailMode, true, elem, sourceKey, null, null);
        AdVideoController.sourceKey = sourceKey;
        adCallback = flags;
        this.rootView = rootView;
        AdVideoController.currentItem = elem;
        // Views are bound only when the card has video info. The stats target, source key and
        // current item are replaced either way.
        if (elem.videoInfo != null) {

            NovelAdVvCoverView coverViewBitmap = (NovelAdVvCoverView) rootView
                    .findViewById(R.id.cover_view_bitmap);
            coverView = (NovelAdVvCoverView) this.rootView
                    .findViewById(R.id.cover_view);
            if (coverView != null) {
                // Marks this cover's show as not yet counted for the next playAd.
                coverView.setTag(false);
            }

            if (coverViewBitmap != null){
                coverViewBitmap.bindAd(detailMode,
                        elem.videoInfo.posterImage);
            }
            // currentItem was just set to elem, so this uses the same poster as the bitmap cover.
            if (coverView != null) {
                coverView.bindAd(detailMode,
                        currentItem.videoInfo.posterImage);
                coverView.setOnClickListener(new AdUrlClickListener(this));
            }
            bindDownloadAppInfo(this.rootView, elem, sourceKey);
            View adButtonView = this.rootView
                    .findViewById(R.id.mask_bottom_view_bitmap);
            // The small and large bottom views receive identical arguments. Any other view type
            // with this id is left unbound.
            if (adButtonView != null) {
                if (adButtonView instanceof NovelAdVvBottomViewSmall) {
                    DownloadController2 downloadController = null;
                    // A download controller is built only for this style. Every other style passes
                    // null. The source key is stored as the package name.
                    if ("largeVideoDownloadVertical".equals(elem.style)) {
                        AppInfo info = new AppInfo();
                        info.title = elem.name;
                        info.downloadUrl = elem.downloadUrl;
                        info.apkName = elem.apkName;
                        info.docId = elem.docId;
                        info.iconUrl = elem.userImg;
                        info.packageName = sourceKey;
                        downloadController = new DownloadController2(info);
                    }
                    ((NovelAdVvBottomViewSmall) adButtonView).bindAd(true,
                            elem.videoInfo.appName, elem.videoInfo.title,
                            elem.videoInfo.bannerTitle, downloadController, null, null, null, null);

                } else if (adButtonView instanceof NovelAdVvBottomViewLarge) {
                    DownloadController2 downloadController = null;
                    if ("largeVideoDownloadVertical".equals(elem.style)) {
                        AppInfo info = new AppInfo();
                        info.title = elem.name;
                        info.downloadUrl = elem.downloadUrl;
                        info.apkName = elem.apkName;
                        info.docId = elem.docId;
                        info.iconUrl = elem.userImg;
                        info.packageName = sourceKey;
                        downloadController = new DownloadController2(info);
                    }
                    ((NovelAdVvBottomViewLarge) adButtonView).bindAd(true,
                            elem.videoInfo.appName, elem.videoInfo.title,
                            elem.videoInfo.bannerTitle, downloadController, null, null, null, null);

                }
            }

            // The player may not exist yet at bind time. In that case playAd registers the same
            // event data later when it starts a fresh player.
            if (videoPlayer != null) {
                videoPlayer.onVideoEvent(app.anim.layer.support.AdTarget.toBookInfo(elem, sourceKey));
            }


        }

    }


    /**
     * Acts only when rootView is the same instance stored by playAd or bind, so visibility events
     * for other recycled views are ignored.
     */
    public void onItemVisible(AppCard appCard, View rootView) {
        if (rootView != null
                && rootView == this.rootView) {
            CursorCloser.post(new AdHostTargetRunnable(this, appCard));
        }
    }

}
