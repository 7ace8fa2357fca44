package com.baidu.searchbox.story;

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

import androidx.novel.core.app.NotificationCompat$Builder;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.core.ui.activity.ActivityStack;
import app.reader.BookInfo;
import app.reader.ReaderPanel;
import app.reader.ReaderState;
import app.reader.ReaderViewBridge;
import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.bottom.ViewUtils;
import app.ui.callback.PluginRegistry;
import novel.sdk.core.data.store.cache.tts.MultiRoleInfoStore;
import app.data.model.MultiRoleInfo;
import app.novel.reader.CoverBitmapCallback;
import app.novel.reader.NovelAdHelper;
import app.novel.detail.js.NovelJsInterface;
import novel.sdk.core.reader.NovelUtils;
import app.novel.reader.ReaderStateRunnable;
import app.novel.reader.RewardManager;
import ad.banner.BannerCountDown;
import ad.response.AbstractNovelModel;
import app.readflow.ReadFlowManager;
import novel.sdk.core.reader.url.config.NovelUrlHelper;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.config.SdkProvider;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.loader.download.ImageDownloader2;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.novel.reader.ReadProgressReceiver;
import readerkit.text.builder.util.StringBuilderUtils;

public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {
	public static final boolean DEBUG = UbcUtils.DEBUG;
    public Context appContext;
    public static boolean loading = false;
    public static boolean isPlaying = false;
    public static boolean isReaderShown = false;
    public static boolean readerLaunched = false;
    public static boolean isResumed = false;
    public static final Object LOCK = new Object();

    public String bookId;
    public long enterDetailPageTime;
    public long readStartTime;
    public BrowserPage mConfig;
    public BookInfo currentBook = null;
    public AbstractNovelModel lastDownload = null;
    public ViewGroup container;
    public static boolean isAutoPlay = false;
    public PayPreviewManager payPreviewManager;
    public PayPreviewManager altPayPreviewManager;
    public ReadProgressReceiver progressReceiver;
    public BroadcastReceiver notificationReceiver;

    public int pageIndex;
    public static final String detailUrl = NovelUrlHelper.getBoxNovelUrl() + "/detail?action=novel&type=detail";
    public NovelJsInterface jsInterface;

    public static void pauseBannerCountDown() {
        // The reward callback is cleared even when no timer is running.
        RewardManager.getInstance().setCallback(null);
        BannerCountDown countDown = BannerCountDown.getInstance();
        CountDownTimer timer = countDown.timer;
        // The paused flag is set only when a timer existed. The remaining seconds stay in the
        // counter so a later resume can use them.
        if (timer != null) {
            timer.cancel();
            countDown.paused = true;
            NovelLog.logDebug("bannerCountDown", StringBuilderUtils.newBuilder("pause, leftTime =")
                    .append(countDown.remainingSeconds.get()).toString());
        }
    }

    @Override
    public boolean isLoading() {
        return SdkProvider.isReady();
    }

    @Override
    public long getTimestamp() {
        return ReadFlowManager.getInstance().totalReadTime.longValue();
    }

    /**
     * Returns the stored "key_night_mode" flag, or false when the preferences are unavailable.
     */
    @Override
    public boolean isFinished() {
        SharedPreferences sp = PluginRegistry.getRegistry("NOVEL_SP_APP").preferences;
        if (sp != null) {
            return sp.getBoolean("key_night_mode", false);
        }
        return false;
    }

    /**
     * Returns the stored "key_external_media_night_mode" flag, or false when the preferences are
     * unavailable.
     */
    @Override
    public boolean isFullScreen() {
        SharedPreferences sp = PluginRegistry.getRegistry("NOVEL_SP_APP").preferences;
        if (sp != null) {
            return sp.getBoolean("key_external_media_night_mode", false);
        }
        return false;
    }

    @Override
    public String getAuthor() {
        return NovelAdHelper.adSourceTag;
    }

    @Override
    public void showMultiRolesGuide(int sourceType, ReaderState.SizeChangeListener callback) {
        if (sourceType == 1) {
            NovelUtils.sizeListener = callback;
            NovelUtils.sourceType = sourceType;
            MultiRoleInfo multiRoleInfo = MultiRoleInfoStore.get(NovelUtils.getCid());
            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", multiRoleInfo);
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(intent);
        } else if (sourceType == 2) {
            NovelUtils.sizeListener = callback;
            NovelUtils.sourceType = sourceType;
            MultiRoleInfo multiRoleInfo = MultiRoleInfoStore.get(NovelUtils.getCid());
            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", multiRoleInfo);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(intent);
        }
    }

    public static class CallbackStub implements ReaderPanel.AdStateListener {
        public CallbackStub(ReaderStateRunnable l) {

        }
    }
	public void showPlayNotification(BookInfo b, int pageIndex) {
		if (b == null) {
			return;
		}
		AbstractNovelModel dao = SearchBoxDownloadDao.getInstance().findByGid(b.gid);
		// With no download record for the book's gid, there is no cover key, so nothing is shown.
		if (dao == null) {
			return;
		}
		String cover = dao.mediaKey;
		boolean toShow = false;
		// whether book changed
        if (lastDownload == null) {
        	toShow = true;
        	if (DEBUG) {
        		Log.d("ReaderManagerCallbackImpl", " bookInfo changed , will show notification");
        	}
        	this.lastDownload = dao;
        } else if (lastDownload.mediaKey != null) {
            if (!lastDownload.mediaKey.equals(cover)) {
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
        if (!TextUtils.isEmpty(cover) && toShow) {
	        if (DEBUG) {
	        	Log.d("ReaderManagerCallbackImpl", "show play Notification ");
	        }
	        // The cover is loaded asynchronously, and the callback gets this instance, the book
	        // and the page index.
	        CoverBitmapCallback callback = new CoverBitmapCallback(this, b, pageIndex);
	        ImageDownloader2.getInstance().loadImage(appContext, cover, callback);
        }
	}

    @SuppressLint({"NewApi", "PrivateResource"})
    public final Notification buildNotification(Context context, BookInfo b, int pageIndex, Bitmap cover) {
        NotificationCompat$Builder builder = new NotificationCompat$Builder(context);
        String downTitle = b.chapterTitle;
        builder.d(downTitle)
                .a(System.currentTimeMillis());
        // The icon is picked by API level: one drawable from Lollipop on, another below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.b(R.drawable.novel_notification_icon_m);
        } else {
            builder.b(R.drawable.novel_voice_noti_smaller_icon);
        }
        RemoteViews contentView = buildRemoteViews(context, b, pageIndex, cover,R.layout.novel_voice_play_notification_v14);
        builder.a(2);
        builder.a(contentView);
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ComponentName componentName = new ComponentName(appContext, "com.baidu.searchbox.SplashActivity");
        notifyIntent.setComponent(componentName);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single tap intent, which is refreshed on
        // every rebuild.
        PendingIntent intent = PendingIntent.getActivity(appContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(intent);
        Notification noti = builder.a();
        // The content view is assigned after build so the notification carries this exact view.
        // The expanded view uses the larger layout.
        noti.contentView = contentView;
        RemoteViews bigContentView = buildRemoteViews(context, b, pageIndex, cover,R.layout.novel_voice_play_notification);
        noti.priority = Notification.PRIORITY_MAX;
        noti.bigContentView = bigContentView;
        return noti;
    }

    @SuppressLint("PrivateResource")
    public final RemoteViews buildRemoteViews(Context context, BookInfo b, int pageIndex, Bitmap cover, int layoutRes) {
        Intent pauseIntent = null;
        int version = Build.VERSION.SDK_INT;
        // Cleared first so a color detected in an earlier call is never reused. Any failure below
        // falls back to white.
        ViewUtils.defaultTextColor = null;
        // A sample notification is inflated into a throwaway parent so its default text color can
        // be read. Below API 24 the compat builder's content view is used; from 24 on, a
        // DecoratedCustomViewStyle view is used.
        try {
            // inflate a sample system notification to detect the default text color
            final LinearLayout tmpView = new LinearLayout(context);
            RemoteViews remoteViews;
            if (version < 24) {
                remoteViews = new NotificationCompat$Builder(context)
                        .b("FastSearch")
                        .c("SOME_SAMPLE_TEXT")
                        .a()
                        .contentView;
            } else {
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle("SOME_SAMPLE_TEXT");
                builder.setStyle(new Notification.DecoratedCustomViewStyle());
                remoteViews = builder.createContentView();
            }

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

        float[] hsv = new float[3];
        Color.colorToHSV(ViewUtils.defaultTextColor, hsv);
        // A text color with HSV value above 0.65 counts as light, so the title is drawn white. For
        // example, white has value 1.0, giving a white title, while 0x757575 has value 117/255 ≈
        // 0.46, giving a black title. Only the title gets this color.
        boolean isLight = hsv[2] > 0.65f;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), layoutRes);
        contentView.setTextViewText(R.id.title, b.title);
        contentView.setTextViewText(R.id.chapterTitle, b.chapterTitle);
        contentView.setTextColor(R.id.title, Color.parseColor(isLight ? "#FFFFFF" : "#000000"));
        contentView.setImageViewBitmap(R.id.poster, cover);
        // Page index 3 shows the pause icon and wires the pause broadcast. Every other value shows
        // play.
        if (pageIndex == 3) {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_pause);
            pauseIntent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_play);
            pauseIntent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // Below API 14 the play and close buttons are hidden and get no click intents.
        if (version < 14) {
            // for < v14, hide play and close buttons
            contentView.setViewVisibility(R.id.playBtn, View.GONE);
            contentView.setViewVisibility(R.id.close, View.GONE);
        } else {
            // The play and pause broadcasts have different actions, so each keeps its own
            // PendingIntent. With FLAG_UPDATE_CURRENT, repeated builds reuse it rather than
            // stacking new ones.
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(appContext, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            contentView.setOnClickPendingIntent(R.id.playBtn, pausePendingIntent);
            Intent closeIntent = new Intent("com.baidu.searchbox.novel.close_noti");
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.close, closePendingIntent);
        }
        return contentView;
    }
}
