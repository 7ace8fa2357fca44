/*
 * Binds an inner-reader video ad card to its layout and drives one player, cover and set of
 * buttons that every instance shares through static fields. bindAd must run first: it creates the
 * action target, stores the ad id and flags, and wires the cover, title, sign and button views.
 * bindAdView then attaches the player to the layout_player container and starts or resumes
 * playback, showing the cover once per reset of its tag. scheduleCoverHide posts a delayed
 * runnable on a new Handler; handleCoverVisibility(true) cancels it, stops both buttons and
 * reports the show time once through reportCoverShow. recordShows forwards cover and detail show
 * records only while the player is playing.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.download.control.DetailViewBinder;
import app.download.control.DownloadController2;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;
import ad.inner.view.AdDispatcher;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;
import ad.response.AppCard;
import app.core.novel.feature.task.base.NovelUtils;
import app.data.model.FeatureFlags;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

public class NovelAdInnerCoverController {

    /**
     * A new Handler is created by each scheduleCoverHide call, and handleCoverVisibility(true)
     * sets this to null; together with hideRunnable it lets a pending hide be cancelled.
     */
    public static Handler handler = null;
    /**
     * Replaced on every bindAd. The listeners read this static field when an event fires, so
     * events are reported against the ad bound most recently, not necessarily the one whose view
     * was clicked.
     */
    public static AdActionTarget adState = null;
    /**
     * Holds the flags passed to bindAd; when allowSync is set, retryCount replaces the default
     * hide delay.
     */
    public static FeatureFlags adModel = null;
    public static String adId = null;

    /**
     * bindAdView compares this by reference to decide whether the player must be released for a
     * new ad.
     */
    public static AppCard currentAdInfo = null;
    public static Runnable hideRunnable = null;
    public static NovelAdHvPlayer hvPlayer = null;
    /**
     * The tag holds a Boolean. It is false after bindAd or handleCoverVisibility(true), and true
     * once bindAdView has shown the cover and scheduled its hide.
     */
    public static NovelAdHvCoverView coverView = null;

    public static AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Passed into every AdActionTarget and into the cover views' bindData.
     */
    public boolean showCover = true;
    /**
     * The last view bound through bindAd or bindAdView; onRootClick acts only when its argument is
     * this exact instance.
     */
    public View rootView;

    public static NovelAdInnerDetailBtnView detailBtnView = null;
    public static NovelAdInnerDownloadBtnView downloadBtnView = null;

    public NovelAdInnerCoverController(boolean showCover) {
        super();
        this.showCover = showCover;
    }

    // 定时隐藏封面
    public static void scheduleCoverHide() {
        try {
            // Removing the old runnable first leaves at most one hide pending; without this step,
            // repeated calls would queue several hides.
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }

            hideRunnable = new ViewButtonsRefresher();

            // The no-argument Handler binds to the calling thread's Looper, so this needs a thread
            // with a Looper; otherwise the constructor throws, and the exception is only logged
            // below.
            handler = new Handler();
            int delayTime = 3000;
            // For example, allowSync true with retryCount 5000 hides after 5000 ms; allowSync
            // false or no flags keeps 3000 ms.
            if (adModel != null && adModel.allowSync) {
                delayTime = adModel.retryCount;
            }
            handler.postDelayed(hideRunnable, delayTime);

        } catch (Exception e) {
            NovelLog.logDebug(e.toString());
        }
    }

    // 上报封面展示时长
    public static void reportCoverShow(AdPosition position) {
        // The reported flag makes this one-shot per AdActionTarget; the next bindAd creates a
        // fresh target, which allows reporting again.
        if ( adState != null && !adState.reported) {
            adState.reported = true;
            // If startTime was never set, it is set now, so the reported duration is near 0 rather
            // than the whole epoch time in milliseconds.
            if (adState.startTime == 0L) {
                adState.startTime = System.currentTimeMillis();
            }
            // reported is already true even when this is disabled, so no later call reports for
            // this target.
            if (adState.enabled) {
                // Duration example: startTime 10000 and a current time of 13500 report 3500 ms.
                StatsReporter.reportShowTime(
                        PageType.NOVELDETAIL,
                        position,
                        adState.adId,
                        System.currentTimeMillis() - adState.startTime);
            }
        }
    }

    // 控制封面显示隐藏
    public static void handleCoverVisibility(boolean show) {
        // Acts only once the player has started (playing, paused or completed); before that the
        // call does nothing, including the show-time report.
        if (hvPlayer != null &&
                (hvPlayer.isPlaying() || hvPlayer.isPaused() || hvPlayer.isCompleted())) {

            // Mutes while the cover is shown and unmutes when it is hidden.
            hvPlayer.setMuted(show);

            if (show) {
                if (coverView != null) {
                    // Resetting the tag to false lets the next bindAdView show the cover again and
                    // reschedule its hide.
                    coverView.setTag(false);
                }

                if (handler != null && hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                // With handler null, the next scheduleCoverHide starts from a fresh Handler.
                handler = null;

                if (detailBtnView != null) {
                    detailBtnView.stop();
                }

                if (downloadBtnView != null) {
                    downloadBtnView.stop();
                }

                // Only the first call for the current target sends a report; later calls see
                // reported set.
                reportCoverShow(AdPosition.TITLE);
            }
        }
    }

    // 绑定广告提交给播放器
    public final void bindAdView(AppCard currentAdInfo,
                            View rootView) {
        if (currentAdInfo == null ||
                rootView == null) {
            return;
        }

        try {
            ViewGroup videoContainer = (ViewGroup) rootView.findViewById(R.id.layout_player);
            if (videoContainer == null) {
                return;
            }

            // This is a reference comparison, so an equal but distinct AppCard still counts as a
            // new ad.
            boolean newAd = NovelAdInnerCoverController.currentAdInfo != currentAdInfo;
            NovelAdInnerCoverController.currentAdInfo = currentAdInfo;
            this.rootView = rootView;

            //控制cover显隐
            if (coverView != null) {
                Object tag = coverView.getTag();
                // Only a tag of exactly Boolean false shows the cover; a null or true tag skips
                // this, so the cover shows once per reset.
                if (tag != null && (tag instanceof Boolean) && (false == (Boolean) tag)) {
                    coverView.setTag(true);
                    if (adState != null) {
                        adState.onShow();
                    }

                    scheduleCoverHide();
                }
            }

            if (hvPlayer == null) {
                UbcUtils.getAppContext();
                throw null;
            }

            // For a changed ad, a playing player is muted before it is released and reset.
            if (newAd) {
                if (hvPlayer.isPlaying()) {
                    hvPlayer.setMuted(true);
                }

                hvPlayer.release();
                hvPlayer.reset();
                UbcUtils.getAppContext();
                throw null;
            } else {
                // For the same ad, a player that is already playing is left untouched.
                if (hvPlayer.isPlaying()) {
                    return;
                }
            }

            // Playback setup runs only while ads are enabled. The player is attached to the
            // container first, so it sits in the current layout even when it has completed.
            if (com.baidu.searchbox.media.NovelAdManager.isAdEnabled()) {
                hvPlayer.attachView(videoContainer);

                if (hvPlayer.isCompleted()) {
                    return;
                }

                // A paused player gets status 0 and its controls shown instead of a restart; only
                // a player in no other state gets the full setup and play below.
                if (hvPlayer.isPaused()) {
                    AdViewFactory.preloadVideo(hvPlayer.getVideoUrl());

                    hvPlayer.getVideoUrl();
                    hvPlayer.setStatus(0);
                    hvPlayer.showControls();
                } else {
                    hvPlayer.setFullScreen(true);

                    AdViewFactory.preloadVideo(hvPlayer.getVideoUrl());

                    hvPlayer.getVideoUrl();

                    hvPlayer.setAdModel(app.anim.layer.support.AdTarget.toBookInfo(currentAdInfo,adId));

                    // These targets are new AdActionTarget instances, separate from the static
                    // adState, so the player's reported state is not shared with reportCoverShow.
                    hvPlayer.attachTarget(new AdActionTarget(showCover, false, currentAdInfo, adId, null, null), new DetailAdWrapper(NovelAdInnerCoverController.this));

                    hvPlayer.setDownloadTarget(new AdActionTarget(
                            showCover,
                            false,
                            currentAdInfo,
                            adId,
                            null,
                            null));

                    hvPlayer.play();
                }
            }
        } catch (Exception e) {
            NovelLog.logDebug(e.getMessage());
        }
    }

    public static void bindAdViewFor(NovelAdInnerCoverController controller,
                                     AppCard currentAdInfo,
                                     View rootView) {
        // Static entry point that delegates to the given instance.
        controller.bindAdView(currentAdInfo, rootView);
    }

    public static View getRootView(NovelAdInnerCoverController controller) {
        return controller.rootView;
    }

    // 数据上报
    public static void recordShows(boolean reportCover, boolean reportDetail) {
        // Hides the cover and forwards records only while playing; each record also requires
        // adState.
        if (hvPlayer != null &&  hvPlayer.isPlaying()) {
            hvPlayer.hideCover();
            if (reportCover && adState != null) {
                adState.recordCoverShow(hvPlayer);
            }
            if (reportDetail && adState != null) {
                adState.recordDetailShow(hvPlayer);
            }
        }
    }

    // 绑定广告视图
    public synchronized void bindAd(AppCard adModel,
                                    View rootView,
                                    String adId,
                                    FeatureFlags params) {
        if (rootView == null || adModel == null) {
            return;
        }

        // The new target replaces the previous one, so every listener wired earlier now acts on
        // this ad.
        adState =
                new AdActionTarget(
                        showCover,
                        false,
                        adModel,
                        adId,
                        null,
                        null);

        // These static assignments happen before the videoInfo check, so even a non-video ad
        // becomes the current one.
        NovelAdInnerCoverController.adId = adId;
        NovelAdInnerCoverController.adModel = params;
        this.rootView = rootView;

        NovelAdInnerCoverController.currentAdInfo = adModel;

        // Views are wired only for video ads; without videoInfo, only the shared state above
        // changes.
        if (rootView != null && adModel.videoInfo != null) {
            View rootLayout = rootView.findViewById(R.id.inner_ad_root_layout);
            if (rootLayout != null) {
                rootLayout.setOnClickListener(new RecordClickListener(this));
            }

            NovelAdHvCoverView bitmapCoverView = (NovelAdHvCoverView) this.rootView.findViewById(R.id.cover_view_bitmap);

            // coverView is static, so binding another root replaces the cover that bindAdView and
            // handleCoverVisibility control.
            coverView = (NovelAdHvCoverView) this.rootView.findViewById(R.id.cover_view);
            if (coverView != null) {
                // A false tag marks the cover as not yet shown, so the first bindAdView shows it
                // and schedules its hide.
                coverView.setTag(false);
            }

            // The bitmap variants get the same data as the live views but no click listeners.
            if (bitmapCoverView != null) {
                bitmapCoverView.bindData(showCover, adModel.videoInfo.posterImage);
            }
            if (coverView != null) {
                coverView.bindData(showCover, adModel.videoInfo.posterImage);
                coverView.setOnClickListener(new RecordClickListener(this));
            }

            NovelAdInnerTitleView titleBitmapView = (NovelAdInnerTitleView) this.rootView.findViewById(R.id.inner_ad_title_bitmap);
            NovelAdInnerTitleView titleView = (NovelAdInnerTitleView) this.rootView.findViewById(R.id.inner_ad_title);
            if (titleBitmapView != null) {
                titleBitmapView.setTitle(adModel.title);
            }
            if (titleView != null) {
                titleView.setTitle(adModel.title);
                titleView.setOnClickListener(new DetailClickListener(this));
            }

            NovelAdInnerSignView signBitmapView = (NovelAdInnerSignView) this.rootView.findViewById(R.id.inner_ad_sign_bitmap);
            NovelAdInnerSignView signView = (NovelAdInnerSignView) this.rootView.findViewById(R.id.inner_ad_sign);
            if (signBitmapView != null) {
                signBitmapView.setSignText(adModel.appInfo);
            }
            if (signView != null) {
                signView.setSignText(adModel.appInfo)
                        .setOnSignClickListener(new NovelAdInnerSignView.OnSignClickListener() {
                    @Override
                    public void onSignClick() {
                        // Reads adState when the click happens, not when the listener was created.
                        if (adState != null) {
                            adState.openPermission();
                        }
                    }

                    @Override
                    public void onPrivacyClick() {
                        if (adState != null) {
                            adState.openPrivacy();
                        }
                    }
                });
            }

            // detailBtnView is static and is stopped by handleCoverVisibility(true).
            detailBtnView = (NovelAdInnerDetailBtnView) this.rootView.findViewById(R.id.inner_detail_btn_view);
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new ReportClickListener(this));
                detailBtnView.setDetailListener(new NovelAdInnerDetailBtnView.OnDetailClickListener() {
                });
            }

            NovelAdInnerDownloadBtnViewBitmap downloadBtnViewBitmap = (NovelAdInnerDownloadBtnViewBitmap) this.rootView.findViewById(R.id.inner_download_btn_view_bitmap);
            downloadBtnView = (NovelAdInnerDownloadBtnView) this.rootView.findViewById(R.id.inner_download_btn_view);
            // Download wiring needs the live button; the bitmap button is set up only inside this
            // branch.
            if (downloadBtnView != null) {
                // Stays null when operate or its button is missing.
                String btnText = null;
                if (adModel.operate != null
                        && adModel.operate.button != null) {
                    btnText = adModel.operate.button.text;
                }
                DetailViewBinder binder = new DetailViewBinder(adModel.appInfo, adId);

                // The live and bitmap buttons share this one dispatcher.
                AdDispatcher detailItem = new AdDispatcher(binder);

                DownloadController2 downloadRequest = AdViewFactory.createRequest(adModel.name, adModel.userImg, adModel.apkName, adModel.docId, adModel.downloadUrl, adId, btnText);

                // The request is attached to the button before start, so the button is already
                // bound when the request starts.
                downloadBtnView.setDownloadController(downloadRequest);
                downloadBtnView.setDispatcher(detailItem);
                downloadRequest.start();

                downloadBtnView.setButtonEventListener(new NovelAdInnerDownloadBtnView.ButtonEventListener() {
                    @Override
                    public void onButtonExposure() {
                        if (adState != null) {
                            // Exposure reports a text event plus a BUTTON-position click for the
                            // NOVELDETAIL page.
                            adState.reportText("addetailurl");
                            adState.reportClick(PageType.NOVELDETAIL, AdPosition.BUTTON);
                        }
                    }

                    @Override
                    public void onDownloadClick() {
                        if (adState != null) {
                            adState.onDownloadClick();
                        }
                    }

                });
                if (downloadBtnViewBitmap != null) {
                    // btnText may be null here when the ad has no operate button.
                    downloadBtnViewBitmap.setButtonText(btnText);
                    downloadBtnViewBitmap.setDispatcher(detailItem);
                }
                downloadBtnView.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
                });
            }
        }
    }

    public void onRootClick(AppCard adModel, View rootView) {
        // Acts only for the root view last bound to this instance; the task is run through
        // CursorCloser.runOnUiThread.
        if (rootView != null && rootView == this.rootView) {
            CursorCloser.runOnUiThread(new AdLoadTask(NovelAdInnerCoverController.this, adModel));
        }
    }
}
