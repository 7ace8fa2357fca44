package com.baidu.searchbox.story;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.widget.NovelImageView;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;
import java.util.HashMap;

import lib.novel.base.runtime.app.NovelRuntime;
import lib.novel.base.runtime.ad.AdTarget;
import app.ad.inner.widget.sub.AdLayout;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.novel.reader.TtsConfig;
import ad.banner.view.AdContainerBanner;
import org.json.JSONObject;

import app.reader.BookInfo;
import app.novel.reader.api.ChapterPayInfo;
import app.novel.reader.api.PageStatus;
import app.reader.ReaderState;
import app.reader.ReaderViewBridge;
import app.reader.callback.ReaderListener;
import app.novel.reader.core.AdViewRegisterTask;
import app.novel.reader.core.AdViewUpdateTask;
import app.novel.reader.core.NovelReaderUtils;
import app.novel.reader.PayButtonClickListener;
import app.novel.reader.ReadProgressReceiver;
import app.novel.reader.ReaderRefreshTask;
import app.novel.reader.core.ReaderStateHolder;
import app.novel.reader.RewardManager;
import app.novel.reader.core.VoiceNotificationTask;
import app.reader.data.ReaderAdManager;
import ad.response.RewardInfo;
import app.readflow.ReadFlowManager;
import app.animation.json.BlurUtil;
import app.novel.download.NovelDownloadManager;
import reader.playback.ReaderPresenter;
import app.novel.toast.ToastHelper;
import app.novel.detail.BookShelfManager;
import app.novel.detail.ReaderMenuActions;
import app.novel.detail.ReaderStats;

public class NovelCoreReaderManagerCallbackImpl extends AdLayout implements ReaderViewBridge {

    /**
     * Gates the stack-trace output used when posting the notification fails.
     */
    public static final boolean DEBUG = NovelRuntime.DEBUG;

    public Context context;

    public String bookId;

    public ReadProgressReceiver receiver;

    /**
     * These flags are static, so every instance shares them.
     */
    public static boolean isPlaying = false;

    public static boolean isReaderShown = false;

    public static boolean isAutoPlay = false;

    public static boolean isNotifyEnabled = false;

    public long timestamp;

    public long chapterEndOffset;

    public AdUrlClickListener mConfig;

    public BookInfo currentBook = null;

    public NovelCoreReaderManagerCallbackImpl(Context context) {
        // Only the application context is kept, so this long-lived object never holds on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.receiver = new ReadProgressReceiver();
    }

    // Accessors used by tasks and listeners that live outside this class.
    public static Context getContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.context;
    }

    public static String setBookId(NovelCoreReaderManagerCallbackImpl impl, String bookId) {
        impl.bookId = bookId;
        return bookId;
    }

    public static AdUrlClickListener getAdUrlClickListener(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.mConfig;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean handleReaderExit() {
        UbcUtils.flush();
        return false;
    }

    @Override
    public String cacheKey() {
        return NovelReaderUtils.buildCacheKey();
    }

    @Override
    public long duration() {
        return ReaderStats.startTime;
    }

    @Override
    public boolean isDisplayed(Context context, BookInfo book) {
        return false;
    }

    @Override
    public boolean isBlocked(Context context, BookInfo book) {
        return false;
    }

    @Override
    public boolean isPortraitMode(float pitch, float yaw) {
        return false;
    }

    @Override
    public boolean isChapterDownloaded(String bid, String cid) {
        return NovelDownloadManager.isChapterDownloaded(bid, cid);
    }

    @Override
    public boolean isAdTypeSupported(String cid) {
        // The result of the emptiness check is discarded; the method returns false for any cid.
        TextUtils.isEmpty(cid);
        return false;
    }

    @Override
    public void onReaderDestroy() {
        // While the presenter is still loading, teardown is skipped and the voice notification and
        // blur resources stay in place.
        if (ReaderPresenter.getInstance().isLoading()) {
            return;
        }
        cancelVoiceNotification();
        BlurUtil.release();
    }

    public void cancelVoiceNotification() {
        NotificationManager notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This uses the same id as showVoiceNotification, so it removes that notification.
        notificationManager.cancel(R.id.novel_voice_play_notification_id);
    }

    @Override
    public void showRewardSuccessDialog(Context context) {
        SharedPreferences rewardSP;
        // A fresh RewardInfo is built for every call, so earlier dialogs share no state with it.
        RewardInfo rewardInfo = new RewardInfo();
        rewardSP = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getContext());
        // If no preferences are available, rewardInfo is sent with type and value left unset.
        if (rewardSP != null) {
            int duration = rewardSP.getInt("reward_video_free_ad_time", 15);
            rewardInfo.type = "time";
            // The stored duration is in minutes and the reward value is in seconds, so the default
            // of 15 becomes "900".
            rewardInfo.value = "" + duration * 60;
        }

        Intent intent = new Intent(NovelRuntime.getContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", rewardInfo);
        // NEW_TASK is needed because the activity is started from the application context. Android
        // refuses a non-activity start without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelRuntime.getContext().startActivity(intent);
    }

    @Override
    public View createBannerView(boolean isBanner) {
        return new AdContainerBanner(true);
    }

    @Override
    public boolean isReady() {
        return ToastHelper.isReady();
    }

    @Override
    public View createAdView(String type, String adData, String title) {
        return ReaderAdManager.getInstance().createAdView(type, adData, title);
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setPendingReadTime(long pitch, long yaw) {
        ReadFlowManager.getInstance().setPendingReadTime(pitch, yaw);
    }

    @Override
    public boolean isDebounced(long timestamp) {
        BookShelfManager bsm = BookShelfManager.instance(NovelRuntime.getContext());
        return bsm.isDebounced(timestamp);
    }

    @Override
    public void broadCast(long bid, boolean cid) {
        ReadFlowManager.getInstance().onFlowStateChanged(bid, cid);
    }

    @Override
    public void openNovelHome(Context context) {
        gotoNovelHome(this.context);
    }

    @Override
    public View createViewForType(String basePath, String adData) {
        return ReaderAdManager.getInstance().createViewForType(basePath, adData);
    }

    @Override
    public void notifyDataChanged(String relpath, String adData, int index) {
        DataServiceCallbackImpl.onDataChanged(NovelReaderUtils.getServiceContext(), relpath, adData, index);
    }

    @Override
    public void parseTtsConfig(Object config) {
        TtsConfig.getInstance().parseConfig(config);
    }

    @Override
    public boolean isBookSuspended(BookInfo book) {
        BookShelfManager bsm = BookShelfManager.instance(context);
        return bsm.isSuspended(book);
    }

    @Override
    public void sendTrack(String type, String adData, String title, String basePath, String relpath, String adId, HashMap<String, String> base) {
        UbcUtils.sendTrack(type, adData, title, basePath, relpath, adId, base);
    }

    @Override
    public View.OnClickListener createPayClickListener(Context context, PageStatus onlineProgress, BookInfo book, ChapterPayInfo info) {
        // The listener receives this instance, so pay clicks can reach back into the bridge.
        return new PayButtonClickListener(this, onlineProgress, context, info, book);
    }

    @Override
    public boolean isRewardActive(String bookId) {
        // The flag is read before releaseState is called, so the returned value reflects the state
        // before the release.
        boolean showed = RewardManager.getInstance().rewardActive(bookId);
        RewardManager.getInstance().releaseState();
        return showed;
    }

    @Override
    public ImageView createImageView(Context context) {
        return new NovelImageView(context);
    }

    @Override
    public void showTtsToast(int ctx) {
        String text = getTtsToastText(ctx);
        CursorCloser.execute(new ReaderRefreshTask(this, text));
    }

    /**
     * Only 0 and 1 map to messages; any other value yields an empty string, which is still passed
     * to the refresh task.
     */
    public final String getTtsToastText(int ctx) {
        switch (ctx) {
            case 0:
                return NovelRuntime.getContext()
                        .getString(R.string.novel_tts_change_to_online_better);
            case 1:
                return NovelRuntime.getContext()
                        .getString(R.string.novel_tts_no_net_cannot_change_mode);
            default:
                return "";
        }
    }

    @Override
    public void onAdClicked(String basePath) {
        if (TextUtils.isEmpty(basePath)) {
            return;
        }

        // A hash match alone could come from another string, so equals confirms the exact value.
        // Only "banner" returns early; every other value falls through to the same end.
        switch (basePath.hashCode()) {
            case -1396342996:
                if (basePath.equals("banner")) {
                    return;
                }
                break;
        }
    }

    @Override
    public void updateAdView(String basePath, View adData) {
        CursorCloser.execute(new AdViewUpdateTask(this, basePath, adData));
    }

    @Override
    public void onAdShown(String basePath) {
        if (TextUtils.isEmpty(basePath)) {
            return;
        }

        switch (basePath.hashCode()) {
            case -1396342996:
                if (basePath.equals("banner")) {
                    return;
                }
                break;
        }
    }

    @Override
    public void openUrl(Context context, String url, JSONObject object) {
        NovelReaderUtils.openUrlCompat(context, url);
    }

    @Override
    public void registerView(String type, View adData) {
        CursorCloser.execute(new AdViewRegisterTask(this, type, adData));
    }

    @Override
    public void showShareMenu(Context context, String mPageData) {

        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", mPageData);
        context.startActivity(intent);
    }

    @Override
    public int getPageCount() {
        // The null check avoids a crash when no target exists. Either way the method returns 0.
        if (AdTarget.getInstance() == null) {
            return 0;
        }
        AdTarget.getInstance().update();
        return 0;
    }

    public void gotoNovelHome(Context context) {
        NovelHomeActivity.launch(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    @Override
    public void refresh() {
        // currentBook is copied to a local first, so the null check and the use see the same
        // reference even if the field changes in between.
        BookInfo book = currentBook;
        if (book != null) {
            loadPage(book, 1);
            CursorCloser.execute(new VoiceNotificationTask(this));
        }
    }

    @Override
    public void updateVoiceNotification() {
        BookInfo book = currentBook;
        if (book != null) {
            loadPage(book, 1);
        }
    }

    @Override
    public int getProgress() {
        return NovelReaderUtils.getFontLevel();
    }

    @Override
    public void setProgress(long progress, boolean time, String ts) {
        ReadFlowManager.getInstance().startFlow(progress, time, ts);
    }

    @Override
    public ReaderMenu createReaderMenu(BookInfo currBook) {
        return ReaderMenuActions.of(context).buildMenu(currBook);
    }

    @Override
    public void setPageListener(String plugin, ReaderListener listener) {
        NovelDownloadManager.showOpenReaderToast(plugin, listener);
    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    @Override
    public void setNightMode(boolean state) {
        onVisibilityChanged(state, true);
    }

    @Override
    public boolean markRefreshing(String clickString) {
        // This always reports true, whatever the tail action did.
        NovelReaderUtils.handleReaderTailAction(context, clickString, "readertail");
        return true;
    }

    public void showVoiceNotification(BookInfo book, int ttsPlayState, Bitmap coverBitmap) {
        NotificationManager manager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, book, ttsPlayState, coverBitmap);
        if (notification != null) {
            // Ongoing and no-clear together keep the user from swiping the playback notification
            // away. Setting when to 0 leaves no meaningful timestamp on it.
            notification.flags = Notification.FLAG_ONGOING_EVENT
                    | Notification.FLAG_NO_CLEAR;
            notification.when = 0;
            // A failure to post the notification is swallowed; the stack trace is printed only in
            // debug builds.
            try {
                manager.notify(R.id.novel_voice_play_notification_id, notification);
            } catch (RuntimeException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The holder argument is not stored; the class adds no behaviour of its own.
     */
    public static class ReaderCallback implements ReaderState.ReaderStateListener {
        public ReaderCallback(ReaderStateHolder holder) {}
    }
}
