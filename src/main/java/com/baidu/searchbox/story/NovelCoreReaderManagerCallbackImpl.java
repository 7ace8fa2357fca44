/*
 * Bridges a novel reader engine to its host app through ReaderViewBridge. Most overrides either
 * answer a reader query from shared preferences, static singletons or the download store, or carry
 * out a request such as starting an activity, building a plugin view, posting stats or showing the
 * voice-play notification. Much of the state is static and shared by every instance. Flags such as
 * loading, isPlaying, isReaderShown and isNotifyEnabled are armed by restoreState, cleared by
 * resetReaderState and the chapter callbacks, and then gate later calls. Several string-keyed
 * dispatchers (invokeHost, buildUrl, getStateValue, createPluginView, onNotify) map the reader's
 * named requests to actions, and invokeHost passes keys it does not know on to onNotify. The voice
 * notification runs in a chain: showPlayNotification decides whether anything changed, loads the
 * cover, and the notification is then assembled by buildNotification and buildRemoteViews.
 */
package com.baidu.searchbox.story;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import app.reader.callback.TextCallback;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;
import base.app.activity.util.ActivityStack;
import app.reader.BookInfo;
import app.reader.ReaderPanel;
import reader.playback.ReaderState;
import app.reader.ReaderViewBridge;
import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.bottom.ViewUtils;
import app.ui.callback.PluginRegistry;
import app.data.model.MultiRoleInfo;
import app.novel.reader.CoverBitmapCallback;
import app.novel.reader.NovelAdHelper;
import app.novel.detail.js.NovelJsInterface;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderStateRunnable;
import app.novel.reader.RewardManager;
import ad.banner.BannerCountDown;
import ad.response.AbstractNovelModel;
import app.readflow.ReadFlowManager;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.config.SdkProvider;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.loader.download.ImageDownloader2;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.novel.reader.ReadProgressReceiver;
import android.preference.PreferenceManager;
import app.eventbus.poster.PosterFactory;
import app.anim.layer.support.AdTarget;
import app.ad.inner.widget.novel.reader.CursorCloser;
import ad.inside.view.ChapterTailAd;
import app.novel.ad.widget.video.player.PlayerHolder;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.ad.AdCache;
import app.novel.reader.bottom.CommonActManager;
import app.novel.reader.bottom.ReadRewardManager;
import app.novel.reader.bottom.ReadTimeScheduler;
import app.novel.reader.bottom.ChapterTailAdData;
import app.novel.shelf.tab.BookShelfManager;
import novel.pay.preview.NovelEventReporter;
import app.ui.callback.SyncState;
import reader.playback.ReaderPresenter;
import app.novel.reader.NovelPrefs;
import app.reader.data.ReaderAdManager;
import app.reader.ad.ReaderInnerAdView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import java.lang.ref.WeakReference;
import app.ad.inner.loader.manager.ImageManager;
import app.cache.bridge.NovelBridge;
import app.provider.util.StringUtils2;
import ad.inside.view.AdStateListener;
import app.novel.detail.NovelListener;
import app.novel.bookshelf.event.BaseEvent;
import app.novel.bookshelf.event.ReloadListener;
import app.novel.newuser.NewUserManager;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.CoverUrlProvider;
import app.novel.reader.PayCallbackStub;
import app.novel.reader.TouchSettings;
import app.novel.reader.TtsUbcTracker;
import ad.response.OnlineBookInfo;
import app.novel.piracy.HijackBookHelper;
import app.novel.piracy.PiratedNovelBridge;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import novelapp.module.story.reader.ad.video.chapter.ChapterVideoAdHolder;
import novelapp.module.story.reader.ad.video.page.PageVideoAdHolder;
import novelapp.module.story.reader.event.bus.ReaderEventBus;
import novelapp.module.story.reader.events.ChapterChangedEvent;
import ad.fetch.NovelForceAdUtils;
import app.reader.ad.BannerManager;
import novelsdk.core.reader.business.banner.manager.ReaderTaskManager;
import novelsdk.core.reader.common.stat.reader.open.ReadStatReporter;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import app.ad.inner.util.speech.state.TtsStateHolder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.reader.callback.SizeChangeListener;
import app.novel.tts2.NovelTtsUtils;
import novel.sdk.reader.engine.plugin.registry.message.dispatch.ReaderMessageDispatcher;
import novel.sdk.reader.engine.tts.stat.report.TtsReporter;
import novel.sdk.reader.engine.tts.stat.report.TtsStatLogger;
import app.novel.toast.ToastHelper2;
import novel.sdk.reader.history.helper.ReadHistoryHelper;
import novel.sdk.reader.story.ReaderSession;
import app.novel.reader.StoryDownloadTask;
import app.novel.reader.TtsTrialDialogTask;
import novel.sdk.reader.story.data.ReaderBookData;
import app.readflow.ReadFlowState;
import app.readflow.WeekReadTimeInfo;
import android.database.Cursor;
import app.ad.inner.proxy.delegate.sailor.SailorSettings;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import app.download.provider.DownloadColumn;
import app.novel.reader.NovelReaderManager;
import ad.banner.BannerAdManager;
import android.os.Handler;
import java.util.Map;
import novelsdk.core.reader.common.device.runtime.AppRuntimeUtils;
import novelsdk.core.reader.common.tts.resume.TtsResumeRunnable;
import novelsdk.core.reader.host.task.ReadTimeTaskManager;
import storylib.novel.api.data.store.manager.local.hudong.NovelNetworkUtils;
import storylib.novel.api.data.store.manager.tts.TtsConfigManager;
import app.data.model.ItemHolder;
import app.data.model.Service2;
import app.novel.reader.NovelPrefsHolder;
import storylib.novel.api.reader.ReaderContextHelper;
import novel.sdk.reader.core.thread.ui.ReaderHandler;
import android.webkit.WebView;
import app.story.core.api.listener.ReaderCallback;
import ad.hypertext.WordRequestTask;
import app.story.core.lib.ad.request.HypertextWordRequest;
import app.reader.control.ReadController;
import ad.fetch.AdRecord;
import app.story.core.ui.ad.NovelAdUtils;
import app.novel.task.NovelErrorReportTask;
import app.story.core.ui.reading.chapter.ad.ChapterAdSession;
import app.novel.task.BookShelfSync;
import app.story.core.ui.state.NovelCoreState;
import app.novel.ad.AdAuthHelper;
import app.catalog.LastPageHelper;
import novel.kernel.reader.ad.manager.PiratedMenuManager;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.data.ReaderDataRepository;
import app.reader.ad.BannerStateListener;
import novel.voice.bridge.NovelMessageHandler;
import novel.kernel.reader.biz.interact.danmu.local.config.DanmuConfigManager;
import app.animation.json.BlurUtil;
import novel.kernel.reader.biz.interact.model.bean.DanmuConfigData;
import novel.kernel.reader.biz.interact.model.bean.DanmuItemHolder;
import novel.kernel.reader.biz.message.center.impl.record.MessageManager;
import app.novel.detail.ReaderStats;
import app.novel.reader.bottom.BottomTipView;
import app.download.task.UrlDownloadTask;
import platform.novel.reader.ui.page.bottom.panel.ReaderPanelController;
import platform.novel.reader.ui.page.bottom.tip.ReaderTipView;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import app.ad.inner.widget.core.popup.ReaderShelfViewCallback;
import app.ad.inner.widget.core.popup.ShelfAddActionBarCallback;
import tts.speed.SpeedMenuHolder;
import android.app.Activity;
import android.os.Looper;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import java.io.Serializable;
import ad.hypertext.HypertextAdManager;
import app.reader.tts.TtsFlowStat;
import lib.novel.core.business.stat.type.ClickEvent;
import app.reader.control.ReaderEventListener;
import app.novel.reader.CallbackRunnable;
import novel.sdk.reader.core.db.DownloadBookItem;
import novel.sdk.reader.data.stat.history.HistoryRefreshManager;
import com.baidu.util.Base64Encoder;
import host.app.reader.callback.stat.StatManager;
import app.reader.callback.ReaderListener;
import sdk.novel.reader.business.download.chapter.task.ChapterDownloader;
import sdk.novel.reader.business.pay.PayRecordCache;
import sdk.novel.reader.business.pay.cache.store.local.PayCacheStore;
import sdk.novel.reader.engine.BookUtils;
import sdk.novel.reader.engine.PreviewHelper;
import sdk.novel.reader.engine.ResourceManager;
import sdk.novel.reader.engine.feature.SessionFlags;
import sdk.novel.reader.engine.feature.runtime.CountdownController;
import sdk.novel.reader.engine.feature.runtime.RuntimeController;
import sdk.novel.reader.engine.feature.runtime.loading.LoadingState;
import sdk.novel.reader.engine.flow.FlowDataManager;
import sdk.novel.reader.engine.state.ReaderStateHolder;
import sdk.novel.reader.engine.task.RequestQueue;
import app.anim.layer.AdViewFactory;
import app.reader.ReaderFlags;
import app.browser.kernel.ReaderUtils;
import novel.progress.model.ProgressCloudPullTask;
import app.novel.reader.AdListLoader;
import app.novel.reader.CloudProgressCallback;
import app.novel.reader.EmptyHolder;
import app.novel.reader.FileTaskState;
import app.novel.reader.ReaderBroadcastReceiver;
import ad.fetch.NovelAdRepository;
import com.baidu.searchbox.discovery.novel.book.BookItem;
import app.core.novel.feature.task.base.NovelBaseTask;
import novel.sdk.reader.main.util.ReaderCoreWrapper;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;
import app.ad.inner.widget.novel.reader.ClickThrottle;
import app.ad.inner.widget.novel.reader.TtsConfig;
import app.ad.inner.BusMarker;
import app.ad.inner.widget.task.read.ReadTimeTask;
import app.ad.inner.widget.sub.action.handlers.NovelAdHvController;
import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import danmaku.send.login.DanmakuSender;
import app.novel.core.reader.interact.data.model.ChapterPosition;
import comment.request.CommentListRequest;
import app.novel.toast.ToastHelper;
import app.sync.TtsPlayerController;
import android.app.NotificationManager;
import android.widget.ImageView;
import com.baidu.searchbox.novel.base.image.BaseNovelImageView;
import com.baidu.searchbox.reader.view.ReaderMenu;
import java.util.HashMap;
import app.ad.inner.widget.sub.AdLayout;
import ad.banner.view.AdContainerBanner;
import app.reader.PayState;
import app.reader.model.PageStatus;
import app.novel.reader.core.AdViewRegisterTask;
import app.novel.reader.core.AdViewUpdateTask;
import app.novel.reader.core.NovelReaderUtils;
import app.novel.reader.PayButtonClickListener;
import app.novel.reader.ReaderRefreshTask;
import app.novel.launch.NovelLauncher;
import app.novel.reader.core.VoiceNotificationTask;
import ad.response.RewardInfo;
import app.novel.download.NovelDownloadManager;
import app.novel.detail.ReaderMenuActions;

/**
 * Instance fields hold per-reader objects: the web page helper, the pay preview managers and the
 * last notified book. The public static flags are shared by every instance and read directly from
 * elsewhere, so changing one here changes it for all readers.
 */
public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {

	/**
	 * Mirrors UbcUtils.DEBUG. It gates the debug logs and stack-trace printing throughout this
	 * class.
	 */
	public static final boolean DEBUG = UbcUtils.DEBUG;
    public Context appContext;
    /**
     * restoreState sets this true and resetReaderState sets it false. While it is false,
     * createCardView will not create the logged-out pay preview manager and returns null instead.
     */
    public static boolean loading = false;
    /**
     * Cleared by resetReaderState and by the four-argument onChapterChanged. isPlaying() returns
     * it as is.
     */
    public static boolean isPlaying = false;
    /**
     * One-shot guard for the shelf refresh in handleDownloadInfo. restoreState sets it back to
     * false for the next session.
     */
    public static boolean isReaderShown = false;
    /**
     * Set true by launchIntent once it has started a reader activity, on either of its two paths.
     */
    public static boolean readerLaunched = false;
    public static boolean isResumed = false;
    public static final Object LOCK = new Object();

    /**
     * Written through setBookId by the background task that onReaderStart schedules. showTip
     * reports chapter ad shows with it.
     */
    public String bookId;
    public long enterDetailPageTime;
    public long readStartTime;
    public BrowserPage mConfig;
    /**
     * Book used by refresh and updateVoiceNotification. While it is null, both methods do nothing.
     */
    public BookInfo currentBook = null;
    /**
     * Download-store record of the book last notified. showPlayNotification compares its cover URL
     * with the new record's URL to decide whether the notification must be rebuilt.
     */
    public AbstractNovelModel lastDownload = null;
    /**
     * Container passed to setupReaderView. The four-argument onChapterChanged empties it and sets
     * it to null when a chapter asks to release its web view.
     */
    public ViewGroup container;
    /**
     * When true, checkTtsLib skips the speech model preload and only shows the installing toast
     * and logs the event.
     */
    public static boolean isAutoPlay = false;
    /**
     * Pay preview used while the user is logged in. createCardView replaces it on every logged-in
     * call. On logged-out calls it drops it and carries its auto-buy choice over to
     * altPayPreviewManager.
     */
    public PayPreviewManager payPreviewManager;
    /**
     * Pay preview for the logged-out case. It is created once, and only while loading is true. It
     * is then reused until resetReaderState(Context) clears it.
     */
    public PayPreviewManager altPayPreviewManager;
    /**
     * Created in the constructor. saveReadProgress hands its intent straight to this receiver
     * instead of broadcasting it.
     */
    public ReadProgressReceiver progressReceiver;
    public BroadcastReceiver notificationReceiver;

    /**
     * Play state last passed to showPlayNotification. A call with a different value forces the
     * notification to be rebuilt.
     */
    public int pageIndex;
    /**
     * Computed once, when the class loads, from the base novel URL plus the detail path.
     * openDetailPage posts its request to this address.
     */
    public static final String detailUrl = app.core.novel.feature.task.base.NovelUtils.getBoxNovelUrl() + "/detail?action=novel&type=detail";
    /**
     * Same object as mAdDispatcher after setupReaderView. The four-argument onChapterChanged
     * clears its pending URL and sets it to null.
     */
    public NovelJsInterface jsInterface;

    /**
     * Stops the banner countdown. The reward callback is dropped first. If a timer exists, it is
     * cancelled and the countdown is marked paused; the remaining seconds are only logged, not
     * reset. buildUrl calls this for the reader_on_pause key.
     */
    public static void pauseBannerCountDown() {
        RewardManager.getInstance().setCallback(null);
        BannerCountDown countDown = BannerCountDown.getInstance();
        CountDownTimer timer = countDown.timer;
        if (timer != null) {
            timer.cancel();
            countDown.paused = true;
            NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("pause, leftTime =")
                    .append(countDown.remainingSeconds.get()).toString());
        }
    }

    @Override
    public boolean isLoading() {
        return SdkProvider.isReady();
    }

    @Override
    public long getTimestamp() {
        return ReadFlowManager.getInstance().readTimeCounter.longValue();
    }

    /**
     * Reads the key_night_mode flag from the NOVEL_SP_APP preferences, the same flag setNightMode
     * writes. It answers false when that preferences object is not available.
     */
    @Override
    public boolean isFinished() {
        SharedPreferences sp = NovelSpHelper.getInstance("NOVEL_SP_APP").sharedPreferences;
        if (sp != null) {
            return sp.getBoolean("key_night_mode", false);
        }
        return false;
    }

    /**
     * Reads key_external_media_night_mode, the flag setFullScreen writes. It answers false when
     * the preferences object is null.
     */
    @Override
    public boolean isFullScreen() {
        SharedPreferences sp = NovelSpHelper.getInstance("NOVEL_SP_APP").sharedPreferences;
        if (sp != null) {
            return sp.getBoolean("key_external_media_night_mode", false);
        }
        return false;
    }

    /**
     * The write uses apply(), which updates the in-memory preferences at once and writes to disk
     * in the background. Nothing is stored when the preferences object is null.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        SharedPreferences sp = NovelSpHelper.getInstance("NOVEL_SP_APP").sharedPreferences;
        if (sp != null) {
            sp.edit().putBoolean("key_external_media_night_mode", fullScreen).apply();
        }
    }

    @Override
    public String getAuthor() {
        return NovelAdHelper.adSourceTag;
    }

    /**
     * Opens the floating guide activity with the multi-role TTS dialog, passing the current
     * chapter's multi-role plugin info. sourceType 1 allows a reward ad in the dialog and 2 does
     * not. Any other value does nothing and leaves the static listener untouched. The listener and
     * source type are parked in NovelUtils statics before the launch so the dialog side can reach
     * them. The activity is started from ActivityStack's top activity with NEW_TASK.
     */
    @Override
    public void showMultiRolesGuide(int sourceType, SizeChangeListener callback) {
        if (sourceType == 1) {
            NovelUtils.sizeChangeListener = callback;
            NovelUtils.sourceType = sourceType;
            MultiRoleInfo multiRoleInfo = PluginRegistry.getPlugin(NovelUtils.getCid());
            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", multiRoleInfo);
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(intent);
        } else if (sourceType == 2) {
            NovelUtils.sizeChangeListener = callback;
            NovelUtils.sourceType = sourceType;
            MultiRoleInfo multiRoleInfo = PluginRegistry.getPlugin(NovelUtils.getCid());
            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", multiRoleInfo);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(intent);
        }
    }

    /**
     * Listener that restoreState hands to both the banner and canvas ad controllers. Its
     * constructor ignores the argument, and restoreState passes null.
     */
    public static class AdStateListenerImpl implements AdStateListener {
        public AdStateListenerImpl(ReaderStateRunnable l) {

        }
    }
	/**
	 * Rebuilds the voice-play notification only when something visible changed: the first call on
	 * this instance, a new cover URL for the book's download record, or a new play state. The book
	 * must have a download record found by gid and a non-empty cover URL; otherwise nothing is
	 * shown. Example: state 3, then 1, then 1 again rebuilds on the first two calls only. The
	 * cover is loaded asynchronously and handed, with the book and state, to CoverBitmapCallback.
	 */
	public void showPlayNotification(BookInfo b, int pageIndex) {
		if (b == null) {
			return;
		}
		// The lookup key is the gid as a string. A book without a download record gets no
		// notification.
		AbstractNovelModel dao = SearchBoxDownloadDao.getInstance().findByGid(String.valueOf(b.gid));
		if (dao == null) {
			return;
		}
		String cover = dao.coverUrl;
		boolean toShow = false;
		// whether book changed
        if (lastDownload == null) {
        	toShow = true;
        	if (DEBUG) {
        		Log.d("ReaderManagerCallbackImpl", " bookInfo changed , will show notification");
        	}
        	this.lastDownload = dao;
        } else {
            // Only the cover URLs are compared. A different book whose record carries the same
            // cover URL therefore counts as unchanged, and lastDownload keeps the earlier record.
            if (!TextUtils.equals(lastDownload.coverUrl, cover)) {
            	toShow = true;
            	if (DEBUG) {
            		Log.d("ReaderManagerCallbackImpl", " bookInfo , will show notification");
            	}
            	this.lastDownload = dao;
        	}
	    }

        // whether reader status changed
        if (this.pageIndex != pageIndex) {
        	toShow = true;
        	if (DEBUG) {
        		Log.d("ReaderManagerCallbackImpl", " status changed , will show notification");
        	}
        	this.pageIndex = pageIndex;
        }
        // lastDownload and pageIndex were already updated above, even when this check stops the
        // image load.
        if (!TextUtils.isEmpty(cover) && toShow) {
	        if (DEBUG) {
	        	Log.d("ReaderManagerCallbackImpl", "show play Notification ");
	        }
	        // The callback captures this instance, the book and the state, so the notification it
	        // leads to matches the values recorded above.
	        CoverBitmapCallback callback = new CoverBitmapCallback(this, b, pageIndex);
	        ImageDownloader2.getInstance().loadImage(appContext, cover, callback);
        }
	}

    /**
     * Builds the notification with two RemoteViews from buildRemoteViews, sharing the same book,
     * state and cover: the compact layout becomes contentView and the full layout bigContentView.
     * The small icon depends on whether the device runs API 21 or later. Priority is set to max on
     * both the builder and the built object. Tapping the body starts the host's launcher activity,
     * by component name, in a new or reset task.
     */
    @SuppressLint({"NewApi", "PrivateResource"})
    public final Notification buildNotification(Context context, BookInfo b, int pageIndex, Bitmap cover) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String downTitle = b.chapterTitle;
        builder.setTicker(downTitle)
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.novel_notification_icon_m);
        } else {
            builder.setSmallIcon(R.drawable.novel_voice_noti_smaller_icon);
        }
        RemoteViews contentView = buildRemoteViews(context, b, pageIndex, cover,R.layout.novel_voice_play_notification_v14);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContent(contentView);
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ComponentName componentName = new ComponentName(appContext, "com.baidu.searchbox.SplashActivity");
        notifyIntent.setComponent(componentName);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and
        // refreshes it on each build. FLAG_IMMUTABLE states mutability explicitly, which newer
        // platform versions require.
        PendingIntent intent = PendingIntent.getActivity(appContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(intent);
        Notification noti = builder.build();
        // The compact view is assigned again on the built object. The big view can only be
        // attached here, because the builder was given the compact view alone.
        noti.contentView = contentView;
        RemoteViews bigContentView = buildRemoteViews(context, b, pageIndex, cover,R.layout.novel_voice_play_notification);
        noti.priority = Notification.PRIORITY_MAX;
        noti.bigContentView = bigContentView;
        return noti;
    }

    /**
     * Picks the title colour by sampling the system's default notification text colour. It
     * inflates a throwaway notification into a temporary LinearLayout and lets
     * ViewUtils.findDefaultTextColor record the colour it finds, falling back to white when none
     * is found or anything throws. It then fills the given layout with the title, chapter title
     * and cover, sets the play/pause icon from the state, and wires the play/pause and close
     * buttons to broadcast intents.
     */
    @SuppressLint("PrivateResource")
    public final RemoteViews buildRemoteViews(Context context, BookInfo b, int pageIndex, Bitmap cover, int layoutRes) {
        Intent pauseIntent = null;
        int version = Build.VERSION.SDK_INT;
        // Cleared first so a colour sampled on an earlier call cannot carry over into this one.
        ViewUtils.defaultTextColor = null;
        try {
            // inflate a sample system notification to detect the default text color
            final LinearLayout tmpView = new LinearLayout(context);
            RemoteViews remoteViews;
            // Below API 24 the sample comes from the compat builder's built content view. From API
            // 24 on, it comes from createContentView on a platform builder styled with
            // DecoratedCustomViewStyle.
            if (version < 24) {
                remoteViews = new NotificationCompat.Builder(context)
                        .setContentTitle("FastSearch")
                        .setContentText("SOME_SAMPLE_TEXT")
                        .build()
                        .contentView;
            } else {
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle("SOME_SAMPLE_TEXT");
                builder.setStyle(new Notification.DecoratedCustomViewStyle());
                remoteViews = builder.createContentView();
            }

            // The sample is applied into tmpView so the found colour reflects the device's own
            // notification theme. tmpView is emptied afterwards.
            boolean colorFound = ViewUtils.findDefaultTextColor((ViewGroup) remoteViews.apply(context, tmpView));
            if (!colorFound) {
                ViewUtils.defaultTextColor = Color.WHITE;
            }
            tmpView.removeAllViews();
        } catch (Exception e) {
            if (UbcUtils.DEBUG) {
                e.printStackTrace();
            }
            ViewUtils.defaultTextColor = Color.WHITE;
        }

        // Brightness test on the sampled colour. An HSV value above 0.65 counts as light text on a
        // dark shade, so the title is drawn white; otherwise it is drawn black. Example: white
        // text has value 1.0 and gives a white title, while 0x333333 has about 0.2 and gives a
        // black title.
        float[] hsv = new float[3];
        Color.colorToHSV(ViewUtils.defaultTextColor, hsv);
        boolean isLight = hsv[2] > 0.65f;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), layoutRes);
        contentView.setTextViewText(R.id.title, b.title);
        contentView.setTextViewText(R.id.chapterTitle, b.chapterTitle);
        contentView.setTextColor(R.id.title, Color.parseColor(isLight ? "#FFFFFF" : "#000000"));
        contentView.setImageViewBitmap(R.id.poster, cover);
        // State 3 means playing: the button shows pause and sends the voice_pause broadcast. Any
        // other state shows play and sends voice_play. onPageOpened passes 3, while clearCache,
        // releasePreview, refresh and updateVoiceNotification pass 1.
        if (pageIndex == 3) {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_pause);
            pauseIntent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_play);
            pauseIntent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        if (version < 14) {
            // for < v14, hide play and close buttons
            contentView.setViewVisibility(R.id.playBtn, View.GONE);
            contentView.setViewVisibility(R.id.close, View.GONE);
        } else {
            // Play/pause and close each get a broadcast PendingIntent. The play/pause one is built
            // on appContext and the close one on the passed context. FLAG_UPDATE_CURRENT refreshes
            // an existing PendingIntent for the same action instead of creating another.
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(appContext, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            contentView.setOnClickPendingIntent(R.id.playBtn, pausePendingIntent);
            Intent closeIntent = new Intent("com.baidu.searchbox.novel.close_noti");
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            contentView.setOnClickPendingIntent(R.id.close, closePendingIntent);
        }
        return contentView;
    }
	/**
	 * Application context from the constructor. The notification, toast, shelf and menu calls use
	 * it.
	 */
	public Context context;

	/**
	 * Returns the pay preview view for a chapter card. It returns null when the context, info or
	 * chapter URL is missing, or when the manager rejects the data. Logged in, every call makes a
	 * fresh PayPreviewManager that inherits the previous manager's auto-buy choice. Logged out,
	 * payPreviewManager is dropped after its choice is taken, and altPayPreviewManager is reused.
	 */
	@Override
	public View createCardView(Context context, ReaderCardData info) {
		if (context == null || info == null) {
			return null;
		}
		
		if (TextUtils.isEmpty(info.chapterUrl)) {
			return null;
		}
		
		if (NovelUtils.isLoggedIn()) {
			Object autoBuyChecked = null;
			if (altPayPreviewManager != null) {
				autoBuyChecked = altPayPreviewManager.getAutoBuyChecked();
			}
			// Read after the logged-out manager, so when both exist the logged-in manager's
			// auto-buy choice wins.
			if (payPreviewManager != null) {
				autoBuyChecked = payPreviewManager.getAutoBuyChecked();
			}
			
			// A new manager is made on every logged-in call, so the preview view returned never
			// comes from an earlier call.
			payPreviewManager = new PayPreviewManager(context);
			
			if (autoBuyChecked != null) {
				payPreviewManager.setAutoBuyChecked(autoBuyChecked);
			}
			
			if (payPreviewManager.updateData(info)) {
				return payPreviewManager.getPreviewView();
			} else {
				return null;
			}
		} else {
			Object autoBuyChecked = null;
			if (payPreviewManager != null) {
				autoBuyChecked = payPreviewManager.getAutoBuyChecked();
				payPreviewManager = null;
			}
			// Outside a loading session the logged-out manager is never created, so the card falls
			// back to null.
			if (altPayPreviewManager == null) {
				if (loading)
					altPayPreviewManager = new PayPreviewManager(context);
				else return null;
			}
			if (autoBuyChecked != null) {
				altPayPreviewManager.setAutoBuyChecked(autoBuyChecked);
			}
			
			if (altPayPreviewManager.updateData(info)) {
				return altPayPreviewManager.getPreviewView();
			} else {
				return null;
			}
		}
	}

	/**
	 * Clears the per-book state left by the previous book, then reports the reader's current
	 * settings as click stats. It empties the last evaluated chapter key and detaches the
	 * download-complete subscription that handleDownloadInfo adds. It drops the chapter-tail,
	 * read-time, activity and ad caches and stops and forgets the session's ad video player.
	 * Finally it resets the sync state and repaints. onBookActivated runs it on every activation,
	 * and resetReaderState(Context) runs it during teardown.
	 */
	public void resetReaderState() {
		Context appContext = UbcUtils.getAppContext();
		
		// 打开任何书籍，清除最近点击的一本书的数据
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("novel_last_eva_cid_sp", "");
		editor.apply();
		
		NovelPrefs.setEvaVideoState("unclick");
		NovelUtils.pendingCatalog = null;
		// Unsubscribes the key that handleDownloadInfo subscribes, so the previous book's reload
		// listener is not kept for the next one.
		CursorCloser.unregister("reader_download_complete");
		// Lets DataServiceCallbackImpl's reload flag start the new book cleared.
		DataServiceCallbackImpl.reload = false;
		if(ChapterTailAdData.instance!=null){
			ChapterTailAdData.instance = null;
		}
		// The scheduler is cancelled before the static reference is dropped, so its pending work
		// does not keep running without an owner.
		ReadTimeScheduler scheduler = ReadTimeScheduler.instance;
		if(scheduler!=null){
			scheduler.cancel();
		}
		ReadTimeScheduler.instance = null;
		ReadRewardManager.release();
		CommonActManager.shown.set(false);
		CommonActManager.instance=null;
		AdCache.instance=null;
		
		CursorCloser.schedule(new ReaderStateRunnable(this), "startFetchReadFlowHistory", 3);
		BookShelfManager.getInstance().recordEvent("", "");
		isPlaying = false;
		ReaderInnerAdView.release();
		// A pending chapter-tail payload is posted to the event hub rather than discarded. The
		// static field itself is not cleared here.
		Object pendingData = ChapterTailAd.pendingData;
		if(pendingData!=null){
			PosterFactory.getHub().post(pendingData);
		}
		// The player is stopped before all six PlayerHolder.Session references are cleared, so the
		// dropped player is not left playing.
		NovelAdHvPlayer player = PlayerHolder.Session.player;
		if(player!=null){
			player.stop();
		}
		PlayerHolder.Session.player = null;
		PlayerHolder.Session.playerView = null;
		PlayerHolder.Session.coverView = null;
		PlayerHolder.Session.pendingAd = null;
		PlayerHolder.Session.pendingCache = null;
		PlayerHolder.Session.pendingState = null;
		if (ReaderAdManager.instance != null)
			ReaderAdManager.instance = null;
        // From here on, createCardView will not create a logged-out pay preview until restoreState
        // sets loading again. bookType -1 marks that no book type is known yet.
        loading = false;
        ReaderManager.bookType = -1;

		// ReaderManager is fetched again before each of the four setting reports, and each report
		// is skipped when it returns null.
		ReaderManager readerManager = ReaderManager.getInstance(context);
		if (readerManager != null) {
			int scrollMode = readerManager.getScrollModeCode();
			// Map the reader's scroll mode to its statistics label
			String strFlipType;
			switch (scrollMode) {
				case 1:
					strFlipType = "flip_htransition";
					break;
				case 3:
					strFlipType = "flip_vscroll";
					break;
				case 0:
					strFlipType = "flip_none";
					break;
				// Example: mode 2, or any mode other than 0, 1 and 3, reports flip_simulate.
				default:
					strFlipType = "flip_simulate";
					break;
			}
			NovelEventReporter.reportPageEvent("reader", strFlipType, "click");
			AdTarget.sendClickStat("reader", strFlipType);
		}

		readerManager = ReaderManager.getInstance(context);
		if (readerManager != null) {
			String strVolumeFlipState = readerManager.isVolumeKeyPaging() ? "volume_flip_open" : "volume_flip_close";
			AdTarget.sendClickStat("reader_setting", strVolumeFlipState);
		}

		readerManager = ReaderManager.getInstance(context);
		if (readerManager != null) {
			String strFullScreenFlipState = readerManager.isBookmarkEnabled() ? "full_screen_flip_open" : "full_screen_flip_close";
			AdTarget.sendClickStat("reader_setting", strFullScreenFlipState);
		}

		if ((readerManager = ReaderManager.getInstance(context)) != null) {
			String strDayNightState = readerManager.isNightMode() ? "autochange_day_night_open" : "autochange_day_night_close";
			AdTarget.sendClickStat("reader_setting", strDayNightState);
		}
		NovelUtils.getCatalogUpdateTime();
		AdViewFactory.isNotSupported();
		String strAutoBuyStatus = TextUtils.equals("1", null) ? "auto_buy_open" : "auto_buy_close";
		AdTarget.sendClickStat("reader_setting", strAutoBuyStatus);

		// Sync time and status go back to -1 and the record to null before the presenter resets
		// and repaints.
		SyncState.syncTime = -1L;
		SyncState.syncStatus = -1;
		SyncState.syncRecord = null;
		ReaderPresenter.getInstance().resetAndRepaint();
	}
    /**
     * BrowserPage from the web view wrapper that setupReaderView creates. getAdUrlClickListener
     * exposes it to outside tasks.
     */
    public BrowserPage mAdUrlClickListener;
    public ViewGroup mContainer;
    /**
     * Book id passed to onPageOpened; the PayCallbackStub attached there receives the same id.
     */
    public long mBookId;
    /**
     * NovelJsInterface that setupReaderView exposes to the page script and also hands to
     * PiratedNovelBridge.
     */
    public NovelJsInterface mAdDispatcher;
    /**
     * Set by onPageOpened. getDownloadUrl looks up the offline URL of this book.
     */
    public BookInfo mBookInfo = null;
    /**
     * Application context, used for the shelf refresh and the installing toast.
     */
    public Context mContext;

    /**
     * Handles the download info the reader reports for a book. It returns at once unless
     * bookIdText parses to a positive id. It clears the book's recommended mark and resets a
     * matching online record with status 0 or 1. For card types other than 4 and 5 it refreshes
     * the shelf once per session. It asks the host bridge to initialise while the presenter is not
     * ready, then subscribes the reload listener and reports the chapter-tail show.
     */
    @Override
    public void handleDownloadInfo(BookInfo info) {
        if (info == null) {
            return;
        }
        long bookId = NovelUtils.parseBookId(info.bookIdText);
        if (bookId <= 0L) {
            return;
        }
        if (!TextUtils.isEmpty(info.bookIdText)) {
            BookShelfManager.getInstance().setRecommended(bookId, false);
            try {
                long onlineId = NovelUtils.parseBookId(info.bookIdText);
                OnlineBookInfo onlineItemById = SearchBoxDownloadDao.getInstance().getOnlineItemById(onlineId);
                if (onlineItemById != null) {
                    int status = onlineItemById.status;
                    // Status 1 becomes 0 by saving a new record that carries only the id and
                    // status 0; an existing 0 is written again the same way. The shelf entry is
                    // then refreshed.
                    if (status == 1 || status == 0) {
                        OnlineBookInfo item = new OnlineBookInfo();
                        item.status = 0;
                        item.bookId = onlineId;
                        SearchBoxDownloadDao.getInstance().saveBookDownload(item);
                        app.novel.detail.BookShelfManager.getInstance(mContext).refreshBook(mContext, NovelUtils.parseBookId(info.bookIdText));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One-shot per session: isReaderShown stays true until restoreState clears it, so later
        // download infos skip this refresh and the ignoreSetting call.
        if (!isReaderShown) {
            int cardType = info.cardType;
            if (cardType != 4 && cardType != 5) {
                app.novel.detail.BookShelfManager.getInstance(mContext).refreshBook(mContext, bookId);
                NovelUtils.ignoreSetting(mContext, true);
                isReaderShown = true;
            }
        }
        // The host's onInit runs each time this is reached while the presenter is not ready, not
        // only once.
        if (!ReaderPresenter.getInstance().isReady()) {
            NovelListener host = UbcUtils.getUbcWrapper().listener;
            if (host != null) {
                ((NovelBridge) host).onInit();
            }
        }
        // Subscribed under the key that resetReaderState unregisters, so each book gets a single
        // subscription lifetime.
        CursorCloser.subscribe("reader_download_complete", BaseEvent.class, new ReloadListener());
        ChapterTailAdData.getInstance().reportShow(info.bookIdText);
    }

    /**
     * Builds the web page the reader shows for a book inside the given container. A light browser
     * wrapper supplies the BrowserPage and web view, a NovelJsInterface is exposed to the page
     * script, and the view is registered and attached through the Ubc wrapper. The host bridge
     * gets its own LightBrowserWebView around the same web view. The objects are kept in helper,
     * jsInterface and container so the four-argument onChapterChanged can tear them down. A null
     * argument makes it do nothing.
     */
    @Override
    public void setupReaderView(Context context, BookInfo info, LinearLayout container) {
        if (container == null || info == null || context == null) {
            return;
        }
        mContainer = container;
        NovelLightBrowserWebViewWarpper warpper = new NovelLightBrowserWebViewWarpper(context);
        mAdUrlClickListener = warpper.getBrowserPage();
        mAdDispatcher = null;
        mAdDispatcher = new NovelJsInterface(context, mAdUrlClickListener);
        if (mAdDispatcher == null) {
            return;
        }
        // Replace the dispatcher held by the piracy bridge with the new one.
        PiratedNovelBridge piratedBridge = PiratedNovelBridge.getInstance();
        NovelJsInterface dispatcher = mAdDispatcher;
        WeakReference<NovelJsInterface> reference = piratedBridge.serviceRef;
        // The old WeakReference is cleared before being replaced, so anything still holding it
        // sees null instead of the previous dispatcher.
        if (reference != null && reference.get() != null) {
            piratedBridge.serviceRef.clear();
        }
        piratedBridge.serviceRef = new WeakReference<>(dispatcher);
        CoverUrlProvider coverUrlProvider = new CoverUrlProvider(this);
        // Registered before the view is attached and added to the container, so the interface
        // exists when the page loads.
        mAdUrlClickListener.addJsInterface(mAdDispatcher, "Bdbox_android_novel");
        UbcUtils.getUbcWrapper().registerView(warpper, coverUrlProvider, 2);
        UbcUtils.getUbcWrapper().attachView(warpper, coverUrlProvider, null);
        // The host bridge is given the web view only when a listener is set on the Ubc wrapper.
        NovelListener host = UbcUtils.getUbcWrapper().listener;
        if (host != null) {
            LightBrowserWebView view = new LightBrowserWebView(warpper.getWebView());
            ((NovelBridge) host).attachWebView(view);
        }
        // The web view is added to the container even when no URL is loaded below.
        container.addView(mAdUrlClickListener.webView);
        helper = mAdUrlClickListener;
        jsInterface = mAdDispatcher;
        this.container = container;
        // The page is loaded only when the book carries query params.
        // HijackBookHelper.sSourceParam is appended directly after them.
        String str = info.queryParams;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty("https://novel.example/novel/transdk")) {
            String sourceParam = HijackBookHelper.sSourceParam;
            mAdUrlClickListener.loadUrl("https://novel.example/novel/transdk?" + str
                    + sourceParam);
        }
    }

    /**
     * Records the opened book and id for later getDownloadUrl calls. It attaches a pay callback
     * for the id, reports the cover, title and chapter, and shows the notification in playing
     * state 3. A TTS stats flow is started only when none is active: flow 13 when the tracker is
     * idle, otherwise flow 20. clearCache finishes both flows.
     */
    @Override
    public void onPageOpened(long id, BookInfo bookInfo, String title, String chapterId) {
        NewUserManager.getInstance().checkTtsTask();
        this.mBookInfo = bookInfo;
        this.mBookId = id;
        ImageManager.getInstance().attach(new PayCallbackStub(this, id));
        ImageManager.getInstance().report(id, bookInfo.coverUrl, title, chapterId);
        showPlayNotification(bookInfo, 3);
        if (!TtsUbcTracker.flowActive) {
            if (TtsUbcTracker.flowIdle) {
                TtsUbcTracker.startFlow13();
            } else {
                TtsUbcTracker.startFlow20();
            }
        }
        if (id == TouchSettings.tapDelayMs) {
            TtsUbcTracker.flowActive = false;
        }
    }

    /**
     * Parses the book's JSON into a NovelBookInfo. For a non-empty id and a type other than 4, it
     * stores a new online record stamped with the current access time when the store has no book
     * for the id. Otherwise it passes the current time and id to removeByGidAsync. Parse and store
     * failures are logged and swallowed.
     */
    @Override
    public void updateEnterDetailPageTime(BookInfo info) {
        if (info == null) {
            return;
        }
        NovelBookInfo bookInfo = new NovelBookInfo(info);
        bookInfo.fromJson(info.json);
        try {
            if (!TextUtils.isEmpty(bookInfo.bookId) && bookInfo.type != 4) {
                // The id is parsed from the JSON-filled NovelBookInfo, not from the raw BookInfo
                // argument.
                long bookId = NovelUtils.parseBookId(bookInfo.bookId);
                if (SearchBoxDownloadDao.getInstance().getBook(bookId, false) == null) {
                    String sourceUrl = bookInfo.sourceUrl;
                    String author = bookInfo.author;
                    String coverImageUrl = bookInfo.mCoverImageUrl;
                    String title = bookInfo.title;
                    OnlineBookInfo onlineBook = new OnlineBookInfo();
                    onlineBook.bookId = bookId;
                    onlineBook.novelSrc = sourceUrl;
                    onlineBook.author = author;
                    onlineBook.coverUrl = coverImageUrl;
                    onlineBook.novelTitle = title;
                    onlineBook.accessTime = System.currentTimeMillis();
                    SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(onlineBook);
                } else {
                    SearchBoxDownloadDao.getInstance().removeByGidAsync(System.currentTimeMillis(), bookId);
                }
            }
        } catch (Exception e) {
            Log.d("ReaderManagerCallbackImpl",
                    StringUtils2.newBuilder("updateEnterDetailPageTime error:").append(e.getMessage()).toString());
        }
    }


    /**
     * Guards the single read-stat report per session in onChapterChanged(BookInfo). restoreState
     * clears it.
     */
    public static boolean isNotifyEnabled = false;

    /**
     * Per-chapter housekeeping for a book whose id parses positive. For types other than 4 and 5
     * it removes the book from the BookShelfManager list. It resets tail-ad and reward state and
     * pauses or restarts the ad videos while an ad is showing. It then hides the banner, resumes
     * reader tasks and posts a ChapterChangedEvent. The first call after restoreState also reports
     * the read stat.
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

        if (bookInfo.type != 4 && bookInfo.type != 5) {
            BookShelfManager.getInstance().removeBooks(java.util.Collections.singleton(gid));
        }

        NovelUtils.resetTailAdState(context);

        // Pending reward and reward timer are both cleared on every chapter change, so a reward
        // never carries over to the next chapter.
        RewardManager.getInstance().clearPendingReward(null);
        RewardManager.getInstance().stopRewardTimer();

        ReaderManager readerViewController = ReaderManager.getInstance(UbcUtils.getAppContext());
        // Runs only when the reader setting is_ad_showing is "1". Any other value, or a null
        // ReaderManager, skips the video handling.
        if (readerViewController != null && TextUtils.equals("1", readerViewController.getReaderSetting("is_ad_showing"))) {
            NovelForceAdUtils.readCachedAdState();
            if (NovelUtils.isLoggedIn()) {
                // The chapter and page video ads get the same treatment. A playing video is
                // paused. A stopped one that needs a replay is detached from its parent, muted,
                // given a new video series built from its saved ad model and info, and started.
                // All of this happens only for logged-in users.
                NovelBaseVideoPlayer novelBaseVideoPlayer = ChapterVideoAdHolder.videoPlayer;
                if (novelBaseVideoPlayer != null) {
                    if (novelBaseVideoPlayer.isPlaying()) {
                        ChapterVideoAdHolder.videoPlayer.pause();
                    } else if (ChapterVideoAdHolder.videoPlayer.needReplay()) {
                        // restart the ad video muted, with a freshly built video series
                        ChapterVideoAdHolder.videoPlayer.setMuted(true);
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
                        PageVideoAdHolder.videoPlayer.setMuted(true);
                        PiratedNovelBridge.removeFromParent(PageVideoAdHolder.videoPlayer.getVideoHolder());
                        PageVideoAdHolder.videoPlayer.getVideoHolder();
                        PageVideoAdHolder.videoPlayer.setVideoSeries(PiratedNovelBridge.createVideoSeries(PageVideoAdHolder.adModel, PageVideoAdHolder.adInfo));
                        PageVideoAdHolder.videoPlayer.start();
                    }
                }
            }
        }
        // Runs on every chapter change, whether or not an ad was showing.
        BannerAdManager.getInstance().showBanner(false);
        ReaderTaskManager.getInstance().resume();
        ReaderEventBus.post(new ChapterChangedEvent());

        SharedPreferences rewardSp = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        // The reward enter flag is consumed: once it is read as true, it is written back as false,
        // so it applies to one chapter change only.
        boolean actionEnter = rewardSp == null ? false : rewardSp.getBoolean("key_reward_enter_action", false);
        if (actionEnter) {
            String.valueOf(gid);
            NovelSpHelper.getInstance("NOVEL_SP_READER").putBoolean("key_reward_enter_action", false);
        }

        // The flag is set before the report, so only one read stat is sent per session.
        if (!isNotifyEnabled) {
            isNotifyEnabled = true;
            ReadStatReporter.report(context, bookInfo.bookId, bookInfo.sourceTag);
        }
    }

    /**
     * Launches the floating guide activity with the legal append-download dialog when
     * PiratedNovelBridge returns an ad model for it. It passes the book and whether the book was
     * just created, and returns whether it launched. Several paths of onBookActivated return this
     * result directly.
     */
    public final boolean showLegalAppendDownloadDialog(BookInfo bookInfo, boolean isBookInited) {
        boolean showDialog = false;
        AbstractNovelModel model = PiratedNovelBridge.getLegalAppendDownloadAd(true);
        if (model != null) {
            Intent intentLegalAdDownload = new Intent(
                    UbcUtils.getAppContext(),
                    NovelFloatGuideActivity.class);
            intentLegalAdDownload.putExtra("guide_type", "show_legal_append_download_ad_dlg");
            intentLegalAdDownload.putExtra("bookinfo", bookInfo);
            intentLegalAdDownload.putExtra("is_book_inited", isBookInited);
            intentLegalAdDownload.putExtra("is_fullscreen", true);
            intentLegalAdDownload.addFlags(268435456);
            UbcUtils.getAppContext().startActivity(intentLegalAdDownload);
            showDialog = true;
        }
        return showDialog;
    }

    public BroadcastReceiver mReceiver;
    public ViewGroup mRootView;
    public ReaderBookData mBookData = null;

    /**
     * Opens the TTS path for the current chapter. The presenter registers its loader and the size
     * listener is parked in NovelUtils. With VIP help, or once the TTS library is ready, message
     * 1000 carries the page mode and the chapter's multi-role info to the reader. Otherwise a
     * TtsTrialDialogTask runs 500 ms later.
     */
    @Override
    public void showTailAd(int pageMode, SizeChangeListener sizeChangeListener,
                           boolean isVipHelp) {
        ReaderPresenter.getInstance().registerLoader();
        NovelUtils.sizeChangeListener = sizeChangeListener;
        MultiRoleInfo plugin = PluginRegistry.getPlugin(ReaderState.getInstance().getCurrentChapterCid());
        if (isVipHelp || NovelTtsUtils.isTtsLibReady()) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", pageMode);
            bundle.putSerializable("entity", plugin);
            ReaderMessageDispatcher.sendMessage(1000, bundle);
        } else {
            CursorCloser.runDelayed(new TtsTrialDialogTask(this, pageMode), 500);
        }
    }

    /**
     * Shared by every instance as the key that checkTtsLib unregisters from CursorCloser.
     */
    public static final Object lock = new Object();

    /**
     * Prepares the speech models before TTS can play. Unless isAutoPlay is set, it picks the legal
     * or the encode TTS config by isVip, collects every non-empty model_name from the JSON array,
     * and asks ImageManager to preload them with a StoryDownloadTask that wraps the callback. It
     * then schedules an AdCache runnable 5 s later. With isAutoPlay set, it shows a sticky
     * installing toast and logs a -4 tts event instead.
     */
    @Override
    public void checkTtsLib(boolean isVip, Runnable callback) {
        // The shared static lock is unregistered from the event hub on every call, on both paths.
        CursorCloser.unregister(lock);

        StoryDownloadTask storyDownloadTask = new StoryDownloadTask(this, callback, isVip);

        if (!isAutoPlay) {
            String ttsJson;
            if (isVip) {
                ttsJson = app.ui.widget.setting.preference.display.NovelUtils.getLegalTtsConfig();
            } else {
                ttsJson = app.ui.widget.setting.preference.display.NovelUtils.getEncodeTtsConfig();
            }
            if (!TextUtils.isEmpty(ttsJson)) {
                try {
                    // Example: [{"model_name":"a"},{"model_name":""},{}] yields [a]. An empty
                    // array, or one without names, skips the preload, but the delayed runnable is
                    // still scheduled.
                    List<String> components = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(ttsJson);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            if (obj != null) {
                                String yyjModelName = obj.optString("model_name", "");
                                if (!TextUtils.isEmpty(yyjModelName)) {
                                    components.add(yyjModelName);
                                }
                            }
                        }
                        if (components.size() > 0 && ImageManager.getInstance() != null) {
                            ImageManager.getInstance().preload(components, storyDownloadTask);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON only loses the preload. The 5 s runnable below is still
                    // scheduled.
                    e.printStackTrace();
                }
            }

            CursorCloser.runDelayed(new app.novel.reader.AdCache(this), 5 * 1000);
        } else {


            // setAutoDismiss(false) keeps the toast on screen. The caller's callback is not used
            // on this path.
            ToastHelper2.create(this.mContext, this.mContext.getString(R.string.novel_download_speech_lib_is_installing)).setAutoDismiss(false);
            try {
                JSONObject message = new JSONObject();
                message.put("errorinfo", "quick click button");
                TtsStatLogger.getInstance().logEvent("tts", "-4", "2", "check tts lib finish", message);
            } catch (  Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the reading-flow payload for the page. history is the stored read time of the current
     * account, taken from the online record whose id is ReadFlowManager.flowTimeSec. The week and
     * activity fields come from the refreshed flow state. A missing record or bad JSON leaves
     * history at 0, and a null state leaves the week and activity keys out.
     */
    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        // the instances are not kept
        new ReadHistoryHelper();
        new ReadHistoryHelper();

        long gid = ReadFlowManager.getInstance().flowTimeSec;

        NovelLog.logDebug("ReadFlow", "prepare to get read history from db ,gid =" + gid);

        // A null result triggers one retry of the same lookup. A second miss is only logged.
        OnlineBookInfo deepCopy = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);

        if (deepCopy == null) {
            NovelLog.logDebug("ReadFlow", "get read history from db fail!!!" + deepCopy);
            deepCopy = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
            if (deepCopy == null) {
                NovelLog.logDebug("ReadFlow", "get read history from db fail again!!!" + deepCopy);
            }
        }

        long total_read_time_in_db = 0;
        long current_read_time_in_db = 0;
        if (deepCopy != null) {
            NovelLog.logDebug("ReadFlow", StringUtils2.newBuilder("get read history from db succeed!!!")
                    .append(deepCopy.autoBuy).toString());
            String json = deepCopy.autoBuy;

            try {
                if (!TextUtils.isEmpty(json)) {
                    JSONArray array = new JSONArray(json);
                    // The autoBuy column holds a JSON array of per-account entries. The entry
                    // whose account matches the Ubc key supplies both durations, and a later match
                    // overwrites an earlier one.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        // An entry without an account key makes getString throw. The loop then
                        // ends, keeping whatever an earlier entry supplied.
                        if (TextUtils.equals(UbcUtils.getUbcKey(), temp.getString("account"))) {
                            total_read_time_in_db = temp.optLong("history_duration");
                            current_read_time_in_db = temp.optLong("new_duration");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Example: a history_duration of 3600 plus a new_duration of 120 stores history 3720.
            result.put("history", total_read_time_in_db + current_read_time_in_db);

            NovelLog.logDebug("ReadFlow", "get read history from db:" + total_read_time_in_db + current_read_time_in_db + "s");


            ReadFlowState state = ReadFlowManager.getInstance().refreshFlowData();
            WeekReadTimeInfo task = ReadFlowManager.getInstance().getPendingTask();
            // week_readtime comes from the state, but a pending task with a non-zero value
            // replaces it. The remaining keys copy state fields under the names the page expects.
            if (state != null) {
                result.put("week_readtime", state.weekReadTime);

                if (task != null && task.weekReadTime != 0 ) {
                    result.put("week_readtime", task.weekReadTime);
                }

                result.put("max_exchanged_readtime", state.sourceType);
                result.put("floating_congrat_bg", state.lastUpdateTime);
                result.put("floating_carnival_bg", state.carnivalBg);
                result.put("default_img", state.account);
                result.put("acts", state.acts);
                result.put("cmd", state.cmd);

            }

        } catch (Exception e) {
            Log.e("get history flow error", e.getMessage());
        }

        return result;
    }

    /**
     * Decides whether the reader handles the URL action itself. In pageMode 1, only type 0 books
     * answer true, and any mode other than 0 and 1 answers false. In mode 0, types 0 and 4 answer
     * true. Other types answer false only when some download URL is known for the book while
     * getDownloadUrl finds no offline URL for the open book. The sources checked are the offline
     * record, a download_info intent, the stored book and download_url in extra.
     */
    @Override
    public boolean shouldHandleUrlAction(int pageMode, BookInfo bookInfo) {
        if (pageMode != 0) {
            return pageMode == 1 && bookInfo.type == 0;
        }
        if (bookInfo.type == 4) {
            return true;
        }
        if (bookInfo.type != 0) {
            long gid = NovelUtils.parseBookId(bookInfo.bookId);
            boolean hasDownloadUrl = false;
            try {
                // A missing offline record makes this lookup throw; the exception is logged, and
                // the other sources are tried.
                if (!TextUtils.isEmpty(SearchBoxDownloadDao.getInstance()
                        .getOfflineUrl(Long.valueOf(gid)).url)) {
                    hasDownloadUrl = true;
                }
            } catch (Exception ex) {
                NovelLog.logException(ex);
            }

            // the remaining lookups only run while no offline url was found
            if (!hasDownloadUrl) {
                NovelBookInfo novelBookInfo = new NovelBookInfo(null, null, 0, null, null);
                novelBookInfo.fromJson(bookInfo.extra);
                String downloadInfo = novelBookInfo.mDownloadInfo;
                String downloadUrl = null;
                if (!TextUtils.isEmpty(downloadInfo)) {
                    try {
                        // download_info holds an intent URI, and its download_url extra is the URL
                        // sought.
                        Intent downloadIntent = Intent.parseUri(downloadInfo, 0);
                        downloadUrl = downloadIntent.getStringExtra("download_url");
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                // The stored book is consulted only when the extra's download info gave no URL.
                if (TextUtils.isEmpty(downloadUrl)) {
                    long bookId = NovelUtils.parseBookId(bookInfo.bookId);
                    try {
                        OnlineBookInfo book = SearchBoxDownloadDao.getInstance().getBook(bookId, false);
                        if (book != null) {
                            downloadInfo = book.downloadInfo;
                            if (!TextUtils.isEmpty(downloadInfo)) {
                                Intent downloadIntent = Intent.parseUri(downloadInfo, 0);
                                downloadUrl = downloadIntent.getStringExtra("download_url");
                            }
                        }
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    // Last resort: a non-empty download_url key in the raw extra JSON sets the
                    // flag directly, without filling downloadUrl.
                    String extra = bookInfo.extra;
                    if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            hasDownloadUrl = !TextUtils.isEmpty(jsonObject.optString("download_url", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!TextUtils.isEmpty(downloadUrl)) {
                    hasDownloadUrl = true;
                }
            }

            // Compares against the open book's offline URL from getDownloadUrl, which reads
            // mBookInfo rather than this method's bookInfo.
            if (hasDownloadUrl && TextUtils.isEmpty(getDownloadUrl())) {
                return false;
            }
        }
        return true;
    }

    /** The offline url kept for the open book, or null when there is none. */
    public String getDownloadUrl() {
        if (mBookInfo == null) {
            return null;
        }
        try {
            return SearchBoxDownloadDao.getInstance().getOfflineUrl(NovelUtils.parseBookId(mBookInfo.bookId)).url;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the event name, taken from ztime, on the shared TTS state. When a reporter exists,
     * the same name is set on it and the event is recorded with id and type. Without a reporter,
     * only the name is kept.
     */
    @Override
    public void recordTtsEvent(String ztime, String id, String type) {
        TtsStateHolder ttsStateHolder = TtsStateHolder.getInstance();
        ttsStateHolder.eventName = ztime;
        TtsReporter ttsReporter = ttsStateHolder.reporter;
        if (ttsReporter != null) {
            ttsReporter.setEventName(ztime);
            ttsStateHolder.reporter.record(ztime, id, type);
        }
    }

    @Override
    public String getAdPositionCode() {
        return NovelAdHelper.adPositionCode;
    }

    @Override
    public int getPiracyDelaySeconds() {
        return PiratedNovelBridge.getInstance().delaySeconds;
    }

    /**
     * Prepares the shared state for a new reader session. Fresh ad state listeners go on the
     * banner and canvas controllers. isReaderShown and isNotifyEnabled are cleared so their
     * one-shot actions run again, and loading is set so createCardView may build the logged-out
     * preview. The banner loader is emptied, the banner flags are reset, and Sailor is enabled for
     * the given context. The Bundle argument is not read.
     */
    @Override
    public void restoreState(Context context, Bundle state) {
        AdStateListenerImpl callback = new AdStateListenerImpl(null);
        BannerAdController.getInstance().owner = callback;
        CanvasAdController.getInstance().stateListener = callback;
        isReaderShown = false;
        SailorSettings.enableSailor(context);
        loading = true;
        if (BannerAdManager.getInstance().loader != null) {
            BannerAdManager.getInstance().loader.clear();
        }
        BannerAdManager.bannerShown = false;
        if (BannerAdManager.pendingBanner != null) {
            BannerAdManager.pendingBanner = null;
        }
        NovelPrefs.setEvaVideoState("unclick");
        NovelUtils.pendingCatalog = null;
        isNotifyEnabled = false;
    }

    /**
     * Fills item.index and item.suffix from a stored read position of the form
     * rps:<index>_<suffix>, the format saveReadProgress writes, and returns the same item. Types 1
     * to 3 read the viewposition column of the download record found by gid. Type 4 reads the
     * cacheKey of the record found by txt id. Example: rps:12_40 sets index 12 and suffix "40",
     * while rps:-1_x, rps:ab_x and rps:12 leave the item unchanged. A null item or empty key
     * returns the item untouched.
     */
    @Override
    public BookInfo fillReadPosition(BookInfo item) {
        Cursor cursor = null;
        if (!(item == null || TextUtils.isEmpty(item.key))) {
            String startIndexStr;
            String suffix;
            int type = item.type;
            if (type == 1 || type == 2 || type == 3) {
                long gid = NovelUtils.parseBookId(item.key);
                if (gid > 0) {
                    try {
                        cursor = SearchBoxDownloadDao.getInstance().queryByGid(gid);
                        if (cursor != null && cursor.moveToFirst()) {
                            int viewPositionIndex = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                            if (viewPositionIndex >= 0) {
                                String viewPositionKey = cursor.getString(viewPositionIndex);
                                // stored as "rps:<index>_<suffix>"
                                if (!TextUtils.isEmpty(viewPositionKey) && viewPositionKey.startsWith("rps:")) {
                                    // The prefix is stripped only when something follows it. A
                                    // bare rps: then splits into one part and is ignored.
                                    if ("rps:".length() < viewPositionKey.length()) {
                                        viewPositionKey = viewPositionKey.substring("rps:".length());
                                    }
                                    String[] split = viewPositionKey.split("_");
                                    if (split != null && split.length == 2) {
                                        int startIndex = -1;
                                        suffix = null;
                                        try {
                                            // If the index does not parse, suffix stays null and
                                            // startIndex stays -1, so neither field is written
                                            // below.
                                            startIndex = Integer.valueOf(split[0]);
                                            suffix = split[1];
                                        } catch (NumberFormatException e) {
                                            if (DEBUG) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (startIndex >= 0 && !TextUtils.isEmpty(suffix)) {
                                            item.index = startIndex;
                                            item.suffix = suffix;
                                        }
                                    }
                                }
                            }
                        }
                        // no local record yet: store the online book
                        if (cursor != null && cursor.getCount() == 0) {
                            NovelBookInfo book = new NovelBookInfo(item.key, item.name, 1, null, item.extraInfo);
                            book.fromJson(item.jsonInfo);
                            OnlineBookInfo novelModel = new OnlineBookInfo();
                            novelModel.bookId = gid;
                            novelModel.bookName = item.name;
                            novelModel.lastChapter = book.mLastChapter;
                            novelModel.directoryId = book.mDirectoryId;
                            novelModel.coverUrl = book.mCoverImageUrl;
                            novelModel.downloadInfo = book.mDownloadInfo;
                            novelModel.author = book.author;
                            // The stored chapter count is a fixed 2, and the other fields come
                            // from the book's JSON.
                            novelModel.chapterCount = 2;
                            SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(novelModel);
                        }
                        // The cursor is closed on the success path and in the Exception handler.
                        // Any other Throwable closes it and is then rethrown.
                        CursorCloser.closeQuietly(cursor);
                    } catch (Exception e2) {
                        if (DEBUG) {
                            e2.printStackTrace();
                        }
                        CursorCloser.closeQuietly(cursor);
                    } catch (Throwable th) {
                        CursorCloser.closeQuietly(cursor);
                        throw th;
                    }
                }
            } else if (type == 4) {
                try {
                    OnlineBookInfo book2;
                    AbstractNovelModel record;
                    // The txt id comes from the current book's cacheKey when NovelReaderManager
                    // has one, otherwise from the item key. startIndexStr holds that lookup key
                    // first and is reused for the suffix below.
                    book2 = NovelReaderManager.getInstance().currentBook;
                    if (book2 != null) {
                        startIndexStr = book2.cacheKey;
                    } else {
                        startIndexStr = item.key;
                    }
                    record = SearchBoxDownloadDao.getInstance().findByTxtId(startIndexStr);
                    if (record != null) {
                        String extraInfo = record.cacheKey;
                        if (!TextUtils.isEmpty(extraInfo) && extraInfo.startsWith("rps:")) {
                            if ("rps:".length() < extraInfo.length()) {
                                extraInfo = extraInfo.substring("rps:".length());
                            }
                            String[] array = extraInfo.split("_");
                            if (array != null && array.length == 2) {
                                startIndexStr = null;
                                int startIndex2 = -1;
                                try {
                                    startIndex2 = Integer.valueOf(array[0]);
                                    startIndexStr = array[1];
                                } catch (NumberFormatException e4) {
                                    if (DEBUG) {
                                        e4.printStackTrace();
                                    }
                                }
                                if (startIndex2 >= 0 && !TextUtils.isEmpty(startIndexStr)) {
                                    item.index = startIndex2;
                                    item.suffix = startIndexStr;
                                }
                            }
                        }
                    }
                } catch (Exception e5) {
                    if (DEBUG) {
                        e5.printStackTrace();
                    }
                }
            }
        }
        return item;
    }

    /**
     * Answers named queries from the reader. The key is first mapped to a case number, and a
     * second switch computes the result, usually a Boolean, a config string or a resource. An
     * empty key answers null without doing anything. Unknown keys are passed to onNotify and
     * answer null. Flags read from the NOVEL_SP_HUDONG and NOVEL_SP_READER preferences fall back
     * to fixed defaults when the preferences object is null.
     */
    @Override
    public Object invokeHost(String key, Object args) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String ttsParam = null;
        int c = -1;
        boolean z = false;
        // First pass: each known key gets a case number. An unknown key keeps -1 and reaches the
        // default branch of the second switch.
        switch (key) {
            case "COMMENT_IS_ONLINE":
                c = 6;
                break;
            case "DANMU_IS_USER_OPEN":
                c = 4;
                break;
            case "DANMU_IS_ONLINE":
                c = 10;
                break;
            case "IS_DEVICE_HAS_NOTCH":
                c = 7;
                break;
            case "GET_HUDONG_CACHE_CID_MAP":
                c = 1;
                break;
            case "GET_LEGAL_READER_TTS_CONFIG":
                c = 5;
                break;
            case "CHECK_CAN_SHOW_LEGAL_BANNER_AD":
                c = 9;
                break;
            case "CHECK_CAN_PLAY_LEGAL_TTS":
                c = 11;
                break;
            case "START_BD_ACT_READ_TIME_TASK":
                c = 3;
                break;
            case "GET_NOVEL_RES_COLOR":
                c = 2;
                break;
            case "GET_LEGAL_READER_MR_TTS_CONFIG":
                c = 0;
                break;
            case "GET_ENCODE_READER_TTS_CONFIG":
                c = 12;
                break;
            case "GET_NOVEL_RES_DRAWABLE":
                c = 8;
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                // Fixed multi-role TTS config: a JSON object with a display name, an online id and
                // a model name.
                return "        {\n            \"display_name\":\"多角色朗读\",\n            \"online_id\":6000,\n            \"model_name\":\"yyjw\"\n        }\n";
            case 1:
                // Answers the keys of the interaction data cache, or null when the cache is
                // absent.
                Map<String, ItemHolder> iterator = app.novel.core.reader.interact.storage.local.cache.InteractDataCache.cache;
                return iterator != null ? iterator.keySet() : null;
            case 2:
                // Non-string args answer 0. The name is looked up as a colour resource in the host
                // package. A failed lookup leaves the id at 0, and AppRuntimeUtils.getColor
                // decides what that id yields.
                if (args == null || !(args instanceof String)) {
                    return 0;
                }
                String colorName = (String) args;
                int binId = 0;
                try {
                    binId = UbcUtils.getAppContext().getResources().getIdentifier(colorName, "color", UbcUtils.getPackageName(false));
                } catch (Exception e) {
                    // the id stays 0 when the lookup fails
                }
                return AppRuntimeUtils.getColor(binId);
            case 3:
                // Returns a new NovelJsInterface. The read-time task starts only when that object
                // already has a pending listener.
                NovelJsInterface novelJsInterface = new NovelJsInterface();
                if (novelJsInterface.pendingListener != null) {
                    ReadTimeTaskManager.start();
                }
                return novelJsInterface;
            case 4:
                // The danmaku user switch defaults to true, while the comment and danmaku online
                // flags below default to false.
                SharedPreferences sp = NovelSpHelper.get("NOVEL_SP_HUDONG").sharedPreferences;
                return sp != null ? Boolean.valueOf(sp.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) : Boolean.TRUE;
            case 5:
                return AppRuntimeUtils.getLegalTtsConfig();
            case 6:
                SharedPreferences sp2 = NovelSpHelper.get("NOVEL_SP_HUDONG").sharedPreferences;
                return sp2 != null ? Boolean.valueOf(sp2.getBoolean("KEY_COMMENT_ONLINE", false)) : Boolean.FALSE;
            case 7:
                // Notch detection. The ROM name comes from AppRuntimeUtils.romName, or is detected
                // once from the manufacturer and a matching system property and cached there with
                // its version. Four ROM names then get a vendor-specific check through a reflected
                // class, a system property or a package feature. One device model is treated as
                // notched. Anything else, or any reflection failure, reports false.
                Context context3 = UbcUtils.getAppContext();
                boolean hasNotch = false;
                // Below API 24 the answer is false without any detection, and no ROM name is
                // cached.
                if (Build.VERSION.SDK_INT < 24) {
                    return Boolean.valueOf(false);
                }
                String romName = AppRuntimeUtils.romName;
                if (romName == null) {
                    String lowerCaseManufacturer = Build.MANUFACTURER.toLowerCase();
                    // c is reused as the manufacturer index. The outer switch has already chosen
                    // this case, so changing it here does not affect that dispatch.
                    switch (lowerCaseManufacturer) {
                        case "smartisan":
                            c = 0;
                            break;
                        case "gionee":
                            c = 1;
                            break;
                        case "huawei":
                            c = 2;
                            break;
                        case "xiaomi":
                            c = 3;
                            break;
                        case "oppo":
                            c = 4;
                            break;
                        case "vivo":
                            c = 5;
                            break;
                        case "meizu":
                            c = 6;
                            break;
                        case "nubia":
                            c = 7;
                            break;
                        default:
                            c = -1;
                            break;
                    }
                    // the detected ROM name and version are cached in AppRuntimeUtils
                    switch (c) {
                        case 0:
                            // The assignment inside each condition stores the property as the ROM
                            // version even when it is empty. A miss falls back to the default ROM
                            // name, which is not written to romName here.
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.smartisan.version"))) {
                                AppRuntimeUtils.romName = "SMARTISAN";
                                romName = "SMARTISAN";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 1:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.gn.sv.version"))) {
                                AppRuntimeUtils.romName = "GIONEE";
                                romName = "GIONEE";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 2:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.build.version.emui"))) {
                                AppRuntimeUtils.romName = "EMUI";
                                romName = "EMUI";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 3:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                AppRuntimeUtils.romName = "MIUI";
                                romName = "MIUI";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 4:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.build.version.opporom"))) {
                                AppRuntimeUtils.romName = "OPPO";
                                romName = "OPPO";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 5:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.vivo.os.version"))) {
                                AppRuntimeUtils.romName = "VIVO";
                                romName = "VIVO";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 6:
                            // This branch tests the build display string instead of a system
                            // property and leaves romVersion unchanged.
                            if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                AppRuntimeUtils.romName = "FLYME";
                                romName = "FLYME";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 7:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.build.rom.id"))) {
                                AppRuntimeUtils.romName = "NUBIA";
                                romName = "NUBIA";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        default:
                            romName = AppRuntimeUtils.getDefaultRomName();
                            break;
                    }
                }
                if (TextUtils.equals(romName, "EMUI")) {
                    try {
                        Class<?> HwNotchSizeUtil = context3.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        hasNotch = ((Boolean) HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]).invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (TextUtils.equals(romName, "MIUI")) {
                    try {
                        Class<?> SystemProperties = context3.getClassLoader().loadClass("android.os.SystemProperties");
                        // The reflected SystemProperties.getInt reads the notch property with
                        // default 0, and only a value of 1 counts as a notch.
                        hasNotch = ((Integer) SystemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(SystemProperties, new Object[]{"ro.miui.notch", Integer.valueOf(0)})).intValue() == 1;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else if (TextUtils.equals(romName, "OPPO")) {
                    hasNotch = context3.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else if (TextUtils.equals(romName, "VIVO")) {
                    try {
                        Class<?> FtFeature = context3.getClassLoader().loadClass("android.util.FtFeature");
                        hasNotch = ((Boolean) FtFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(FtFeature, new Object[]{Integer.valueOf(32)})).booleanValue();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else if ("ONEPLUS A6000".equals(Build.MODEL)) {
                    hasNotch = true;
                }
                return Boolean.valueOf(hasNotch);
            case 8:
                // Non-string args answer null, and a failed drawable lookup answers null too.
                if (args == null || !(args instanceof String)) {
                    return null;
                }
                String resName = (String) args;
                try {
                    return AppRuntimeUtils.getDrawable(resName);
                } catch (Exception e6) {
                    return null;
                }
            case 9:
                SharedPreferences sp3 = NovelSpHelper.get("NOVEL_SP_READER").sharedPreferences;
                // The legal banner ad is allowed by default when the flag or the preferences
                // object is missing.
                boolean z2 = sp3 != null ? sp3.getBoolean("key_can_show_legal_banner_ad", true) : true;
                return Boolean.valueOf(z2);
            case 10:
                SharedPreferences sp4 = NovelSpHelper.get("NOVEL_SP_HUDONG").sharedPreferences;
                if (sp4 != null) {
                    z = sp4.getBoolean("KEY_DANMU_ONLINE", false);
                }
                return Boolean.valueOf(z);
            case 11:
                // Decides whether legal TTS may play for the current book. It answers false and
                // opens the TTS reward dialog only when the info holder is not ready, the book's
                // config offers rewards, rewards are enabled and the stored reward expiry time has
                // passed. A missing expiry reads as -1 and always counts as passed. Otherwise it
                // answers true. Example: an expiry stored at now plus ten minutes answers true
                // with no dialog.
                String bookId = ReaderContextHelper.getCurrentBookId();
                boolean isTtsPlaying = false;
                if (args != null && (args instanceof JSONObject)) {
                    JSONObject ttsParamData = (JSONObject) args;
                    isTtsPlaying = ttsParamData.optBoolean("isTtsPlaying");
                    ttsParam = ttsParamData.optString("ttsParams");
                }
                Service2 ttsConfig = TtsConfigManager.getConfig(bookId);
                // The config is marked with the play state before the checks, even when true is
                // returned.
                ttsConfig.ttsPlaying = isTtsPlaying;
                if (!NovelPrefsHolder.DEFAULT.isInfoReady() && ttsConfig.rewardNum > 0 && NovelUtils.isRewardEnabled()) {
                    long curTime = System.currentTimeMillis();
                    long playJiliExpireTime = -1;
                    SharedPreferences spReader = NovelSpHelper.get("NOVEL_SP_READER").sharedPreferences;
                    if (spReader != null) {
                        playJiliExpireTime = spReader.getLong("key_legal_tts_reward_play_expire_time", -1L);
                    }
                    if (curTime > playJiliExpireTime) {
                        Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "show_tts_jili_dialog");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("ttsJiliData", ttsConfig);
                        intent.addFlags(268435456);
                        UbcUtils.getAppContext().startActivity(intent);
                        // A TtsResumeRunnable is posted 1.5 s later on a Handler bound to the
                        // calling thread's looper. This happens only when TTS was playing and both
                        // the params and the config's text are non-empty.
                        if (isTtsPlaying && !TextUtils.isEmpty(ttsParam) && !TextUtils.isEmpty(ttsConfig.ttsText)) {
                            new Handler().postDelayed(new TtsResumeRunnable(ttsConfig, ttsParam), 1500);
                        }
                        return Boolean.valueOf(false);
                    }
                }
                return Boolean.valueOf(true);
            case 12:
                return AppRuntimeUtils.getEncodeTtsConfig();
            default:
                // the reader's notices (NOTIFY_*) come through this call as well
                onNotify(key, args);
                return null;
        }
    }
    /**
     * Same BrowserPage as mAdUrlClickListener after setupReaderView. The four-argument
     * onChapterChanged destroys its web view and sets it to null.
     */
    public BrowserPage helper;

    /**
     * Constructor ignores its host argument.
     */
    public static class DefaultReaderCallback implements ReaderCallback {
        public DefaultReaderCallback(ReadController host) {}
    }

    /**
     * State 0 resets the ad status. State 3 also marks the panel ready and the ad state visible.
     * Other states are ignored.
     */
    @Override
    public void onPageStateChanged(View view, final int state) {
        switch (state) {
            case 0:
                        NovelAdUtils.resetStatus();
                        break;
            case 3:
                        NovelAdUtils.resetStatus();
                        ReaderPanel.setReadyState(true);
                        AdStateListener.setVisible(true);
                        break;
        }
    }

    @Override
    public String getContentById(long id) {
        return SearchBoxDownloadDao.getInstance().getExtraInfoById(id);
    }

    /**
     * Stores the chapter's ad data in ChapterAdSession and sets it to day mode. When
     * HypertextAdManager holds request params, it then sends a HypertextWordRequest carrying the
     * version of the cached word list. Example: a cached list {"version":"7",...} sends version 7,
     * while an empty or unparsable list sends an empty version.
     */
    @Override
    public void onChapterLoaded(BookInfo chapterId) {
        if (chapterId == null) {
            return;
        }

        ChapterAdSession.getInstance().adData = chapterId.adData;
        ChapterAdSession.getInstance().setNightMode(false);

        HypertextAdManager adStateRoot = HypertextAdManager.getInstance();
        // The hypertext word refresh runs only when the manager has the reader's request data.
        if (adStateRoot.requestParam != null) {
            SharedPreferences preferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            String version = "";
            String wordList;
            if (preferences == null) {
                wordList = "";
            } else {
                wordList = preferences.getString("key_hypertext_word_list", "");
            }
            // the cached word list carries the version sent with the refresh request
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NovelBaseTask request = new HypertextWordRequest(adStateRoot.requestParam, version);
            // The callback gets the previously cached list along with the manager.
            request.callback = new WordRequestTask(adStateRoot, wordList);
            request.execute();
        }
    }



    /**
     * Stores the flag that isFinished reads, then applies it through NovelLauncher.
     */
    @Override
    public void setNightMode(boolean yes) {
        NovelSpHelper.get("NOVEL_SP_APP").putBoolean("key_night_mode", yes);
        // the novel's views (the reader's banner ad among them) take the reader's day or night colours
        NovelLauncher.setNightMode(yes);
    }

    /**
     * Flushes ReaderHandler on every event; key and value are not read.
     */
    @Override
    public void onEvent(String key, String value) {
        ReaderHandler.flush();
    }

    /**
     * Reports a show stat when the chapter belongs to a different book, then clears isPlaying.
     * When the chapter asks for it, it releases the web page built by setupReaderView. Last, it
     * posts a ChapterChangeTask to ReaderHandler with the chapter, its first content page hash and
     * the direction flags.
     */
    @Override
    public void onChapterChanged(boolean forward, boolean hasMemoryPage, String cacheFirstContentPageHash, BookInfo chapter) {
        if (isBookChanged(chapter)) {
            NovelAdHelper.reportDetailImageClick(ClickEvent.SHOW);
        }

        isPlaying = false;

        if (chapter != null && chapter.releaseWebView) {
            // The first content page hash is recorded in NovelCoreState before the teardown
            // starts.
            NovelCoreState.getInstance().setContentPageHash(cacheFirstContentPageHash);

            // Teardown order: stop loading, disable the holder's web view, clear history and view,
            // drop child views, then destroy. helper, jsInterface and container are set to null,
            // so a second release skips them.
            if (helper != null) {
                if (helper.webView != null) {
                    helper.webView.stopLoading();
                }

                WebView storeView = helper.getHolder().webView;
                if (storeView != null) {
                    storeView.setEnabled(false);
                }

                if (helper.webView != null) {
                    helper.webView.clearHistory();
                }
                helper.clearView();

                helper.webView.removeAllViews();
                if (helper.webView != null) {
                    helper.webView.destroy();
                }

                helper = null;
            }

            if (jsInterface != null) {
                jsInterface.clearPendingUrl();
                jsInterface = null;
            }

            if (container != null) {
                container.removeAllViews();
                container = null;
            }
        }

        // Posted on every call, whether or not a web view was released.
        ReaderHandler.post(new ChapterChangeTask(this, chapter, cacheFirstContentPageHash, forward, hasMemoryPage));
    }

    /**
     * Looks up the ad record for the current chapter id and page index. Only a record titled
     * content yields its type; anything else yields 0.
     */
    @Override
    public int getPageIndex(int currentPageIndex) {
        AdRecord pageIndex = NovelAdRepository.INSTANCE.getAdByTitleAndStatus(String.valueOf(NovelUtils.getCid()), currentPageIndex);
        if (pageIndex != null && pageIndex.title.equals("content")) {
            return pageIndex.type;
        } else {
            return 0;
        }
    }

    /**
     * Runs the error report task synchronously on the calling thread, with the book's chapter id,
     * then shows a sent toast that cannot be cancelled. Nothing happens unless both arguments are
     * non-null.
     */
    @Override
    public void reportError(BookInfo data, ReaderCardData c) {
        if (data != null) {
            if (c != null) {
                NovelBookInfo o1 = new NovelBookInfo(data);
                o1.chapterId = data.chapterId;
                NovelErrorReportTask o2 = new NovelErrorReportTask(o1, c);
                o2.run();

                ToastHelper2.show(context, R.string.novel_error_report_sent).setCancelable(false);
            }
        }
    }

    @Override
    public boolean isFlowStarted() {
        return ReadFlowManager.getInstance().flowStarted;
    }

    @Override
    public boolean isBookInShelf(String bookId) {
        return app.novel.detail.BookShelfManager.getInstance(UbcUtils.getContext()).isOnShelf(BlurUtil.parseBookId(bookId));
    }

    /**
     * Syncs the book with the shelf, clears the server timestamps and empties the pending text in
     * NovelCoreState.
     */
    @Override
    public void onBookOpened(BookInfo mInfo) {
        BookShelfSync.syncBookInfo(mInfo);
        BookShelfSync.clearServerTimeStamps();
        NovelCoreState.getInstance().pendingText = "";
    }

    /**
     * freezeState answers "1" or "0" from the frozen panel flag. ad_mode answers "1" when the ad
     * repository holds a value for the current chapter. auto_buy calls getMenuFile and answers
     * null, and any other key answers null.
     */
    @Override
    public String getStateValue(String key) {
        String val;
        switch (key) {
            case "freezeState":
                val = ReaderPanel.frozen.get() ? "1" : "0";
                break;
            case "ad_mode":
                val = TextUtils.isEmpty(NovelAdRepository.INSTANCE.getValue(String.valueOf(NovelUtils.getCid()))) ? "0" : "1";
                break;
            case "auto_buy":
                NovelUtils.getMenuFile(NovelUtils.getCid());
                val = null;
                break;
            default:
                return null;
        }

        return val;
    }

    /**
     * Handles a named reader event with its string argument. Only need_show_ad, and keys the
     * message handler answers, return a value; every other key returns null. An exception from any
     * case is logged and also leads to null.
     */
    @Override
    public String buildUrl(String key, String action) {
        String k = key;
        try {
            switch (k) {
                case "set_default_bottom_str":
                    BottomTipView.getInstance().setBottomText(action);
                    break;
                case "readerpv":
                    if (ChapterTailAdData.getInstance() != null) {
                        ChapterTailAdData.getInstance().reportPv(action);
                    }
                    NovelAdHelper.handleRewardCode(action);

                    // Chapter-turn counter for danmaku. The stored count, which defaults to -1, is
                    // written back plus one. When the configured strategy is positive and the old
                    // count is a multiple of it, the counter is rewritten to 1 and danmaku is
                    // flagged for reset. Example: stored 10 with strategy 5 writes 11, then 10 % 5
                    // == 0 rewrites 1.
                    SharedPreferences preferences = NovelSpHelper.get("NOVEL_SP_HUDONG").preferences;
                    int count = preferences != null ?
                            preferences.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1) : -1;
                    NovelSpHelper.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", count + 1);
                    int strategy = 0;
                    DanmuItemHolder itemHolder = DanmuConfigManager.getItemHolder();
                    if (itemHolder != null) {
                        DanmuConfigData.PeldaTix peldaTix = itemHolder.peldaTix;
                        if (peldaTix != null) {
                            DanmuConfigData.Operation operation = peldaTix.operation;
                            if (operation != null) {
                                strategy = operation.strategy;
                            }
                        }
                    }
                    // Restart the chapter-turn counter each time it reaches the configured interval
                    if (strategy > 0 && count % strategy == 0) {
                        NovelSpHelper.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                        DanmuConfigManager.danmuReset = true;
                    }
                    break;
                // chapterIndex and useCache are copied into ReaderStats, with missing keys giving
                // 0 and false. Bad JSON is printed and leaves both unchanged.
                case "start_reader_params":
                    try {
                        JSONObject object = new JSONObject(action);
                        ReaderStats.chapterIndex = object.optInt("chapterIndex");
                        ReaderStats.useCache = object.optBoolean("useCache");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case "beforelastpage":
                    LastPageHelper.interruptLastPage(action);
                    break;
                // Scroll and page-turn notices are accepted without any action.
                case "reader_onScrollStateChanged":
                case "reader_on_turn_page":
                    break;
                // Same reward-code handling as readerpv, without the pv report or the danmaku
                // counter.
                case "checkAd":
                    NovelAdHelper.handleRewardCode(action);
                    break;
                case "resetad":
                    if (ReaderAdManager.getInstance().adState != null) {
                        ReaderAdManager.getInstance().adState.resetAdState();
                    }
                    break;
                // Resets the chapter-tail cache entry's ad state to 0 when an entry exists.
                case "resetChapterTailAdData":
                    if (ReaderAdManager.getInstance().cacheEntry != null) {
                        ReaderAdManager.getInstance().cacheEntry.updateAdState(0);
                    }
                    break;
                // Inner ad state events go to the inner ad's state listener: 0 success, 1 start, 2
                // failure, 3 finish. They are ignored when no listener exists or the user is
                // logged in. A non-numeric action throws and is logged, and other numbers do
                // nothing.
                case "onCanvasAdStateChange":
                    try {
                        ReaderInnerAdView innerAdHolder = ReaderAdManager.getInstance().adState;
                        if (innerAdHolder == null) {
                            break;
                        }
                        BannerStateListener callback = innerAdHolder.stateListener;
                        if (callback == null) {
                            break;
                        }
                        if (NovelUtils.isLoggedIn()) {
                            break;
                        }
                        int state = Integer.parseInt(action);
                        switch (state) {
                            case 0:
                                callback.onSuccess();
                                break;
                            case 1:
                                callback.onStart();
                                break;
                            case 2:
                                callback.onFailure();
                                break;
                            case 3:
                                // Only the inner ad's finish event may offer the ad-free
                                // auth tip. The chapter-tail finish below does not.
                                callback.onFinish();
                                AdAuthHelper.maybeShowTip();
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        NovelLog.logException(e);
                        break;
                    }
                // Same event mapping, applied to the chapter-tail ad's listener.
                case "onCanvasChapterTailAdStateChange":
                    try {
                        app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable holder = ReaderAdManager.getInstance().cacheEntry;
                        if (holder == null) {
                            break;
                        }
                        BannerStateListener callback = holder.bannerStateListener;
                        if (callback == null) {
                            break;
                        }
                        if (NovelUtils.isLoggedIn()) {
                            break;
                        }
                        int event = Integer.parseInt(action);
                        switch (event) {
                            case 0:
                                callback.onSuccess();
                                break;
                            case 1:
                                callback.onStart();
                                break;
                            case 2:
                                callback.onFailure();
                                break;
                            case 3:
                                callback.onFinish();
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        NovelLog.logException(e);
                        break;
                    }
                // Pauses the banner countdown, reads the cached ad state and shows the panel and
                // tip views.
                case "reader_on_pause":
                    pauseBannerCountDown();
                    NovelForceAdUtils.readCachedAdState();
                    ReaderPanelController.setPanelVisible(true, false);
                    ReaderTipView.setTipVisible(true, false);
                    ReaderTipView.setTipVisible(true, false);
                    break;
                // Answers "1" when NovelForceAdUtils allows the URL, otherwise "0".
                case "need_show_ad":
                    if (NovelForceAdUtils.isUrlAllowed(action)) {
                        return "1";
                    }
                    return "0";
                case "setCurPageId":
                    AdCache.getInstance().setCurPageId(action);
                    break;
                case "record_status_check_message":
                    MessageManager.getInstance().dispatchMessage(action);
                    break;
                // show_last_page and rerader_on_resume set and clear NovelAdHelper.hasClickUrls.
                // The resume key also posts a UrlDownloadTask.
                case "show_last_page":
                    NovelAdHelper.hasClickUrls = true;
                    break;
                case "rerader_on_resume":
                    CursorCloser.post(new UrlDownloadTask());
                    NovelAdHelper.hasClickUrls = false;
                    break;
                case "pirated_menu_closed":
                    PiratedMenuManager.getInstance().onMenuClosed();
                    break;
                // Any other key goes to NovelMessageHandler, and a non-null answer from it is
                // returned to the reader.
                default:
                    String logEvent = NovelMessageHandler.getInstance().handleMessage(k, action);
                    if (logEvent != null) {
                        return logEvent;
                    }
                    break;
            }
        } catch (Exception e2) {
            NovelLog.logException(e2);
        }
        return null;
    }

    /**
     * Forwards the book, chapter, page, chapter title and pay state, as text, to the repository's
     * logEvent along with the text callback. A null book does nothing.
     */
    @Override
    public void onReceiveMessage(BookInfo bookInfo, TextCallback textCallback) {
        if (bookInfo == null) {
            return;
        }
        String bookId = bookInfo.bookId;
        String chapterId = bookInfo.chapterId;
        String pageId = bookInfo.pageId;
        String chapterTitle = bookInfo.chapterTitle;
        String payState = String.valueOf(bookInfo.payState);
        ReaderRepositoryHolder.repository.logEvent(bookId, chapterId, pageId, chapterTitle, payState, textCallback);
    }

    /**
     * Book used by clearCache and releasePreview. While it is null, both do nothing.
     */
    public BookInfo bookInfo = null;
    /**
     * clearCache saves and commits chapterStartOffset first, then this end offset.
     */
    public long chapterEndOffset;
    public long chapterStartOffset;

    /**
     * Constructor ignores its argument.
     */
    public static class ReaderStateCallback implements ReaderListener {
        public ReaderStateCallback(ReaderStateRunnable stateRunnable) {}
    }

    /**
     * Creates a view the reader asks for by name. An empty or unknown name, or a wrong-typed
     * argument where one is required, returns null. The danmaku views need the danmaku online
     * flag, and the show view also needs the user switch. The comment card needs comments online
     * and a JSON argument, and the shelf views need a BookInfo.
     */
    @Override
    public View createPluginView(String str, Object obj) {
        View view = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        switch (str) {
            case "GET_TTS_PLAYINT_ANIM_VIEW":
                view = new NovelReaderMultyRoleTtsTopView(UbcUtils.getContext());
                return view;
            case "GET_TONE_MENU_VIEW":
                // The tone and speed menus come from their holders and are confirmed before being
                // returned.
                ToneMenuView toneMenuView = app.tts.tone.ToneMenuController.getInstance().createToneMenuView();
                toneMenuView.onConfirm();
                return toneMenuView;
            case "GET_VOICE_MENU_VIEW":
                // Resets the reader presenter before the voice menu is created.
                reader.playback.ReaderPresenter.getInstance().resetReader();
                return new VoiceMenuFloatView(UbcUtils.getContext());
            case "GET_NOVEL_DANMU_SEND_VIEW":
                SharedPreferences prefs = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                if (prefs != null ? prefs.getBoolean("KEY_DANMU_ONLINE", false) : false) {
                    return new novel.reader.core.feature.danmu.view.send.DanmuSendView(UbcUtils.getContext(), new novel.reader.core.feature.danmu.view.checker.DanmuSendShowChecker());
                }
                return null;
            case "GET_MORE_MENU_VIEW":
                BookmarkMenuView bookmarkMenuView = new BookmarkMenuView(UbcUtils.getContext());
                // The menu is only wired to an anchor when obj is a View; it is then shown, as the
                // reader asks for it when the more menu opens. Any other obj returns an uninitialised menu.
                if (obj instanceof View) {
                    bookmarkMenuView.initMenu((View) obj);
                    bookmarkMenuView.showMenu();
                }
                view = bookmarkMenuView;
                return view;
            case "GET_TTS_SPEED_MENU_VIEW":
                SpeedMenuView speedMenuView = SpeedMenuHolder.getInstance().createSpeedMenu();
                speedMenuView.onConfirm();
                return speedMenuView;
            case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                if (obj == null || !(obj instanceof BookInfo)) {
                    return null;
                }
                NovelAddToBookShelfActionBarView novelAddToBookShelfActionBarView = new NovelAddToBookShelfActionBarView(UbcUtils.getContext());
                novelAddToBookShelfActionBarView.setBook((BookInfo) obj).setController(new ShelfAddActionBarCallback());
                view = novelAddToBookShelfActionBarView;
                return view;
            case "GET_NOVEL_DANMU_SHOW_VIEW":
                SharedPreferences prefs2 = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                boolean deal = prefs2 != null ? prefs2.getBoolean("KEY_DANMU_ONLINE", false) : false;
                if (!deal) {
                    return null;
                }
                SharedPreferences prefs3 = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                boolean writeBack = prefs3 != null ? prefs3.getBoolean("KEY_DANMU_IS_USER_OPEN", true) : true;
                if (!writeBack) {
                    return null;
                }
                // The danmaku view comes from the shared DanmakuSender, the same one onNotify
                // clears and feeds.
                return danmaku.send.login.DanmakuSender.getInstance(UbcUtils.getContext()).getDanmakuView();
            case "GET_CHAPTER_TAIL_AD_VIEW":
                if (obj == null || !(obj instanceof JSONObject)) {
                    return null;
                }
                JSONObject jsonObject = (JSONObject) obj;
                boolean onlyShowJiliText = jsonObject.optBoolean("onlyShowJiliText");
                String adParams = jsonObject.optString("params");
                String dataId = jsonObject.optString("dataId");
                // Reads onlyShowJiliText, params and dataId from the JSON. Missing keys give false
                // and empty strings.
                return app.reader.data.ReaderAdManager.getInstance().getChapterEndAdView(onlyShowJiliText, adParams, dataId);
            case "GET_CHAPTER_END_COMMENT_VIEW":
                SharedPreferences commentPrefs = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                // The chapter's comment card shows only while the comments are online; its data
                // comes in later (gid|cid asks the comment list) and a tap opens the list.
                if (!(obj instanceof JSONObject) || commentPrefs == null || !commentPrefs.getBoolean("KEY_COMMENT_ONLINE", false)) {
                    return null;
                }
                // Slide mode picks the shift variant of the comment card.
                com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView commentView =
                        app.ui.widget.setting.preference.display.NovelUtils.isSlideMode()
                                ? new com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentViewForShift(UbcUtils.getContext())
                                : new com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView(UbcUtils.getContext());
                commentView.adTarget = new app.novel.hudong.core.comment.ui.callback.impl.AdTargetImpl(((JSONObject) obj).optString("cid"));
                commentView.adTarget.fetchComments(commentView);
                return commentView;
            case "GET_ROUND_IMAGE_VIEW":
                NovelReaderCatalogueCoverImageView novelReaderCatalogueCoverImageView = new NovelReaderCatalogueCoverImageView(UbcUtils.getContext(), null);
                // A String argument becomes the cover text. Other values leave it without cover
                // text.
                if (obj instanceof String) {
                    novelReaderCatalogueCoverImageView.setCoverText((String) obj);
                }
                view = novelReaderCatalogueCoverImageView;
                return view;
            case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                if (obj == null || !(obj instanceof BookInfo)) {
                    return null;
                }
                // Same as the action bar case, but with the plain shelf view and a
                // ReaderShelfViewCallback controller.
                NovelAddToBookShelfActionBarView novelAddToBookShelfView = new com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView(UbcUtils.getContext());
                novelAddToBookShelfView.setBook((BookInfo) obj).setController(new ReaderShelfViewCallback());
                return novelAddToBookShelfView;
            case "GET_REWARD_PLAYINT_ANIM_VIEW":
                return new BdReaderRewardLottieView(UbcUtils.getContext());
            default:
                return null;
        }
    }

    /**
     * Runs only when bookInfo is set and the presenter is not ready. It saves and commits the
     * chapter start offset, then the end offset, and flushes. It refreshes the notification in
     * state 1 and finishes both TTS stats flows that onPageOpened may have started.
     */
    @Override
    public void clearCache() {
        if (bookInfo == null || reader.playback.ReaderPresenter.getInstance().isReady()) {
            return;
        }
        ImageManager.getInstance().saveOffset(chapterStartOffset);
        ImageManager.getInstance().commitOffset(chapterStartOffset);
        ImageManager.getInstance().saveOffset(chapterEndOffset);
        ImageManager.getInstance().commitOffset(chapterEndOffset);
        ImageManager.getInstance().flush();
        showPlayNotification(bookInfo, 1);
        TtsUbcTracker.finishFlow13();
        TtsUbcTracker.finishFlow20();
    }

    /**
     * True when NovelReaderManager has no book, when the ids differ, or when the current book's
     * type is not 4. Any exception answers false. Example: the same id with type 4 gives false,
     * and the same id with type 0 gives true.
     */
    public final boolean isBookChanged(BookInfo bookInfo) {
        try {
            BookInfo bookInfo2 = NovelReaderManager.getInstance().bookInfo;
            if (bookInfo2 == null) {
                return true;
            }
            return !TextUtils.equals(bookInfo2.bookId, bookInfo.bookId) || bookInfo2.bookType != 4;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public PayPreviewManager secondPayPreviewManager;

    /**
     * Application context from the constructor. openDetailPage and the add-to-shelf guide start
     * activities from it.
     */
    public Context hostContext;

    public static class DefaultReaderEventListener implements ReaderEventListener {
        public DefaultReaderEventListener(ReadController host) {}
    }

    /**
     * Starts the reader activity the intent names, on one of two paths. For the lite reader
     * activity, it finishes an open reader showing another book, records the book id for hypertext
     * ads, marks the start and launches directly. Any other intent first runs onReaderStart and
     * enables Sailor on the main thread. It then finishes a reader showing another book, stores
     * the new book in the repository, launches from the top activity when asked, and logs the load
     * time. Throwables on the second path are printed and swallowed.
     */
    @Override
    public void launchIntent(Context context, Intent data, boolean useTopActivity) {
        String bookId = null;
        if (data != null && data.getComponent() != null
                && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity".equals(data.getComponent().getClassName())) {
            Serializable serializableExtra;
            BookInfo bookinfo;
            if (data.getExtras() != null && (serializableExtra = data.getSerializableExtra("book_info")) != null) {
                bookinfo = (BookInfo) serializableExtra;
            } else {
                bookinfo = null;
            }
            BookInfo workBook = ReaderRepositoryHolder.repository.bookInfo;
            if (workBook != null) {
                bookId = workBook.bookId;
                // Only a differing book id sets the finish property; the same book keeps its
                // reader.
                if (bookinfo != null && !TextUtils.equals(bookId, bookinfo.bookId)) {
                    ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("finish_bdreader", null);
                }
            }
            // Falls back to the intent's book id when the repository had no book.
            if (TextUtils.isEmpty(bookId) && bookinfo != null) {
                bookId = bookinfo.bookId;
            }
            HypertextAdManager.getInstance().bookId = bookId;
            ReaderStats.markReaderStart();
            app.core.novel.feature.task.base.NovelUtils.startActivity(context, data);
            readerLaunched = true;
            if (NovelLog.debugMode){
                Log.d("--kpw--", "破壳调用，-startTime--" + System.currentTimeMillis() + "-duration--" + (System.currentTimeMillis() - ReaderStats.startTime));
            }
            return;
        }
        try {
            onReaderStart(data);
            if (!SailorSettings.isSailorEnabled(UbcUtils.getAppContext())) {
                // Calls enableSailor directly on the main thread. From any other thread, a
                // CallbackRunnable is posted to the main looper instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    SailorSettings.enableSailor(UbcUtils.getAppContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this));
                }
            }
            if (data != null) {
                Serializable serializableExtra;
                BookInfo bookinfo;
                if (data.getExtras() != null && (serializableExtra = data.getSerializableExtra("book_info")) != null) {
                    bookinfo = (BookInfo) serializableExtra;
                } else {
                    bookinfo = null;
                }
                ReaderDataRepository readerDataRepository = ReaderRepositoryHolder.repository;
                BookInfo workBook = readerDataRepository.bookInfo;
                if (workBook != null) {
                    bookId = workBook.bookId;
                    if (bookinfo != null && !TextUtils.equals(bookId, bookinfo.bookId)) {
                        ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("finish_fbreader",null);
                    }
                }
                JSONObject json = new JSONObject();
                json.put("intentInfo", data.toUri(0));
                if (bookinfo != null) {
                    json.put("bundleInfo", bookinfo.toJson().toString());
                    // The repository book is replaced only when the intent carries one.
                    readerDataRepository.bookInfo = bookinfo;
                }

                // The top activity is used only when useTopActivity is set and the top entry is an
                // Activity. Otherwise the passed context starts the reader.
                app.core.novel.feature.task.base.NovelUtils.startActivity(useTopActivity && ActivityStack.getTopActivity() instanceof Activity
                        ? ActivityStack.getTopActivity() : context, data);
                // The duration is measured from ReaderStats.startTime. Example: a start marked 350
                // ms before this line logs "350".
                String loadApkDuration = System.currentTimeMillis() - ReaderStats.startTime + "";
                ReaderStats.logBuyEvent("start_reader_s1", "load_apk", loadApkDuration, "", "");
                readerLaunched = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail activity as a POST to detailUrl. The body is data=<json> holding gid,
     * fromaction reader and frombox true. The intent also carries the book name and a toolbar
     * config listing tool id 3. A null book does nothing.
     */
    @Override
    public void openDetailPage(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        Intent intent = new Intent(hostContext, DiscoveryNovelDetailActivity.class);

        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookInfo.bookId);
            json.put("fromaction", "reader");
            json.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = "data=" + json.toString();

        String bookName = bookInfo.bookName;
        intent.putExtra("key_request_url", detailUrl);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postData);
        intent.putExtra("key_novel_title", bookName);
        intent.putExtra("key_need_params", true);

        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        array.put("3");
        try {
            jsonObject.put("toolids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", jsonObject.toString());
        // A non-activity context, such as the application context set in the constructor, needs
        // NEW_TASK to start an activity.
        if (!(hostContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        hostContext.startActivity(intent);
        TtsFlowStat.getInstance().reportDetailOpen();
    }

    /**
     * Returns whether a dialog activity was launched. It flags history for refresh, reports a show
     * for a changed book and runs resetReaderState(). For an Activity context and a non-null book,
     * it records the enter time and picks a dialog. Ordinary books get the legal append-download
     * check after a follow-update broadcast. Status 4 or 5 books still in the store get the same
     * check, as do type 2 books with a bad id or a full-buy flag. The rest get the add-to-shelf
     * guide.
     */
    @Override
    public boolean onBookActivated(Context context, BookInfo bookInfo, boolean created) {
        HistoryRefreshManager.needRefresh = true;
        if (isBookChanged(bookInfo)) {
            NovelAdHelper.reportDetailImageClick(ClickEvent.SHOW);
        }
        resetReaderState();
        if (context != null && context instanceof Activity && bookInfo != null) {
            NovelBookInfo info = new NovelBookInfo(bookInfo);
            info.fromJson(bookInfo.extraInfo);

            // 更新详情页面入进时间
            try {
                // Enter time is recorded for positive gids with a status other than 4. A new
                // DownloadBookItem is stored when the store lacks the book; otherwise its time is
                // updated under the store's lock.
                if (info.gid > 0 && info.status != 4) {
                    long bookId = info.gid;
                    if (SearchBoxDownloadDao.getInstance().getBook(bookId, false) == null) {
                        DownloadBookItem item = new DownloadBookItem();
                        item.gid = bookId;
                        item.title = info.title;
                        item.author = info.author;
                        item.coverUrl = info.mCoverImageUrl;
                        item.key = info.key;
                        item.enterTime = System.currentTimeMillis();
                        SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(item);
                    } else {
                        SearchBoxDownloadDao.getInstance().updateEnterDetailPageTimeWithLock(System.currentTimeMillis(), bookId);
                    }
                }
            } catch (Exception e) {
                Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:"+e.getMessage());
            }
            // Books of any type other than 2, with any status other than 4 and 5, return here. The
            // broadcast is skipped while the activity is finishing, but the dialog check still
            // runs.
            if (info.bookType != 2) {
                if (info.status != 4 && info.status != 5) {
                    if (!Activity.class.cast(context).isFinishing()) {
                        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                        intent.putExtra("key_novel_info", info);
                        intent.putExtra("key_novel_add_bookshelf", false);
                        intent.putExtra("key_novel_read", created);
                        intent.putExtra("key_timestamp", System.currentTimeMillis());
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }
                    return showLegalAppendDownloadDialog(bookInfo, created);
                }
            }

            // Reached for status 4 or 5 of any type, and for type 2. The record found by the
            // current book's updateNote must exist, and its chapterUrl must not be "del".
            if (info.status == 4 || info.status == 5) {
                AbstractNovelModel onlineBookInfo = NovelReaderManager.getInstance().currentBook;
                if (onlineBookInfo != null) {
                    SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
                    onlineBookInfo = downloadDao.findByTxtId(onlineBookInfo.updateNote);
                    if (onlineBookInfo != null && !TextUtils.equals(onlineBookInfo.chapterUrl, "del")) {
                        return showLegalAppendDownloadDialog(bookInfo, created);
                    }
                }
            }

            if (info.bookType == 2) {
                long gid = NovelUtils.parseBookId(bookInfo.bookId);
                if (gid <= 0) {
                    return showLegalAppendDownloadDialog(bookInfo, created);
                }
                OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance().getBook(gid, false);
                if (onlineBookInfo != null && onlineBookInfo.mFullBuyFlag == 1) {
                    return showLegalAppendDownloadDialog(bookInfo, created);
                }
            }
            // Fallback for the remaining books: the add-to-shelf guide is started and the method
            // answers true.
            Intent intent = new Intent(hostContext, NovelFloatGuideActivity.class);
            intent.putExtra("bookinfo", bookInfo);
            intent.putExtra("is_book_inited", created);
            intent.putExtra("guide_type", "add_to_shelf_dlg");
            app.core.novel.feature.task.base.NovelUtils.startActivity(context, intent);
            return true;
        }
        return false;
    }

    
    /**
     * Start time that releasePreview reports the read time from.
     */
    public long pageStartTime;
    public ReadProgressReceiver receiver;
    
    /**
     * 阅读器启动
     */
    public void onReaderStart(Intent launchIntent) {
        
        // 标记阅读器启动
        ReaderStats.markReaderStart();
        
        // The queued requests are flushed and ReaderStateHolder.STATE is cleared at once on the
        // caller's thread. The book parsing and the chapter preload run later, in the task
        // scheduled below.
        RequestQueue.INSTANCE.flushPendingRequests();
        
        // 重置阅读器状态
        ReaderState readerState = ReaderStateHolder.STATE;
        readerState.pendingItems.clear();
        readerState.currentData = null;
        readerState.lastData = null;
        readerState.readerActive = false;
        
        // The task reads the book from the launch intent. VIEW_WITH_JSON parses book_json_info, a
        // plain ACTION_VIEW ends the task, and other actions use the book_info extra. A null
        // intent or book, or an id that does not parse positive, also ends it. Otherwise the id is
        // stored through setBookId and a preload is requested with the book type and last chapter
        // id.
        CursorCloser.schedule(new Runnable() {
            @Override
            public void run() {
                NovelLog.logDebug("ReaderStart", "s1:onReaderStart()");
                Intent intent = launchIntent;
                if (intent != null) {
                    BookInfo mBookInfo = null;
                    String action = intent.getAction();
                    if (!"com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
                            return;
                        }
                        Serializable serializableExtra = launchIntent.getSerializableExtra("book_info");
                        if (serializableExtra != null && (serializableExtra instanceof BookInfo)) {
                            mBookInfo = (BookInfo) serializableExtra;
                        }
                    } else {
                        mBookInfo = BookInfo.parse(launchIntent.getStringExtra("book_json_info"));
                    }
                    if (mBookInfo == null) {
                        return;
                    }
                    long bookId = BookUtils.parseBookId(mBookInfo.bookId);
                    if (bookId > 0) {
                        int bookType = mBookInfo.bookType;
                        long lastChapterId = BookUtils.getLastChapterId(mBookInfo);
                        // Failures in recording the book id or the preload are logged and swallowed,
                        // so the background task ends without throwing.
                        try {
                            NovelCoreReaderManagerCallbackImpl.setBookId(NovelCoreReaderManagerCallbackImpl.this, mBookInfo.bookId);
                            NovelLog.logError("NovelPerformanceUbc", " onReaderStart" + (System.currentTimeMillis() - ReaderStats.startTime));
                            DataServiceCallbackImpl.preloadChapterAsync(bookId, bookType, "preload", lastChapterId, null);
                        } catch (Exception e) {
                            NovelLog.logError("ReaderManagerCallbackImpl", StringUtils2.newBuilder("onReaderStart").append(e.getMessage()).toString());
                        }
                    }
                }
            }
        }, "onReaderStart", 1);
    }
    
    /**
     * 页面事件
     */
    @Override
    public void sendTrackEvent(String eventType, long chapterId, String content) {
        // Wraps the content as {"content": ...} before sending. Example: abc becomes
        // {"content":"abc"}. If wrapping fails, the raw content is sent. Nothing is sent when
        // StatManager has no tracker.
        try {
            JSONObject data = new JSONObject();
            data.put("content", content);
            content = data.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        String data = content;
        if (StatManager.getTracker() != null) {
            StatManager.getTracker().sendTrack(chapterId, null, data, eventType);
        }
    }
    
    /**
     * 构建参数：书名与作者经 Base64 编码后组成盗版书标识
     */
    @Override
    public String buildParam(String title, String author) {
        // Each part is encoded from the platform default charset's bytes. An empty title or author
        // is replaced by default_pirated_title or default_pirated_author. Example: an empty title
        // and author give pirated_default_pirated_title_default_pirated_author.
        byte[] encode = TextUtils.isEmpty(title) ? null : Base64Encoder.encode(title.getBytes());
        byte[] encode2 = TextUtils.isEmpty(author) ? null : Base64Encoder.encode(author.getBytes());
        StringBuilder sb = new StringBuilder();
        return sb.append("pirated_").append(encode != null ? new String(encode) : "default_pirated_title").append("_").append(encode2 != null ? new String(encode2) : "default_pirated_author").toString();
    }
    
    /**
     * 重置阅读器
     */
    @Override
    public void resetReaderState(Context context) {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        // Runs the per-book reset first, then tears down the session-wide pieces below.
        resetReaderState();
        // The listening float button goes with the reader it was shown on.
        if (TtsPlayerController.instance != null && context instanceof Activity) {
            TtsPlayerController.instance.onActivityDestroyed((Activity) context);
        }
        // The pay state and cache survive when the session or the pay cache is marked as retained.
        if (!ReaderSession.getInstance().retained && !PayCacheStore.isCacheRetained()) {
            releasePayState();
            PayCacheStore.clearPayCache();
        }
        if (this.altPayPreviewManager != null) {
            this.altPayPreviewManager = null;
        }
        // The logged-in preview's pay cache is cleared before the manager is dropped. The
        // logged-out one is only dropped.
        if (this.payPreviewManager != null) {
            this.payPreviewManager.clearPayCache();
            this.payPreviewManager = null;
        }
        // Flow data and the pending task are dropped, and an upload is still scheduled afterwards.
        FlowDataManager flowManager = FlowDataManager.getInstance();
        flowManager.flowData = null;
        flowManager.pendingTask = null;
        FlowDataManager.syncFlag = false;
        flowManager.scheduleUpload();
        ResourceManager.getInstance().release();
        
        RequestQueue requestQueue = RequestQueue.INSTANCE;
        // Requests are flushed here and again after the session flags are reset.
        requestQueue.flushPendingRequests();
        if (RuntimeController.getInstance().activeTask != null) {
            RuntimeController.getInstance().activeTask.stop();
        }
        // The countdown timer is cancelled before the singleton is dropped, so it cannot fire
        // after the reset.
        CountdownController countdownController = CountdownController.sInstance;
        if (countdownController != null && countdownController.timer != null) {
            countdownController.timer.cancel();
        }
        CountdownController.sInstance = null;
        
        RuntimeController.isRunning = false;
        if (RuntimeController.pendingData != null) {
            RuntimeController.pendingData = null;
        }
        
        // 重置会话标记
        SessionFlags.hasShownTip = false;
        SessionFlags.hasShownGuide = false;
        SessionFlags.hasShownDialog = false;
        SessionFlags.hasShownBanner = false;
        SessionFlags.hasShownPopup = false;
        SessionFlags.hasShownToast = false;
        SessionFlags.hasShownNotice = false;
        SessionFlags.hasShownPrompt = false;
        SessionFlags.hasShownBadge = false;
        SessionFlags.hasShownHint = false;
        
        requestQueue.flushPendingRequests();
        
        // Both the saved and the pending pay records are emptied, and the current record is
        // cleared.
        PayRecordCache recordCache = PayRecordCache.getInstance();
        recordCache.records.clear();
        recordCache.pendingRecords.clear();
        recordCache.current = null;
        
        ChapterDownloader.getInstance(UbcUtils.getAppContext()).release();
    }
    
    /** Drops the pay preview state of the chapter that was open (the preview shown and its flags). */
    public void releasePayState() {
        PreviewHelper.clearPreviewState();
        PreviewHelper.resetPreviewFlags();
    }

    /**
     * 释放预览
     */
    @Override
    public void releasePreview() {
        // Skipped when there is no book or the session is finishing. Otherwise it records read
        // time since pageStartTime, refreshes the notification in state 1, and clears the preview
        // state the same way releasePayState does.
        if (bookInfo != null && !ReaderSession.getInstance().isFinishing()) {
            if (StatManager.getTracker() != null) {
                StatManager.getTracker().recordReadTime(pageStartTime);
            }
            showPlayNotification(bookInfo, 1);
            PreviewHelper.clearPreviewState();
            PreviewHelper.resetPreviewFlags();
        }
    }
    
    /**
     * 清理资源
     */
    @Override
    public void resetLoadingState() {
        // Clears the loading flag and drops any pending callback.
        LoadingState.isLoading = false;
        if (LoadingState.pendingCallback != null) {
            LoadingState.pendingCallback = null;
        }
        ReaderSession.getInstance();
    }


    /**
     * Style names that applyStyle maps to the three toast variants.
     */
    private final static String CHAPTER_TYPE_NORMAL = "normal";
    private final static String CHAPTER_TYPE_HIGHLIGHT = "highlight";
    private final static String CHAPTER_TYPE_BOTTOM_NORMAL = "bottom_normal";
    public ReaderSession session;
    public int readerMode;

    @Override
    public String getSource() {
        // Hands out the next recommended book id from the banner ad list and removes it. It
        // answers an empty string when the cache is missing or its list is empty. Example: with
        // one item left, loadAds is called and that item is still returned; with none left,
        // loadAds is called and "" is returned.
        BookItem bookItem = null;
        AdListLoader cache = BannerManager.getInstance().cache;
        if (cache != null) {
            List<BookItem> adList = cache.adList;
            if (adList != null && adList.size() > 0) {
                // Refill the cache before its last item is taken
                if (adList.size() == 1) {
                    cache.loadAds();
                }
                bookItem = cache.adList.remove(0);
            } else {
                cache.loadAds();
            }
        }
        return bookItem != null ? String.valueOf(bookItem.getGid()) : "";
    }

    @Override
    public ReaderFlags buildReaderState() {
        // Assembles flags for the reader. enabled is set when the default task state's book is
        // selected, with a formatted duration tag when its item id is non-zero. online comes from
        // the network state and visible from the ready flag. hasAd is set when the current
        // chapter's plugin supports multi roles. Example: selected with itemId 0 gives enabled
        // with a null tag.
        ReaderFlags readerFlags = new ReaderFlags();
        FileTaskState fileTaskState = NovelPrefsHolder.DEFAULT;
        if (fileTaskState.bookInfo == null || !fileTaskState.bookInfo.selected) {
            readerFlags.enabled = false;
        } else {
            readerFlags.enabled = true;
            boolean z = fileTaskState.bookInfo.selected;
            int i2 = fileTaskState.bookInfo.itemId;
            readerFlags.tag = z && i2 != 0 ? ReaderCoreWrapper.formatDuration(i2) : null;
        }
        readerFlags.online = app.core.novel.feature.task.base.NovelUtils.isNetworkConnected();
        readerFlags.visible = fileTaskState.ready;
        MultiRoleInfo plugin = PluginRegistry.getPlugin(NovelUtils.getCid());
        readerFlags.hasAd = plugin != null && plugin.supportMultiroles;
        if (PluginRegistry.getPlugin(NovelUtils.getCid()) != null) {
            long timestamp = PluginRegistry.getPlugin(NovelUtils.getCid()).timestamp;
        }
        return readerFlags;
    }

    @Override
    public void clearPendingText(String str, String str2) {
        // Ignores both strings and only asks the banner cache, when present, to load ads.
        AdListLoader cache = BannerManager.getInstance().cache;
        if (cache != null) {
            cache.loadAds();
        }
    }

    /**
     * Packs the book's progress into an intent addressed to ReaderBroadcastReceiver and hands it
     * straight to progressReceiver on the caller's thread; no broadcast is sent. The read position
     * is written as rps:<paragraphIndex>_<charOffset>, the format fillReadPosition parses.
     * Example: paragraph 12 at offset 40 gives rps:12_40. A null book does nothing.
     */
    public void saveReadProgress(BookInfo bookInfo) {
        if (bookInfo != null) {
            Intent intent = new Intent(this.context, ReaderBroadcastReceiver.class);
            intent.putExtra("book_info_current_chapter", bookInfo.currentChapter);
            intent.putExtra("book_info_id", bookInfo.id);
            intent.putExtra("book_info_read_progress", bookInfo.readProgress);
            intent.putExtra("book_info_read_position", "rps:" + bookInfo.paragraphIndex + "_" + bookInfo.charOffset);
            intent.putExtra("book_info_type", bookInfo.type);
            intent.putExtra("book_info_current_chapter_type", bookInfo.currentChapterType);
            // Example: 1.005 is sent as 1.0, while 1.02 and 0.98 are sent unchanged.
            float chapterProgress = bookInfo.chapterProgress;
            // A progress just above 1 is sent as 1
            intent.putExtra("book_info_chapter_progress",
                    chapterProgress > 1.0f && chapterProgress < 1.01d ? 1.0f : chapterProgress);
            intent.putExtra("book_info_current_chapter_id", bookInfo.currentChapterId);
            NovelLog.logDebug("saveReadProgress chapterProgress = " + bookInfo.chapterProgress);
            NovelLog.logDebug("saveReadProgress chapterId = " + bookInfo.currentChapterId);
            if (bookInfo.addToShelf) {
                // A book flagged for the shelf is stored when the download store has no online item
                // for its parsed id (removeBook stores it if absent).
                long parseBookId = NovelUtils.parseBookId(bookInfo.id);
                try {
                    if (SearchBoxDownloadDao.getInstance().getOnlineItemById(Long.valueOf(parseBookId)) == null) {
                        app.novel.detail.BookShelfManager.getInstance(this.context).removeBook(bookInfo);
                    }
                } catch (Exception e) {
                    NovelLog.logError("ReaderManagerCallbackImpl");
                }
            }
            // Relies on the progressReceiver created in the constructor.
            this.progressReceiver.handleProgressIntent(this.context, intent);
        }
    }

    @Override
    public void loadChapter(boolean z, final BookInfo bookInfo) {
        // Without a book, or with z false, nothing is pulled. Otherwise a cloud progress pull
        // runs, and CloudProgressCallback receives z and the book.
        if (bookInfo == null || !z) {
            AdViewFactory.isNotSupported();
            return;
        }
        NovelBaseTask progressCloudPullTask = new ProgressCloudPullTask(bookInfo);
        progressCloudPullTask.callback = new CloudProgressCallback(this, z, bookInfo);
        progressCloudPullTask.execute();
    }

    @Override
    public void applyStyle(String str, String str2) {
        // normal shows a plain toast, and highlight and bottom_normal show the other two variants.
        // An unknown style shows nothing.
        if (TextUtils.equals(str, CHAPTER_TYPE_NORMAL)) {
            ToastHelper2.get(this.context, str2).show(false);
        } else if (TextUtils.equals(str, CHAPTER_TYPE_HIGHLIGHT)) {
            ToastHelper2.get(this.context, str2).showHighlight();
        } else if (TextUtils.equals(str, CHAPTER_TYPE_BOTTOM_NORMAL)) {
            ToastHelper2.get(this.context, str2).showBottom();
        }
    }

    @Override
    public void showTip(String str) {
        int i;
        // The status comes from the ad record found by catalog update time and str, or 0 when
        // there is none. The report uses the bookId that setBookId stored.
        AdRecord findRecord = NovelAdRepository.INSTANCE.findAd(String.valueOf(NovelUtils.getCatalogUpdateTime()), str);
        if (findRecord != null) {
            String str2 = findRecord.extra;
            i = findRecord.status;
        } else {
            i = 0;
        }
        NovelForceAdUtils.reportChapterAdShown(this.bookId, str, i);
    }

    @Override
    public void onVisibilityChanged(boolean z, boolean z2) {
        // Applies both flags to the reader. When the second flag is true, it also posts an
        // EmptyHolder. onNightModeChanged always passes true as the second flag.
        ReaderUtils.applyReaderFlags(z, z2);
        if (z2) {
            CursorCloser.post(new EmptyHolder());
        }
    }

    /*
     * Turns named notifications from the reader into stat reports, ad and toast actions,
     * danmaku updates and TTS state changes.
     */
    @Override
    public void onNotify(String topic, Object obj) {

        // An empty or unknown topic does nothing. Most cases check the payload's type and skip
        // their work when it does not match.
        if (!TextUtils.isEmpty(topic)) {
            switch (topic) {
                case "NOTIFY_SHOW_MID_TOAST": {
                    if (obj != null && obj instanceof String) {
                        String midToast = (String) obj;
                        NovelUtils.showMidToast(midToast);
                    }
                    break;
                }
                case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG": {
                    // Without a JSON payload, the alert still shows, with null gid and cid.
                    Object ad = null, cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        ad = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    BookShelfDialogHelper.showAddToShelfAlert(false, null, "reader_setting", null, (String) ad, (String) cid);
                    break;
                }
                // Opens the bookshelf tab of the novel home from the application context.
                case "NOTIFY_JUMP_2_BOOK_SHELF": {
                    NovelHomeActivity.launch(UbcUtils.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                    break;
                }
                case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG": {
                    Intent intent = new Intent(ActivityStack.getTopActivity(),
                            NovelFloatGuideActivity.class);
                    intent.putExtra(
                            "guide_type",
                            "stop_tts_for_goto_book_shelf_dlg");
                    intent.putExtra("is_fullscreen",
                            true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityStack.getTopActivity().startActivity(
                            intent);
                    break;
                }
                // This empty case falls through, so both stop notices make the hv ad, the inner
                // cover and the video controls visible.
                case "NOTIFY_ILLEGAL_STOP_VIDEO_AD": {
                }
                case "NOTIFY_LEGAL_STOP_VIDEO_AD": {
                    NovelAdHvController.updateAdVisibility(true);
                    NovelAdInnerCoverController.handleCoverVisibility(true);
                    AdVideoController.setControlsVisible(true);
                    break;
                }
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW": {
                    // The XIAJIA chapter show notice logs an offline failure event, and the
                    // next-click notice below logs a click on it.
                    CursorCloser.logEvent("novel", "offline", null, "fail", null);

                    break;
                }
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK": {
                    CursorCloser.logEvent("novel", "click", "offline", "fail", null);

                    break;
                }
                case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD": {
                    // Preload and show both go to trackAd and differ only in the flag, false
                    // here and true for the show notification.
                    if (obj instanceof String) {
                        HypertextAdManager.getInstance().trackAd((String) obj, false);
                    }
                    break;
                }
                case "NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE": {

                    break;
                }
                case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE": {
                    // Posts a root refresh only while the ToastHelper reports it is showing.
                    if (ToastHelper.isShowing()) {
                        ToastHelper.postRootRefresh();
                    }
                    break;
                }
                case "NOTIFY_SHOW_HYPERTEXT_WORD_AD": {
                    if (obj instanceof String) {
                        HypertextAdManager.getInstance().trackAd((String) obj, true);
                    }
                    break;
                }
                case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW": {
                    String gid = null;
                    String cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    // The catalog show stat is throttled per chapter id through ClickThrottle. The
                    // chapter show and source click stats below are not throttled.
                    if (!ClickThrottle.isRecent(cid)) {
                        ClickThrottle.recordTime(cid);
                        CursorCloser.logEvent("novel_hijack", "show", "yellowmenu", null, null, gid, cid);
                    }

                    break;
                }
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW": {
                    String gid = null;
                    String cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    CursorCloser.logEvent("novel_hijack", "show", "yellow", null, null, gid, cid);
                    break;
                }
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK": {
                    String gid = null;
                    String cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    CursorCloser.logEvent("novel_hijack", "click", "yellow", null, null, gid, cid);
                    break;
                }
                case "NOTIFY_STAT_TTS_BTN_SHOW": {
                    // The TTS stat notices share one shape. A legal book logs a novel event
                    // without ids, and any other book logs a novel_encode event with gid and cid.
                    // Clicks that carry a value take their label from the payload.
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "show", "reader_setting", "main_navigation", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "show", "reader_setting", "listenbutton", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_BTN_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", "open_tts", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", "listenbutton", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_PANEL_SHOW": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "show", "reader_setting", "tts_setting", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "show", "reader_setting", "tts_setting", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_YINSE_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String yinsevalue = jsonObject.optString("yinseValue");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", yinsevalue, null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", yinsevalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_YINZHI_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;

                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String yinzhivalue = jsonObject.optString("yinzhiValue");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", yinzhivalue, null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", yinzhivalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_DINGSHI_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String dingshivalue = jsonObject.optString("dingshiValue");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", dingshivalue, null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", dingshivalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_YUSU_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", "tts_tone_speed", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", "tts_tone_speed", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", "close_tts", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", "close_tts", null, gid, cid);
                        }
                        // Exiting TTS also clears the stored speaker, but only when the payload is
                        // JSON.
                        TtsConfig.getInstance().ttsSpeaker = "";
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "show", "reader_setting", "AIrole", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "show", "reader_setting", "AIrole", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "reader_setting", "AIrole", null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "reader_setting", "AIrole", null, gid, cid);
                        }
                    }
                    break;
                }
                // The VIP icon and banner stats ignore the payload and always log a novel event.
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW": {
                    CursorCloser.logEvent("novel", "show", "reader_setting", "AIrole_vipicon", null);
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK": {
                    CursorCloser.logEvent("novel", "click", "reader_setting", "AIrole_vipicon", null);
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW": {
                    CursorCloser.logEvent("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String yinsevalue = jsonObject.optString("yinseValue");
                        if (isLegalGid) {
                            CursorCloser.logEvent("novel", "click", "ttstone", yinsevalue, null);
                        } else {
                            CursorCloser.logEvent("novel_encode", "click", "ttstone", yinsevalue, null, gid, cid);
                        }
                    }
                    break;
                }
                // The badge text comes from the target view's String tag and is attached inside
                // its RelativeLayout parent. Any other tag or parent type shows nothing.
                case "NOTIFY_SHOW_COMMENT_BADGE": {
                    if (obj instanceof View) {
                        View badgeTarget = (View) obj;
                        Object tagNum = badgeTarget.getTag();
                        ViewParent viewParent = badgeTarget.getParent();
                        if (tagNum instanceof String && viewParent instanceof RelativeLayout) {
                            String badgeTxt = (String) tagNum;
                            RelativeLayout viewGroup = (RelativeLayout) viewParent;
                            BadgeView badgeView = new BadgeView(UbcUtils.getAppContext());
                            badgeView.setType(BadgeView.Type.SMALL_TEXT);
                            badgeView.setText(badgeTxt);
                            badgeView.attachTo(badgeTarget, viewGroup, BadgeView.Style.ICON_SMALL_TXT_NORMAL);
                        }
                    }
                    break;
                }
                case "NOTIFY_MENU_MORE_DISMISS": {
                    if (obj instanceof BookmarkMenuView) {
                        ((BookmarkMenuView) obj).hideMenu();
                    }
                    break;

                }
                // Only calls getContainer on the task; the result is not kept.
                case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK": {
                    if (obj != null && obj instanceof ReadTimeTask) {
                        ReadTimeTask accessContainer = (ReadTimeTask) obj;
                        accessContainer.getContainer();
                    }
                    break;
                }
                case "NOTIFY_PRELOAD_HUDONG_DATA": {
                    // Interaction data is preloaded when danmaku or comments are online. The JSON
                    // needs a non-empty cid, and the gid is derived from it. Each object in array
                    // becomes a ChapterPosition with column i, level from si and row from ei.
                    // Example: [{"si":0,"ei":5},{"si":6,"ei":9}] gives column, level, row of
                    // (0,0,5) and (1,6,9). Failures are printed and stop the request.
                    SharedPreferences preferences = NovelSpHelper.getSp("NOVEL_SP_HUDONG").preferences;
                    boolean status = preferences == null ? false : preferences.getBoolean("KEY_DANMU_ONLINE", false);
                    if (!status) {
                        SharedPreferences commentPreferences = NovelSpHelper.getSp("NOVEL_SP_HUDONG").preferences;
                        if (commentPreferences == null || !commentPreferences.getBoolean("KEY_COMMENT_ONLINE", false)) {
                            break;
                        }
                    }
                    try {
                        if (obj != null && obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            String cid = jsonObject.optString("cid");
                            if (TextUtils.isEmpty(cid)) {
                                break;
                            }
                            String gid = AdViewFactory.parseLeftSegment(cid);
                            JSONArray param = jsonObject.optJSONArray("array");
                            List<ChapterPosition> list = new ArrayList<>();
                            for (int i = 0; i < param.length(); i++) {
                                JSONObject positionObject = param.optJSONObject(i);
                                if (positionObject != null) {
                                    ChapterPosition position = new ChapterPosition();
                                    position.column = i;
                                    position.level = positionObject.optInt("si");
                                    position.row = positionObject.optInt("ei");
                                    list.add(position);
                                }
                            }
                            new CommentListRequest(gid, cid, list).execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                }

                // Clears the shared danmaku view; a failure is only printed.
                case "NOTIFY_CLEAR_PAGE_DANMU": {
                    try {
                        DanmakuSender.getInstance(UbcUtils.getAppContext()).clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "NOTIFY_SHOW_PAGE_DANMU": {
                    // Page danmaku is sent only when danmaku is online and the user switch is on,
                    // which it is by default. The clear flag, chapter id and si/ei range come from
                    // the payload.
                    SharedPreferences preferences = NovelSpHelper.getSp("NOVEL_SP_HUDONG").preferences;
                    boolean status = preferences == null ? false : preferences.getBoolean("KEY_DANMU_ONLINE", false);
                    if (status) {
                        SharedPreferences userPreferences = NovelSpHelper.getSp("NOVEL_SP_HUDONG").preferences;
                        boolean hasDanmu = userPreferences == null ? true
                                : userPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                        if (hasDanmu && obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            boolean clearDanmu = jsonObject.optBoolean("clearDanmu");
                            String cid = jsonObject.optString("cid");
                            int si = jsonObject.optInt("si");
                            int ei = jsonObject.optInt("ei");
                            DanmakuSender.getInstance(UbcUtils.getAppContext()).sendDanmaku(clearDanmu, cid, si, ei);
                        }
                    }
                    break;
                }
                case "NOTIFY_SET_DANMU_USER_OPEN": {
                    // Stores the user's danmaku switch, which invokeHost and createPluginView
                    // read. Turning it off also clears the danmaku on screen.
                    if (obj instanceof Boolean) {
                        boolean isOpen = (Boolean) obj;
                        NovelSpHelper.getSp("NOVEL_SP_HUDONG")
                                .putBoolean("KEY_DANMU_IS_USER_OPEN", isOpen);
                        if (!isOpen) {
                            DanmakuSender.getInstance(UbcUtils.getAppContext()).clear();
                        }
                    }
                    break;
                }
                // The activity lifecycle notices keep ReaderPresenter, the TTS float controller
                // and the TTS flow stats in step with the reader activity. Controller errors are
                // logged, so the stat call after them still runs.
                case "NOTIFY_READER_ON_START": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        ReaderPresenter.getInstance().activityVisible = true;
                        try {
                            TtsPlayerController.getInstance().onStart(activity);
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        TtsFlowStat.getInstance().onReaderCreate();
                    }
                    break;
                }
                case "NOTIFY_READER_ON_STOP": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        ReaderPresenter.getInstance().releaseActivity();
                        try {
                            TtsPlayerController.getInstance().onActivityStopped(activity);
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        TtsFlowStat.getInstance().onReaderDestroy();
                    }
                    break;
                }
                case "NOTIFY_READER_ON_PAUSE": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        ReaderPresenter.getInstance().onActivityPaused(activity);
                    }
                    break;
                }
                case "NOTIFY_READER_ON_RESUME": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        ReaderPresenter presenter = ReaderPresenter.getInstance();
                        presenter.activityVisible = true;
                        // The resumed activity is held weakly, so the presenter does not keep it
                        // alive.
                        presenter.activityRef = new WeakReference<>(activity);
                        System.currentTimeMillis();
                        try {
                            TtsPlayerController.getInstance().onActivityResumed(activity);
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        TtsFlowStat.getInstance().onReaderBack();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Written by setTimestamp only.
     */
    public long timestamp;

    /** Set once the reader's host callback exists; reading flows are counted only from then on. */
    public static volatile boolean sLoaded;

    /**
     * Stores the application context in all four context fields, so none of them holds an
     * activity. Also creates the progress receiver that saveReadProgress needs.
     */
    public NovelCoreReaderManagerCallbackImpl(Context context) {
        sLoaded = true;
        this.context = context.getApplicationContext();
        this.hostContext = this.context;
        this.mContext = this.context;
        this.appContext = this.context;
        this.progressReceiver = new ReadProgressReceiver();
    }

    // Accessors used by tasks and listeners that live outside this class.
    public static Context getContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.context;
    }

    /**
     * Returns the id it stored, so the caller can use the value inline.
     */
    public static String setBookId(NovelCoreReaderManagerCallbackImpl impl, String bookId) {
        impl.bookId = bookId;
        return bookId;
    }

    public static BrowserPage getAdUrlClickListener(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.mAdUrlClickListener;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean handleReaderExit() {
        // The reading-flow stats still waiting are sent when the reader is left.
        FlowDataManager.getInstance().scheduleUpload();
        return false;
    }

    @Override
    public String cacheKey() {
        return NovelUtils.buildCacheKey();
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
        TextUtils.isEmpty(cid);
        return false;
    }

    /**
     * Does nothing while the presenter is still loading. Otherwise it removes the voice
     * notification and releases BlurUtil.
     */
    @Override
    public void onReaderDestroy() {
        if (ReaderPresenter.getInstance().isLoading()) {
            return;
        }
        cancelVoiceNotification();
        BlurUtil.release();
    }

    /**
     * Cancels by the same id that showVoiceNotification posts under.
     */
    public void cancelVoiceNotification() {
        NotificationManager notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.id.novel_voice_play_notification_id);
    }

    /**
     * Opens the reward success dialog with a time reward in seconds, computed from the stored
     * minutes, which default to 15. Example: 15 minutes gives the value "900". The context
     * argument is not used; the application context starts the activity with NEW_TASK.
     */
    @Override
    public void showRewardSuccessDialog(Context context) {
        SharedPreferences rewardSP;
        RewardInfo rewardInfo = new RewardInfo();
        rewardSP = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext());
        if (rewardSP != null) {
            int duration = rewardSP.getInt("reward_video_free_ad_time", 15);
            rewardInfo.type = "time";
            rewardInfo.value = "" + duration * 60;
        }

        Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", rewardInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UbcUtils.getAppContext().startActivity(intent);
    }

    /**
     * Always builds the container with true, whatever isBanner is.
     */
    @Override
    public View createBannerView(boolean isBanner) {
        return new AdContainerBanner(true);
    }

    @Override
    public boolean isReady() {
        return ToastHelper.isShowing();
    }

    @Override
    public View createAdView(String type, String adData, String title) {
        return ReaderAdManager.getInstance().getAdView(type, adData, title);
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setPendingReadTime(long pitch, long yaw) {
        ReadFlowManager.getInstance().addReadFlow(pitch, yaw);
    }

    @Override
    public boolean isDebounced(long timestamp) {
        return AdViewFactory.isDebounced(timestamp);
    }

    @Override
    public void broadCast(long bid, boolean cid) {
        ReadFlowManager.getInstance().endFlow(bid, cid);
    }

    /**
     * Opens the recommend tab from the stored application context, not from the argument.
     */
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
        app.novel.detail.BookShelfManager bsm = app.novel.detail.BookShelfManager.getInstance(context);
        return bsm.markSuspended(book);
    }

    @Override
    public void sendTrack(String type, String adData, String title, String basePath, String relpath, String adId, HashMap<String, String> base) {
        CursorCloser.trackAd(type, adData, title, basePath, relpath, adId, base);
    }

    @Override
    public View.OnClickListener createPayClickListener(Context context, PayState onlineProgress, BookInfo book, ReaderCardData info) {
        return new PayButtonClickListener(this, onlineProgress, context, info, book);
    }

    /**
     * Asks once, then releases the RewardManager before returning the answer.
     */
    @Override
    public boolean isRewardActive(String bookId) {
        boolean showed = RewardManager.getInstance().canUseFreeReward(bookId);
        RewardManager.getInstance().release();
        return showed;
    }

    @Override
    public ImageView createImageView(Context context) {
        return new BaseNovelImageView(context);
    }

    /**
     * The text is resolved on the calling thread and shown through a ReaderRefreshTask. Codes
     * other than 0 and 1 give an empty text.
     */
    @Override
    public void showTtsToast(int ctx) {
        String text = getTtsToastText(ctx);
        CursorCloser.execute(new ReaderRefreshTask(this, text));
    }

    public final String getTtsToastText(int ctx) {
        switch (ctx) {
            case 0:
                return UbcUtils.getAppContext()
                        .getString(R.string.novel_tts_change_to_online_better);
            case 1:
                return UbcUtils.getAppContext()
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

        switch (basePath.hashCode()) {
            case -1396342996:
                if (basePath.equals("banner")) {
                    return;
                }
                break;
        }
    }

    /**
     * Hands the path and view to an AdViewUpdateTask, which CursorCloser runs; registerView
     * follows the same pattern with AdViewRegisterTask.
     */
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
        ActivityStack.openUrl(context, url);
    }

    @Override
    public void registerView(String type, View adData) {
        CursorCloser.execute(new AdViewRegisterTask(this, type, adData));
    }

    /**
     * Starts the share activity with the page data stored under share_book_info.
     */
    @Override
    public void showShareMenu(Context context, String mPageData) {

        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", mPageData);
        context.startActivity(intent);
    }

    @Override
    public int getPageCount() {
        if (AdTarget.getInstance() == null) {
            return 0;
        }
        AdTarget.getInstance().update();
        return 0;
    }

    public void gotoNovelHome(Context context) {
        NovelHomeActivity.launch(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    /**
     * With a current book, refreshes the notification in state 1 and runs a VoiceNotificationTask.
     * updateVoiceNotification does only the first step.
     */
    @Override
    public void refresh() {
        BookInfo book = currentBook;
        if (book != null) {
            showPlayNotification(book, 1);
            CursorCloser.execute(new VoiceNotificationTask(this));
        }
    }

    @Override
    public void updateVoiceNotification() {
        BookInfo book = currentBook;
        if (book != null) {
            showPlayNotification(book, 1);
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
        return ReaderMenuActions.getInstance(context).buildMenu(currBook);
    }

    /**
     * A second listener for the same plugin replaces the first. A null plugin or listener throws,
     * because ConcurrentHashMap rejects null keys and values.
     */
    @Override
    public void setPageListener(String plugin, ReaderListener listener) {
        pageListeners.put(plugin, listener);
    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    @Override
    public void onNightModeChanged(boolean state) {
        onVisibilityChanged(state, true);
    }

    /**
     * Handles the click string as a reader-tail action and always answers true.
     */
    @Override
    public boolean markRefreshing(String clickString) {
        NovelReaderUtils.handleReaderTailAction(context, clickString, "readertail");
        return true;
    }

    /**
     * Posts the notification as ongoing and not clearable, with when set to 0, under the id that
     * cancelVoiceNotification uses, so each post replaces the previous one. A RuntimeException
     * from the manager is swallowed.
     */
    public void showVoiceNotification(BookInfo book, int ttsPlayState, Bitmap coverBitmap) {
        NotificationManager manager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, book, ttsPlayState, coverBitmap);
        if (notification != null) {
            notification.flags = Notification.FLAG_ONGOING_EVENT
                    | Notification.FLAG_NO_CLEAR;
            notification.when = 0;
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
     * Constructor ignores its argument.
     */
    public static class StateHolderCallback implements ReaderListener {
        public StateHolderCallback(ReaderStateHolder holder) {}
    }

    /** The page listeners the reader's plugins set, by plugin. */
    public final java.util.Map<String, ReaderListener> pageListeners = new java.util.concurrent.ConcurrentHashMap<String, ReaderListener>();
}
