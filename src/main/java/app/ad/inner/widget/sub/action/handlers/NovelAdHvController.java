/*
 * Binds one ad card into a player view tree: it fills the cover, title, sign, detail and
 * download-button views found by id, and routes their clicks to listeners and to a shared action
 * target that reports events and opens permission or privacy pages. Most state is static, so all
 * instances share the current item, cover view, button views, player, handler and pending task;
 * only the root view and the autoplay flag belong to an instance. bindAd stores the target, source
 * id and URL lists that bindAdView later reuses when it attaches and starts the shared player in
 * the layout_player container. updateAdVisibility and releaseAd act on that shared player from
 * outside the binding flow.
 */
package app.ad.inner.widget.sub.action.handlers;

import app.novel.detail.NovelLog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvBlurBgView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.response.AppCard;
import app.core.novel.feature.task.base.NovelUtils;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.download.control.DetailViewBinder;
import app.download.control.DownloadController2;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;
import ad.inner.view.AdDispatcher;

/**
 * NovelAdHvController的状态保存在静态字段中，参数里记录了targetPlayer
 */
public class NovelAdHvController {

    public static AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Compared by reference in bindAdView to decide whether the player must be reset for a
     * different ad.
     */
    public static AppCard mAdItem;
    /**
     * Its tag holds a Boolean: false means the show has not been reported yet, and true means
     * bindAdView has already reported it.
     */
    public static NovelAdHvCoverView mCoverView;

    public static String mAdSourceId;
    public static List<String> mAdClickUrls;
    public static List<String> mAdImpressionUrls;
    /**
     * Built anew by each bindAd call; listeners read this field when clicked, so clicks act on the
     * most recently bound ad.
     */
    public static AdActionTarget mAdTarget;

    /**
     * Together with mHideTask this keeps at most one pending delayed task, because scheduleHide
     * cancels the old one before posting.
     */
    public static Handler mHandler;
    public static Runnable mHideTask;

    public static NovelAdInnerDetailBtnView mDetailBtnView;
    public static NovelAdInnerDownloadBtnView mDownloadBtnView;

    /**
     * bindAdView only reaches the attach and play steps while this shared player is non-null.
     */
    public static NovelAdHvPlayer mPlayer;

    public View mRootView;

    /**
     * Passed to every AdActionTarget and to the cover views' bindData.
     */
    public boolean mAutoPlay = false;

    public NovelAdHvController(boolean autoplay) {
        mAutoPlay = autoplay;
    }

    /**
     * Each findViewById may return null, and any view missing from the layout is skipped. The
     * bitmap variants get only data (title, sign text, button text, dispatcher), while the live
     * variants also get listeners.
     */
    public synchronized void bindAd(
            final AppCard item,
            View targetPlayer,
            String sid,
            List<String> clicks,
            List<String> imps) {
        // A null player view or item leaves all earlier state untouched. Past this check, the
        // target, ids and URL lists are replaced even if videoInfo turns out to be null below.
        if (null == targetPlayer || item == null) {
            return;
        }
        mAdTarget = new AdActionTarget(mAutoPlay, true, item, sid, clicks, imps);
        mAdSourceId = sid;
        mAdClickUrls = clicks;
        mAdImpressionUrls = imps;

        mRootView = targetPlayer;
        mAdItem = item;

        // Without videoInfo no views are bound, but the target, ids, URL lists, root view and item
        // above are already stored.
        if (mRootView == null || item.videoInfo == null) {
            return;
        }

        // bind cover view flush
        View innerLayout = targetPlayer.findViewById(R.id.inner_ad_root_layout);
        if (innerLayout != null) {
            innerLayout.setOnClickListener(new AdClickListener(this));
        }

        NovelAdHvCoverView coverViewB = mRootView.findViewById(R.id.cover_view_bitmap);
        mCoverView = mRootView.findViewById(R.id.cover_view);
        if (mCoverView != null) {
            // Resetting the tag to false makes the next bindAdView call report the show and
            // schedule the hide task.
            mCoverView.setTag(false);
        }

        // Both background layouts take their drawable from this one blur view, which is built from
        // the poster image.
        NovelAdHvBlurBgView bgView = new NovelAdHvBlurBgView(UbcUtils.getAppContext(), null);
        bgView.setDetailUrl(item.videoInfo.posterImage);
        RelativeLayout bgLayout = (RelativeLayout) mRootView.findViewById(R.id.novel_ad_hv_blur_bg_view);
        if (bgLayout != null) {
            bgLayout.setBackground(bgView.getBackgroundDrawable());
        }
        bgLayout = (RelativeLayout) mRootView.findViewById(R.id.novel_ad_hv_blur_bg_view_bitmap);
        if (bgLayout != null) {
            bgLayout.setBackground(bgView.getBackgroundDrawable());
        }

        if (coverViewB != null) {
            coverViewB.bindData(mAutoPlay, item.videoInfo.posterImage);
        }
        if (mCoverView != null) {
            mCoverView.bindData(mAutoPlay, item.videoInfo.posterImage);
            mCoverView.setOnClickListener(new AdClickListener(this));
        }

        // bind title view flush
        NovelAdInnerTitleView titleViewB = (NovelAdInnerTitleView) mRootView.findViewById(R.id.inner_ad_title_bitmap);
        NovelAdInnerTitleView titleView = (NovelAdInnerTitleView) mRootView.findViewById(R.id.inner_ad_title);
        if (titleViewB != null) {
            titleViewB.setTitle(item.title);
        }
        if (titleView != null) {
            titleView.setTitle(item.title);
            // Title clicks use ShowClickListener, whereas the root layout and cover use
            // AdClickListener.
            titleView.setOnClickListener(new ShowClickListener(this));
        }

        NovelAdInnerSignView signViewB = (NovelAdInnerSignView) mRootView.findViewById(R.id.inner_ad_sign_bitmap);
        NovelAdInnerSignView signView = (NovelAdInnerSignView) mRootView.findViewById(R.id.inner_ad_sign);
        if (signViewB != null) {
            signViewB.setSignText(item.name);
        }
        if (signView != null) {
            // These callbacks read the static mAdTarget when clicked, not the target built in this
            // call.
            signView.setSignText(item.name).setOnSignClickListener(new NovelAdInnerSignView.OnSignClickListener() {
                @Override
                public void onSignClick() {
                    if (mAdTarget != null) {
                        mAdTarget.openPermission();
                    }
                }
                @Override
                public void onPrivacyClick() {
                    if (mAdTarget != null) {
                        mAdTarget.openPrivacy();
                    }
                }
            });
        }

        mDetailBtnView = (NovelAdInnerDetailBtnView) mRootView.findViewById(R.id.inner_detail_btn_view);
        if (mDetailBtnView != null) {
            mDetailBtnView.setOnClickListener(new DownloadClickListener(this));
            mDetailBtnView.setDetailListener(new NovelAdInnerDetailBtnView.OnDetailClickListener() {
            });
        }

        NovelAdInnerDownloadBtnViewBitmap downloadBtnViewB = (NovelAdInnerDownloadBtnViewBitmap) mRootView.findViewById(R.id.inner_download_btn_view_bitmap);
        mDownloadBtnView = (NovelAdInnerDownloadBtnView) mRootView.findViewById(R.id.inner_download_btn_view);
        if (mDownloadBtnView != null) {
            String downloadBtnText = null;
            // The button text stays null unless operate and its description both exist. The same
            // text goes to the controller and to the bitmap button.
            if (item.operate != null && item.operate.description != null) {
                downloadBtnText = item.operate.description.text;
            }
            DetailViewBinder inter = new DetailViewBinder(item.appInfo, sid);
            AdDispatcher ref = new AdDispatcher(inter);
            // The controller is built from the item's app fields and started right after the live
            // button receives it.
            final DownloadController2 controller = AdViewFactory.createRequest(
                    item.name, item.userImg, item.apkName, item.docId,
                    item.downloadUrl, sid, downloadBtnText);
            mDownloadBtnView.setDownloadController(controller);
            controller.start();
            mDownloadBtnView.setDispatcher(ref);
            mDownloadBtnView.setButtonEventListener(new NovelAdInnerDownloadBtnView.ButtonEventListener() {
                @Override
                public void onButtonExposure() {
                    // On exposure the target records a text event and a click tagged with the
                    // novel-detail page and the button position.
                    if (mAdTarget != null) {
                        mAdTarget.reportText("addetailurl");
                        mAdTarget.reportClick(PageType.NOVELDETAIL, AdPosition.BUTTON);
                    }
                }

                @Override
                public void onDownloadClick() {
                    if (mAdTarget != null) {
                        mAdTarget.onDownloadClick();
                    }
                }
            });

            if (downloadBtnViewB != null) {
                downloadBtnViewB.setButtonText(downloadBtnText);
                // The bitmap button shares the same dispatcher instance as the live button.
                downloadBtnViewB.setDispatcher(ref);
            }
            mDownloadBtnView.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
            });
        }
    }

    /**
     * 重现绑定数据的位置的广告，如果改变的绑定数据的目标位置
     */
    public static void rebindAdView(NovelAdHvController controller, final AppCard item, View targetPlayer) {
        // Delegates to the instance method so the given controller's own root view and autoplay
        // flag are used.
        controller.bindAdView(item, targetPlayer);
    }

    /**
     * Returns early on null arguments or when the view has no layout_player. Any exception is
     * caught and logged, and by then mAdItem and mRootView may already point to the new item and
     * view.
     */
    public final void bindAdView(final AppCard item, View targetPlayer) {
        if (null == item || null == targetPlayer) {
            return;
        }
        try {
            final ViewGroup videoLayout = (ViewGroup) targetPlayer.findViewById(R.id.layout_player);
            if (null == videoLayout) {
                return;
            }
            // Reference comparison: an equal but separate AppCard still counts as a change.
            boolean isAdChanged = (mAdItem != item);
            mAdItem = item;
            mRootView = targetPlayer;

            if (mCoverView != null) {
                Object tag = mCoverView.getTag();
                // A missing or non-Boolean tag counts as shown, so nothing is reported and no hide
                // task is scheduled.
                boolean shown = true;
                if (tag != null && tag instanceof Boolean) {
                    shown = (boolean) tag;
                }
                if (!shown) {
                    mCoverView.setTag(true);
                    if (mAdTarget != null) {
                        mAdTarget.onShow();
                    }
                    scheduleHide();
                }
            }

            if (null == mPlayer) {
                UbcUtils.getAppContext();
                throw null;
            } else if (isAdChanged) {
                // 广告变化时释放并重置播放器
                if (mPlayer.isPlaying()) {
                    mPlayer.setMuted(true);
                }
                mPlayer.release();
                mPlayer.reset();
                UbcUtils.getAppContext();
                throw null;
            } else if (mPlayer.isPlaying()) {
                return;
            }
            // When ads are disabled, the method stops before the player is attached to the layout.
            if (!com.baidu.searchbox.media.NovelAdManager.isAdEnabled()) {
                return;
            }
            mPlayer.attachView(videoLayout);

            // A completed player is attached but not restarted. A paused one preloads its URL,
            // sets status 0, shows its controls and returns without play.
            if (!mPlayer.isCompleted()) {
                if (mPlayer.isPaused()) {
                    AdViewFactory.preloadVideo(mPlayer.getVideoUrl());
                    mPlayer.getVideoUrl();
                    mPlayer.setStatus(0);
                    mPlayer.showControls();
                    return;
                }
                // A fresh start builds two new targets from the source id and URL lists stored by
                // the last bindAd, not from values tied to this item.
                mPlayer.setFullScreen(true);
                AdViewFactory.preloadVideo(mPlayer.getVideoUrl());
                mPlayer.getVideoUrl();
                mPlayer.setAdModel(app.anim.layer.support.AdTarget.toBookInfo(item, mAdSourceId));
                mPlayer.attachTarget(
                        new AdActionTarget(mAutoPlay, true,
                                item, mAdSourceId, mAdClickUrls, mAdImpressionUrls),
                        new BottomAdContainer(this));
                mPlayer.setDownloadTarget(
                        new AdActionTarget(mAutoPlay, true,
                                item, mAdSourceId, mAdClickUrls, mAdImpressionUrls));
                mPlayer.play();
            }
        } catch (Exception e) {
            NovelLog.logDebug(e.getMessage());
        }
    }

    /**
     * Acts only when the player is playing, paused or completed. The flag doubles as the mute
     * value, so true mutes. Only true also resets the cover tag (which re-arms the show report),
     * cancels the pending task and stops both button views. False just unmutes.
     */
    public static void updateAdVisibility(boolean show) {
        NovelBaseVideoPlayer c = mPlayer;
        if (c != null && (c.isPlaying() || mPlayer.isPaused() || mPlayer.isCompleted())) {
            mPlayer.setMuted(show);
            if (show) {
                if (mCoverView != null) {
                    mCoverView.setTag(false);
                }
                if (mHandler != null && mHideTask != null) {
                    mHandler.removeCallbacks(mHideTask);
                }
                // Dropping the handler makes the next scheduleHide create a fresh one.
                mHandler = null;
                if (mDetailBtnView != null) {
                    mDetailBtnView.stop();
                }
                if (mDownloadBtnView != null) {
                    mDownloadBtnView.stop();
                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper and throws on a thread without one. Here
     * that exception is caught and logged, and no task is posted.
     */
    public static void scheduleHide() {
        try {
            if (mHandler != null && mHideTask != null) {
                mHandler.removeCallbacks(mHideTask);
            }
            mHideTask = new ButtonsRefresher();
            mHandler = new Handler();
            // Runs a ButtonsRefresher 3000 ms later. Calling again within that window cancels the
            // earlier post and restarts the delay.
            mHandler.postDelayed(mHideTask, 3000);
        } catch (Exception e) {
            NovelLog.logDebug(e.toString());
        }
    }

    /**
     * Does nothing unless the player is playing. The two flags are independent, so both records
     * can be written in one call, and each also needs mAdTarget to be non-null.
     */
    public static void releaseAd(boolean report, boolean closeADAndReport) {
        NovelBaseVideoPlayer c = mPlayer;
        if (c != null && c.isPlaying()) {
            mPlayer.hideCover();
            if (report && mAdTarget != null) {
                mAdTarget.recordCoverShow(mPlayer);
            }
            if (closeADAndReport && mAdTarget != null) {
                mAdTarget.recordDetailShow(mPlayer);
            }
        }
    }
}
