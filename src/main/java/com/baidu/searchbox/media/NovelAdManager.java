/*
 * Exposes static entry points that drive the novel reader and its ads: each method forwards to a
 * singleton controller, writes static fields, or persists values to the default SharedPreferences.
 * Most methods first call RuntimeHolder.refreshSettings(); scheduleRewardVideo and releaseHomeTab
 * skip it, and openUrl calls it only when an app context exists. The static homeTab is the one
 * piece of state held here: createHomeTab sets it and releaseHomeTab destroys and clears it.
 * Reward settings flow in order: setRewardVideoConfig stores them and sets
 * RewardVideoManager.rewardVideoEnabled, which scheduleRewardIfEnabled requires before it reads
 * the stored experience time and hands it to scheduleRewardVideo.
 */
package com.baidu.searchbox.media;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.searchbox.ad.registry.impl.AdManager;
import com.baidu.searchbox.ad.registry.impl.host.HostAppInfo;
import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.discovery.novel.tab.NovelUnionHomeTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.components.runtime.core.RuntimeHolder;
import app.novel.config.SdkProvider;
import app.novel.launch.NovelLauncher;
import app.novel.detail.NovelJsBridge2;
import app.novel.bookshelf.action.NovelTabManager;
import app.book.db.SearchBoxDownloadDao;
import app.blink.init.BlinkInitHelper;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageInfo;
import app.reader.control.ReadController;
import app.reader.callback.ReaderBridge;
import app.reader.view.page.ShiftPageViewController;
import ad.inside.view.CanvasAdController;
import ad.inside.view.RewardVideoManager;
import ad.inside.view.AdShowGuard;
import app.config.state.NovelAppHolder;

import base.app.activity.util.ActivityStack;
import app.reader.view.core.model.PageDirection;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelAdManager {
    /**
     * Holds the tab built by the latest createHomeTab call, which overwrites any earlier
     * reference; null until then and again after releaseHomeTab.
     */
    public static NovelUnionHomeTab homeTab;

    static {
        // Runs once when the class loads; the instance is not stored, so only the constructor's
        // side effects matter.
        new NovelJsBridge2();
    }

    /**
     * Takes one of two paths: with an active reader controller it hides the first tagged ad row
     * among the list's attached children; otherwise it shows ad 3 on CanvasAdController and
     * unlocks page turning.
     */
    public static void hideAdContainer() {
        CanvasAdController adController;
        RuntimeHolder.getInstance().refreshSettings();

        // Check if the reader page list is available
        if (ShiftPageViewController.isReaderActive() && ShiftPageViewController.getInstance() != null) {
            ShiftPageViewController controller = ShiftPageViewController.getInstance();
            ListView listView = controller.listView;
            ViewGroup adContainer = null;

            // Search for ad container if listView and pageAdapter are valid
            if (listView != null && controller.adapter != null) {
                // getChildCount covers only rows currently attached to the ListView, so off-screen
                // rows are never searched.
                int childCount = listView.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View childView = controller.listView.getChildAt(i);
                    if (childView instanceof ViewGroup) {
                        ViewGroup childViewGroup = (ViewGroup) childView;
                        View firstChild = childViewGroup.getChildAt(0);

                        if (firstChild instanceof ViewGroup) {
                            ViewGroup firstChildGroup = (ViewGroup) firstChild;
                            // The tag is searched below the second child (index 1) of each row's
                            // first child; rows with fewer children give null and are skipped.
                            View secondChild = firstChildGroup.getChildAt(1);

                            if (secondChild != null &&
                                    secondChild.findViewWithTag("ad_view_container") != null) {
                                // Hides the row's first child, the group that holds the tagged
                                // view, not the tagged view alone.
                                adContainer = (ViewGroup) childViewGroup.getChildAt(0);
                                break;
                            }
                        }
                    }
                }
            }

            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }

        } else {
            // Reader page list not available: show ad 3 and restore page turning
            adController = CanvasAdController.getInstance();
            adController.showAd(3);

            // Get the reader widget and page info
            ZLAndroidWidget readerWidget = ReaderHelper.getReaderWidget();
            PageInfo pageInfo = ReaderHelper.getCatalogCache();

            // Update page turn settings and refresh view
            if (readerWidget != null && pageInfo != null && readerWidget.getPageController() != null) {
                // Unlocks turning and sets the direction to next before reset and repaint, so the
                // redrawn page uses the new state; skipped entirely if the widget, catalog cache
                // or page controller is missing.
                readerWidget.getPageController().setLocked(false);
                pageInfo.setPageDirection(PageDirection.next);
                readerWidget.reset();
                readerWidget.repaint();
            }
        }
    }

    @Deprecated
    public static void openReaderWithBook(Context context, Book book) {
        if(book == null)
            return;

        // gid is sent as a string whatever type getGid returns.
        String gid = String.valueOf(book.getGid());
        String bookName = book.getName();
        String author = book.getAuthor();
        String imageUrl = book.getImage();

        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("gid", gid);
            jsonParams.put("name", bookName);
            jsonParams.put("author", author);
            jsonParams.put("free", "0");
            jsonParams.put("image", imageUrl);
        } catch (JSONException e) {
            // On failure the partly filled object is still sent.
            e.printStackTrace();
        }
        String json = jsonParams.toString();
        try {
            // Spaces become '+' and JSON punctuation is percent-encoded, so the payload fits in
            // one query value; for example {"gid":"1"} becomes %7B%22gid%22%3A%221%22%7D. UTF-8 is
            // always supported on Java, so the catch below does not run in practice.
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        openUrl(context, "baiduboxapp://novel/openReader?action=openReader&partner=novel&param=" + json);
        // Set after openUrl returns, even when openUrl exits early for lack of an app context.
        ReaderHelper.sourceTag = "history";
    }

    public static void setBannerRefreshInterval(int intervalSeconds) {
        RuntimeHolder.getInstance().refreshSettings();

        NovelAppHolder appHolder = NovelAppHolder.instance;
        // Forwards the interval unchanged to the banner controller.
        ad.inside.view.BannerAdController.getInstance().setRefreshInterval(intervalSeconds);
    }

    public static Context getCurrentContext() {
        RuntimeHolder.getInstance().refreshSettings();

        return ActivityStack.getTopContext();
    }

    /**
     * Returns null without posting any event when context is null; otherwise posts a NovelEvent,
     * builds the tab, inflates it with no saved state and registers it with NovelTabManager.
     */
    public static View createHomeTab(Context context, ViewGroup container) {
        RuntimeHolder.getInstance().refreshSettings();

        if(context == null)
            return null;

        CursorCloser.post(new NovelEvent());
        homeTab = new NovelUnionHomeTab(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = homeTab.onCreateView(inflater, container, null);
        NovelTabManager.getInstance().addTab(homeTab);
        return view;
    }

    /**
     * Stores both values under the ad_slide_touch keys; does nothing when no ad manager or app
     * context exists. apply updates memory at once and writes to disk in the background.
     */
    public static void saveSlideTouchStats(int statsType, int action) {
        RuntimeHolder.getInstance().refreshSettings();

        HostAppInfo appHolder = AdManager.getAdManager();
        if (appHolder != null) {
            Application appContext = appHolder.getApplicationContext();
            if (appContext != null) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                editor.putInt("ad_slide_touch_show", statsType);
                editor.putInt("ad_slide_touch_click", action);
                editor.apply();
            }
        }
    }

    /**
     * Returns the reader background color from ReaderHelper for the context UbcUtils supplies; it
     * does not read the ad_slide_touch_show preference.
     */
    public static int getSlideTouchShow() {
        RuntimeHolder.getInstance().refreshSettings();

        return ReaderHelper.getReaderBackgroundColor(UbcUtils.getContext());
    }

    public static boolean isAdEnabled() {
        RuntimeHolder.getInstance().refreshSettings();

        return NovelLauncher.isEnabled();
    }

    /**
     * Leaves index 0 of the banner view untouched and, from index 1 on, shows only children tagged
     * "default_ad": for children [A, B tagged default_ad, C], B becomes VISIBLE, C GONE and A
     * keeps its state. A null or non-ViewGroup adView does nothing.
     */
    public static void init() {
        RuntimeHolder.getInstance().refreshSettings();

        View adContainer = ad.inside.view.BannerAdController.getInstance().adView;

        // Check if the ad container is an instance of ViewGroup
        if (adContainer instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) adContainer;
            int childCount = container.getChildCount();

            // Iterate over children starting from index 1
            for (int i = 1; i < childCount; i++) {
                View child = container.getChildAt(i);
                child.setVisibility("default_ad".equals(child.getTag()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * One extra second is added, so 3 gives (3 + 1) * 1000 = 4000 ms; the product is computed in
     * int before widening to long.
     */
    public static void scheduleRewardVideo(int delaySeconds) {
        long delayMillis = (delaySeconds + 1) * 1000;
        RewardVideoManager rewardVideoManager = RewardVideoManager.getInstance();

        // Create a Runnable task to set the reward video state and post a CursorCloser command
        Runnable rewardVideoTask = new Runnable() {
            @Override
            public void run() {
                // The pending flag is set before the dialog event is posted, so anything handling
                // the event already sees it as true.
                RewardVideoManager.getInstance().rewardVideoPending = true;
                NovelAdJiliVideoView.RewardDialogEvent rewardEvent = new NovelAdJiliVideoView.RewardDialogEvent();
                CursorCloser.post(rewardEvent);
            }
        };

        // Post the delayed task if the mainHandler is available
        Handler mainHandler = rewardVideoManager.mainHandler;
        // With no main handler nothing is scheduled and no error is raised.
        if (mainHandler != null) {
            mainHandler.postDelayed(rewardVideoTask, delayMillis);
        }
    }

    public static void setFreeAdTime(int freeAdTimeSeconds) {
        RuntimeHolder.getInstance().refreshSettings();
        NovelAppHolder appHolder = NovelAppHolder.instance;

        // Passes seconds to setFreeAdTime; setFreeAdDuration instead calls scheduleRefresh.
        CanvasAdController.getInstance().setFreeAdTime(freeAdTimeSeconds);
    }

    /**
     * Writes the two values straight into ReaderHelper's static intervals, with no range check.
     */
    public static void setSlideTouchCounts(int interval, int danmuInterval) {
        RuntimeHolder.getInstance().refreshSettings();

        ReaderHelper.adInterval = interval; // Sets the ad interval
        ReaderHelper.danmuInterval = danmuInterval; // Sets the danmu (bullet screen) interval
    }

    public static void handleNovelAction(Context context, String action) {
        RuntimeHolder.getInstance().refreshSettings();
        // If action is not null and not empty, update the cookie
        if (action != null && !TextUtils.isEmpty(action)) {
            BlinkInitHelper blinkInitHelper = BlinkInitHelper.getInstance(context);
            blinkInitHelper.setCuidCookie();
        }
    }

    public static void openUrl(Context context, String url) {
        // Returning here skips the settings refresh, the NovelEvent post and the navigation.
        if (!RuntimeHolder.getInstance().hasAppContext()) {
            return;
        }

        RuntimeHolder.getInstance().refreshSettings();

        CursorCloser.post(new NovelEvent());
        // Delegate the URL opening to the ActivityStack
        ActivityStack.openUrl(context, url);
    }

    /**
     * Both targets are static, so the new values apply process-wide to every AdShowGuard user.
     */
    public static void setAdFlags(int limit, boolean visibilityStatus) {
        RuntimeHolder.getInstance().refreshSettings();
        AdShowGuard.frequencyLimit = limit; // Set the static limit
        AdShowGuard.isVisibleNow = visibilityStatus; // Set the static visibility status
    }

    public static boolean isSlideTouchEnabled() {
        RuntimeHolder.getInstance().refreshSettings();

        // Returns the SDK night-mode flag.
        return SdkProvider.isNightMode();
    }

    @Deprecated
    public static Book getLastNovelBook() {
        RuntimeHolder.getInstance().refreshSettings();

        // Delegates entirely to SearchBoxDownloadDao's last stored novel book.
        return SearchBoxDownloadDao.getInstance().getLastNovelBook();
    }

    public static void setSlideTouchEnabled(boolean enabled) {
        RuntimeHolder.getInstance().refreshSettings();

        HostAppInfo appHolder = AdManager.getAdManager();
        if (appHolder != null) {
            Application appContext = appHolder.getApplicationContext();
            if (appContext != null) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                // Nothing in this class reads ad_slide_touch_switch back.
                editor.putBoolean("ad_slide_touch_switch", enabled);
                editor.apply();
            }
        }
    }

    public static void setFreeAdDuration(long duration) {
        RuntimeHolder.getInstance().refreshSettings();

        CanvasAdController.getInstance().scheduleRefresh(duration);
    }

    /**
     * Schedules only when an app context exists and RewardVideoManager.rewardVideoEnabled is true;
     * the delay comes from reward_video_expericence_time, defaulting to 3 seconds, which
     * scheduleRewardVideo turns into 4000 ms.
     */
    public static void scheduleRewardIfEnabled() {
        RuntimeHolder.getInstance().refreshSettings();

        HostAppInfo appHolder = AdManager.getAdManager();
        if (appHolder != null) {
            Application appContext = appHolder.getApplicationContext();
            if (appContext != null && RewardVideoManager.getInstance().rewardVideoEnabled) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                if (prefs != null) {
                    // The key must match the one written in setRewardVideoConfig character for
                    // character, or the default 3 is used.
                    scheduleRewardVideo(prefs.getInt("reward_video_expericence_time", 3));
                }
            }
        }
    }

    /**
     * Persists all four values, but mirrors only interval and enabled into RewardVideoManager;
     * freeAdTime is only stored. Both the write and the mirror are skipped without an app context.
     */
    public static void setRewardVideoConfig(boolean enabled, int interval, int experienceTime, int freeAdTime) {
        RuntimeHolder.getInstance().refreshSettings();

        HostAppInfo appHolder = AdManager.getAdManager();
        if (appHolder != null) {
            Application appContext = appHolder.getApplicationContext();
            if (appContext != null) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                editor.putBoolean("reward_video_switch", enabled);
                editor.putInt("reward_video_interval", interval);
                editor.putInt("reward_video_expericence_time", experienceTime);
                editor.putInt("reward_video_free_ad_time", freeAdTime);
                editor.apply();

                RewardVideoManager.getInstance().rewardInterval = interval;
                // In this class only this line sets rewardVideoEnabled, which
                // scheduleRewardIfEnabled checks.
                RewardVideoManager.getInstance().rewardVideoEnabled = enabled;
            }
        }
    }

    public static void refreshRuntimeSettings() {
        RuntimeHolder.getInstance().refreshSettings();
    }

    public static void releaseHomeTab() {
        // The NovelUnionHomeTab field is assignable to NovelWebTab, so onDestroy runs through that
        // type; clearing the field makes a second call a no-op.
        NovelWebTab tab = homeTab;
        if (tab != null) {
            tab.onDestroy();
            homeTab = null;
        }
    }
}
