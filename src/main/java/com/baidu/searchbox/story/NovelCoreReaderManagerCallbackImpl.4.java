package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.base.runtime.context.AppContextHolder;

import novelapp.module.story.base.callback.impl.BaseReaderManagerCallback;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.piracy.PiratedNovelBridge;
import novelapp.module.story.reader.ad.video.chapter.ChapterVideoAdHolder;
import novelapp.module.story.reader.ad.video.page.PageVideoAdHolder;
import novelapp.module.story.reader.event.bus.ReaderEventBus;
import novelapp.module.story.reader.events.ChapterChangedEvent;

import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import novelsdk.core.reader.business.NovelUtils;
import app.novel.reader.ReaderStateRunnable;
import app.novel.reader.RewardManager;
import ad.fetch.NovelForceAdUtils;
import novelsdk.core.reader.business.banner.manager.BannerManager;
import novelsdk.core.reader.business.banner.manager.ReaderTaskManager;
import ad.response.AbstractNovelModel;
import novelsdk.core.reader.common.stat.reader.open.ReadStatReporter;
import novelsdk.core.reader.common.storage.sp.impl.base.util.NovelSharedPrefs;
import app.novel.shelf.tab.BookShelfManager;

public class NovelCoreReaderManagerCallbackImpl extends BaseReaderManagerCallback implements ReaderViewBridge {

    public static boolean isNotifyEnabled = false;
    public BusMarker mConfig;
    public Context context;

    public static class CallbackStub implements AdStateListener {
        public CallbackStub(ReaderStateRunnable readerStateRunnable) {
        }
    }

    /**
     * Resets reader, reward and ad state after a chapter change. Returns early on a null book or a
     * book id that parses to zero or below, so nothing is touched for those.
     */
    @Override
    public void onChapterChanged(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }

        long gid = NovelUtils.parseBookId(bookInfo.bookId);
        if (gid <= 0) {
            return;
        }

        // Books of type 4 and 5 stay on the shelf; every other type is removed.
        if (bookInfo.type != 4 && bookInfo.type != 5) {
            BookShelfManager.getInstance().removeBookFromShelf(context, gid, false);
        }

        NovelUtils.resetTailAdState(context);

        RewardManager.getInstance().clearPendingReward(null);
        RewardManager.getInstance().stopRewardTimer();

        ReaderManager readerViewController = ReaderManager.getInstance(UbcUtils.getAppContext());
        // Ad videos are handled only while the reader param "is_ad_showing" is exactly "1". A
        // missing param counts as not showing.
        if (readerViewController != null && TextUtils.equals("1", readerViewController.getParam("is_ad_showing"))) {
            NovelForceAdUtils.readCachedAdState();
            if (NovelUtils.isLoggedIn()) {
                NovelBaseVideoPlayer novelBaseVideoPlayer = ChapterVideoAdHolder.videoPlayer;
                if (novelBaseVideoPlayer != null) {
                    // A playing video is paused. A stopped one that needs replay is restarted, and
                    // one needing neither is left alone.
                    if (novelBaseVideoPlayer.isPlaying()) {
                        ChapterVideoAdHolder.videoPlayer.pause();
                    } else if (ChapterVideoAdHolder.videoPlayer.needReplay()) {
                        // restart the ad video muted, with a freshly built video series
                        ChapterVideoAdHolder.videoPlayer.setMuted(true);
                        // The holder is detached from its current parent before the restart.
                        PiratedNovelBridge.removeFromParent(ChapterVideoAdHolder.videoPlayer.getVideoHolder());
                        ChapterVideoAdHolder.videoPlayer.getVideoHolder();
                        ChapterVideoAdHolder.videoPlayer.setVideoSeries(PiratedNovelBridge.buildVideoSeries(ChapterVideoAdHolder.adModel, ChapterVideoAdHolder.adInfo));
                        ChapterVideoAdHolder.videoPlayer.start();
                    }
                }

                NovelBaseVideoPlayer videoPlayer = PageVideoAdHolder.videoPlayer;
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        PageVideoAdHolder.videoPlayer.pause();
                    } else if (PageVideoAdHolder.videoPlayer.needReplay()) {
                        // Same handling as the chapter ad, but the series comes from
                        // createVideoSeries.
                        PageVideoAdHolder.videoPlayer.setMuted(true);
                        PiratedNovelBridge.removeFromParent(PageVideoAdHolder.videoPlayer.getVideoHolder());
                        PageVideoAdHolder.videoPlayer.getVideoHolder();
                        PageVideoAdHolder.videoPlayer.setVideoSeries(PiratedNovelBridge.createVideoSeries(PageVideoAdHolder.adModel, PageVideoAdHolder.adInfo));
                        PageVideoAdHolder.videoPlayer.start();
                    }
                }
            }
        }
        BannerManager.getInstance().showBanner(false);
        ReaderTaskManager.getInstance().resume();
        ReaderEventBus.post(new ChapterChangedEvent());

        SharedPreferences rewardSp = NovelSharedPrefs.getInstance("NOVEL_SP_READER").preferences;
        // Missing preferences count as no pending reward entry.
        boolean actionEnter = rewardSp == null ? false : rewardSp.getBoolean("key_reward_enter_action", false);
        if (actionEnter) {
            String.valueOf(gid);
            // The flag is cleared so it applies to one chapter change only.
            NovelSharedPrefs.getInstance("NOVEL_SP_READER").putBoolean("key_reward_enter_action", false);
        }

        // This flag is static, so the report is sent once per process across all instances.
        if (!isNotifyEnabled) {
            isNotifyEnabled = true;
            ReadStatReporter.report(context, bookInfo.bookId, bookInfo.sourceTag);
        }
    }

    /**
     * Returns true only when a legal download ad model exists and the dialog activity was started.
     */
    public final boolean showLegalAppendDownloadDialog(BookInfo bookInfo, boolean isBookInited) {
        boolean showDialog = false;
        AbstractNovelModel model = PiratedNovelBridge.getLegalAppendDownloadAd(true);
        if (model != null) {
            Intent intentLegalAdDownload = new Intent(
                    AppContextHolder.getAppContext(),
                    NovelFloatGuideActivity.class);
            intentLegalAdDownload.putExtra("guide_type", "show_legal_append_download_ad_dlg");
            intentLegalAdDownload.putExtra("bookinfo", bookInfo);
            intentLegalAdDownload.putExtra("is_book_inited", isBookInited);
            intentLegalAdDownload.putExtra("is_fullscreen", true);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not from an Activity.
            intentLegalAdDownload.addFlags(268435456);
            AppContextHolder.getAppContext().startActivity(intentLegalAdDownload);
            showDialog = true;
        }
        return showDialog;
    }
}
