/*
 * Static helpers that locate the open reader and read or change its state, built around one global
 * host, `ReaderBridge.instance` cast to `ReadController`, and the `ZLibrary` instance. Most
 * lookups walk a chain such as host → app context → `ReaderManager.readerLauncher`, or host →
 * widget / model host. They return null, 0, false or "" as soon as a link is missing. The current
 * page comes from `ShiftPageViewController` when it reports the reader active, and otherwise from
 * the `PageInfo` model host. Static counters (`pageFlipCount`, `adInterval`, `danmuInterval`,
 * `lastTurnTime`) are shared by the page-turn, debounce, ad and danmu decisions.
 * `handleHostAction` dispatches string actions: it edits the chapter directory, sets ad states and
 * drives the reader activities, and forwards unknown actions to `PluginActionDispatcher`.
 */
package app.reader.menu;

import app.provider.util.StringUtils2;

import app.ad.inner.widget.novel.reader.CursorCloser;

import reader.playback.PlayState;
import app.reader.callback.ReaderBridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.example.novelaarmerge.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.HyperLinkTextManager;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.imageloader.AppUtils2;
import app.reader.control.ReadController;
import engine.reader.app.control.plugin.bridge.PluginActionDispatcher;
import app.reader.control.options.BackgroundOption;
import app.cache.ChapterInfo3;
import app.reader.BookInfo2;
import app.cache.LoadState;
import app.cache.PlainTextData;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.model.ChapterEntry;
import app.reader.model.PageElement;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;
import engine.reader.model.book.page.PageItem;
import engine.reader.model.book.page.ReaderView;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageViewController;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;
import app.engine.view.SurfaceHolderCallbackHost;
import state.core.runtime.reader.params.ProgramParams;
import common.util.UserInfoManager;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ResetTailAdRunnable;
import ad.inside.view.ChapterTailAd;
import ad.inside.view.RewardVideoManager;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;
import app.reader.callback.ReaderLifecycleListener;
import app.reader.lite.lifecycle.ReaderLifecycleDispatcher;
import app.reader.banner.BannerController;
import app.reader.piracy.PiratedChapterLoader;
import app.reader.tail.DanmuGuideManager;
import app.reader.tail.ReaderLog;
import novel.reader.sdk.core.option.LoginMode;
import app.catalog.LastPageHelper;
import app.browser.kernel.ReaderUtils;

/**
 * 阅读器辅助工具集合，主要用于处理阅读器宿主、阅读页内容、
 * 阅读进度、阅读器视图、UI展示、广告管理等相关操作
 */
public abstract class ReaderHelper {
    public static boolean frozen;
    public static int pageCounter;
    /**
     * 附加参数的缓存集合
     */
    public static Map<String, String> extraParams;
    /**
     * When empty, `sendIntervalPageEvent` sends nothing.
     */
    public static String sourceTag;
    /** The chapter id and source type parsed with sourceTag and readCount from a loaded chapter. */
    public static String chapterId;
    public static int sourceType;
    /**
     * Copied into the extra params as "feeditem" by `getExtraParams` whenever it is non-empty.
     */
    public static String feedItem = "";
    /**
     * Optional source whose `getParams()` map is merged into `extraParams` on every
     * `getExtraParams` call.
     */
    public static ExtraParamsProvider extraParamsProvider;
    /**
     * -1 until set; `isDanmuIntervalHit` needs it above 0, and `tryShowDanmuAtPage` uses it as a
     * modulus only after that check passes, so it never divides by zero there.
     */
    public static int danmuInterval = -1;
    /**
     * 翻页的次数计数器
     */
    public static int pageFlipCount = 0;
    public static int readCount = 0;
    /**
     * -1 until set. While it stays -1, every `onPageTurned` call takes its reset branch, because a
     * count of 1 already exceeds -1.
     */
    public static int adInterval = -1;
    /**
     * Time in milliseconds of the last turn accepted by `isWithinDebounce`; rejected calls leave
     * it unchanged.
     */
    public static long lastTurnTime;
    public static String actionTag;

    /**
     * Reads the launcher's current key and formats it by how many ":"-separated parts it has. With
     * no launcher or an empty key the result is "". The result can also be null, when the two-part
     * form has little or no time left.
     */
    public static String getCurrentChapterKey() {
        ReaderViewBridge danmuMgr = ReaderHelper.getDanmuManager();
        if (danmuMgr == null) {
            return "";
        }
        String currentKey = danmuMgr.getCurrentKey();
        if (TextUtils.isEmpty(currentKey)) {
            return "";
        }
        // One part is returned as is. Two parts are "name:epochSeconds", so "A:1700000000" becomes
        // name A plus the remaining time text. Three or more parts are returned unchanged.
        String[] keys = currentKey.split(":");
        if (keys.length == 1) {
            return currentKey;
        }
        if (keys.length == 2) {
            return ReaderHelper.buildFreeDocText(keys[0], ReaderHelper.parseLongOrDefault(keys[1]));
        }
        return currentKey;
    }

    /**
     * `millis` is compared with the current time divided by 1000, so it is an epoch time in
     * seconds, not milliseconds. Without a widget context, only the name comes back, with no time
     * text.
     */
    public static String buildFreeDocText(String name, long millis) {
        Context context = ReaderHelper.getWidgetContext();
        if (context == null) {
            return name;
        }
        String prefix = StringUtils2.newBuilder(name)
                .append(context.getResources().getString(R.string.bdreader_free_doc_prefix)).toString();
        // Seconds left until `millis`. A key whose number failed to parse arrives as -1, so it
        // gives a large negative diff.
        long diff = millis - (System.currentTimeMillis() / 1000);
        // A minute or less left (or time already passed) yields null, not the name.
        if (diff <= 60) {
            return null;
        }
        StringBuilder finalTime = new StringBuilder();
        long minutes = diff / 60;
        String minutesStr = context.getResources().getString(R.string.bdreader_free_doc_minute);
        if (minutes < 60) {
            finalTime.append(prefix).append(minutes).append(minutesStr);
            return finalTime.toString();
        }
        // Example: diff 5400 s gives 90 minutes, so 1 hour with 30 minutes left over. The text
        // becomes prefix + "1" + hour label, and then 30 and the minute label are passed to
        // `StringUtils2.appendLong`.
        long hours = minutes / 60;
        long remainMin = minutes - (60 * hours);
        String hourStr = context.getResources().getString(R.string.bdreader_free_doc_hour);
        if (hours < 24) {
            finalTime.append(prefix).append(hours).append(hourStr);
            return StringUtils2.appendLong(finalTime, remainMin, minutesStr);
        }
        // From 24 hours up, only days and left-over hours are used. Example: 3000 minutes is 50
        // hours, so 2 days and 2 hours.
        long days = hours / 24;
        String dayStr = context.getResources().getString(R.string.bdreader_free_doc_day);
        finalTime.append(prefix).append(days).append(dayStr);
        return StringUtils2.appendLong(finalTime, hours - (24 * days), hourStr);
    }

    /**
     * Returns -1 for null, empty or non-numeric input. The parse error is printed, not thrown.
     */
    public static long parseLongOrDefault(String str) {
        long defaultVal = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                defaultVal = Long.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * False when no reader widget exists, even if the device is online.
     */
    public static boolean isNetworkReady() {
        Context context = ReaderHelper.getWidgetContext();
        if (context == null) {
            return false;
        }
        return AppUtils2.isNetworkAvailable(context);
    }

    /**
     * Null when there is no host, no chapter store or no directory. Index bounds are left to
     * `TextModelListDirectory.getChapter`.
     */
    public static ChapterInfo3 getChapterAt(int index) {
        ChapterModelList textModel = getCurrentPageState();
        if (textModel == null) {
            return null;
        }
        TextModelListDirectory chapters = textModel.bookDirectory;
        if (chapters == null) {
            return null;
        }
        return chapters.getChapter(index);
    }

    /**
     * Same JSON as `buildPageJson` for the page now shown.
     */
    public static JSONObject buildCurrentPageJson() {
        return buildPageJson(null);
    }

    /**
     * 详细说明:
     * 判断弹幕用户状态 是否已开启弹幕
     */
    public static boolean isDanmuUserOpen() {
        ReaderViewBridge danmuMgr = getDanmuManager();
        if (danmuMgr == null) {
            return false;
        }
        return (Boolean) danmuMgr.invokeHost("DANMU_IS_USER_OPEN", null);
    }

    /**
     * Builds {gid, cid, si, ei} for a page: gid is the book's novel id and cid the host's current
     * title. si and ei are the `start` of the start and end cursor elements. When `data` is null,
     * the current page is used. Any exception, such as no host or no current page, makes the
     * result null.
     */
    public static JSONObject buildPageJson(PageData data) {
        try {
            ReadController readController = getReaderHost();
            if (data == null) {
                data = getCurrentPageInfo();
            }
            Book book = readController.book;
            String gid = null;
            if (book != null) {
                gid = book.getNovelId();
            }
            String cid = readController.getCurrentTitle();

            // A cursor whose element is missing or is not a `ChapterEntry` reports 0.
            int si = 0;
            // start location
            if (data.startCursor.getElement() != null) {
                PageElement chapterEntry = data.startCursor.getElement();
                if (chapterEntry instanceof ChapterEntry) {
                    si = ((ChapterEntry) chapterEntry).start;
                }
            }
            int ei = 0;
            // end location
            if (data.endCursor.getElement() != null) {
                PageElement chapterEntry = data.endCursor.getElement();
                if (chapterEntry instanceof ChapterEntry) {
                    ei = ((ChapterEntry) chapterEntry).start;
                }
            }
            JSONObject jsonParams = new JSONObject();
            // `org.json` removes a key whose put value is null, so with no book the JSON has no
            // "gid" at all.
            jsonParams.put("gid", gid);
            jsonParams.put("cid", cid);
            jsonParams.put("si", si);
            jsonParams.put("ei", ei);
            return jsonParams;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 详细说明：判断当前是否是默认夜间模式
     *
     * @return boolean 默认夜间模式 - true ，default - false
     */
    public static boolean isDefaultDarkTheme() {
        ReadController read = ReaderHelper.getReaderHost();
        if (read == null) {
            return false;
        }
        // Only the exact key "defaultDark" counts; the comparison is case-sensitive here, unlike
        // in `getReaderBackgroundColor`.
        String colorKey = read.getColorProfileKey();
        if ("defaultDark".equals(colorKey)) {
            return true;
        }
        return false;
    }

    /**
     * Passes "1" for a forward turn; `sendTurnPageBack` passes "0" under the same key.
     */
    public static void sendTurnPageForward() {
        callDanmuFunc("reader_on_turn_page", String.valueOf(1));
    }

    /**
     * Frozen only when the launcher's "freezeState" value is exactly "1". A missing launcher gives
     * null, which reads as not frozen. This is separate from the static `frozen` flag.
     */
    public static boolean isFreezeState() {
        return TextUtils.equals("1", ReaderHelper.getFreezeValue("freezeState"));
    }

    /**
     * Null when there is no launcher; otherwise the launcher's state value for the key.
     */
    public static String getFreezeValue(String key) {
        ReaderViewBridge danmuMgr = getDanmuManager();
        if (danmuMgr == null) {
            return null;
        }
        return danmuMgr.getStateValue(key);

    }

    /**
     * Sends a key/value pair through the launcher's `buildUrl` and returns its string. Null means
     * no launcher exists.
     */
    public static String callDanmuFunc(String key, String value) {
        ReaderViewBridge danmuMgr = getDanmuManager();
        if (danmuMgr == null) {
            return null;
        }
        return danmuMgr.buildUrl(key, value);
    }

    /**
     * Ends either by dismissing the reader's popups or by asking it to log in with the login
     * option's auth type. Nothing happens below Marshmallow or without a host.
     */
    public static void checkBuyState() {
        FBReader fbReader = getFBReader();
        if (fbReader == null) {
            return;
        }
        // While auto scroll runs, the first reader call runs without the version or host checks
        // below.
        if (AutoScroller.autoScrolling) {
            fbReader.dismissPopups();
            return;
        }
        ReadController bridge = getReaderHost();
        if (!AppUtils2.isMarshmallowOrLater() || bridge == null) {
            return;
        }
        // `LoginMode.Never` only dismisses popups. Any other mode passes its `authType` to
        // `requestLogin`.
        LoginMode option = bridge.loginOption.getValue();
        if (option == LoginMode.Never) {
            fbReader.dismissPopups();
        } else {
            fbReader.requestLogin(option.authType);
        }
    }

    /**
     * 是否显示法律说明的横幅广告
     */
    public static boolean canShowLegalBanner() {
        // Any failure of the host call, including a result that is not a Boolean, is caught and
        // reads as false.
        ReaderViewBridge readerManger = getDanmuManager();
        if (readerManger == null)
            return false;
        try {

            return (Boolean) readerManger.invokeHost("CHECK_CAN_SHOW_LEGAL_BANNER_AD", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Returns "" for empty input, invalid JSON or a missing key. `optString` gives "" for the last
     * case.
     */
    public static String getJsonString(String jsonStr, String key) {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            return jsonObj.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Updates `ReaderManager.lineSpacing` from the mode (1 for "defaultDark", 2 otherwise), tells
     * every registered lifecycle listener, switches the launcher's night mode and tells the
     * banner. The order matters: listeners receive the value set just before.
     */
    public static void applyReaderTheme(Context context, String mode) {
        ReaderManager readerManger = ReaderManager.getInstance(context);
        // A `lineSpacing` of 0 is left as is, so the listeners and the log then receive 0.
        if (readerManger.lineSpacing != 0) {
            int fontSize = ("defaultDark".equals(mode) ? 1 : 2);
            readerManger.setLineSpacing(fontSize);
        }
        ReaderLifecycleDispatcher dispatcher = ReaderLifecycleDispatcher.getInstance();
        int theme = readerManger.lineSpacing;
        // Null entries in the listener list are skipped rather than stopping the loop.
        for (ReaderLifecycleListener listener : dispatcher.listeners) {
            if (listener != null) {
                listener.onPageChanged(theme);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onThemeChange:" + theme);
        // The launcher's night mode is set from the mode string itself, not from `lineSpacing`.
        ReaderViewBridge danmuMgr = ReaderManager.getInstance(context).readerLauncher;
        if (danmuMgr != null) {
            danmuMgr.setNightMode("defaultDark".equals(mode));
        }
        BannerController.getInstance().onDarkModeChanged();
    }

    /**
     * Reports the reader activity's `isForeground()`. With no reader, or if the call throws, the
     * answer is false.
     */
    public static boolean isPageTurning() {
        try {
            FBReader fbReader = getFBReader();
            if (fbReader != null) {
                return fbReader.isForeground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * All three values must be positive. Example: pageFlipCount 10 and adInterval 5 give 10 % 5 ==
     * 0, so the result is true while danmuInterval > 0. A count of 7 gives false.
     */
    public static boolean isDanmuIntervalHit() {
        return pageFlipCount > 0 && adInterval > 0 && danmuInterval > 0 && (pageFlipCount % adInterval == 0);
    }

    /**
     * Text and type come from the "toastType" and "errorMessage" program params; a null context
     * shows nothing.
     */
    public static void showWifiToast(Context context) {
        if (context == null) {
            return;
        }
        UserInfoManager.showToast(context,
                ProgramParams.getIntProgramParams("toastType").child("normal").text(),
                ProgramParams.getIntProgramParams("errorMessage").child("wifiDataError").text());
    }

    /**
     * Expects {cid, content, title}. It renames the first chapter whose `chapterId` equals cid,
     * setting its name to the "title" field. A payload with an empty cid or empty content changes
     * nothing, and parse errors are printed.
     */
    public static void updateChapterTitle(String jsonStr) {
        try {
            TextModelListDirectory chapterData = PiratedChapterLoader.getInstance().readerController.bookDirectory;
            if (chapterData == null) {
                return;
            }
            List<ChapterInfo3> chapterInfos = chapterData.chapters;
            if (chapterInfos == null || chapterInfos.size() == 0) {
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            String url = json.optString("cid");
            String title = json.optString("content");
            String catalogTitle = json.optString("title");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                return;
            }
            for (ChapterInfo3 chapterInfo : chapterInfos) {
                if (url.equals(chapterInfo.chapterId)) {
                    chapterInfo.chapterName = catalogTitle;
                    return;
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires `EVENT_READER_INTERVAL_PAGE` with the text only when a source tag is set and a handler
     * is registered.
     */
    public static void sendIntervalPageEvent(String text) {
        if (!TextUtils.isEmpty(sourceTag)) {
            ActionHandler handler = HandlerRegistry.sInstance.handler;
            if (handler != null) {
                handler.handle(ReaderEvent.EVENT_READER_INTERVAL_PAGE, text);
            }
        }
    }

    /**
     * Page height (line sum plus the catalog cache's vertical offset), capped at `limit`.
     */
    public static int computePageLengthClamped(PageData pageData, int limit) {
        if (pageData == null) {
            return 0;
        }
        int pageLength = sumPageLength(pageData);
        // An empty or unmeasurable page counts as the full limit here. Example: sum 1200, vertical
        // offset 80, limit 1250 gives 1250.
        if (pageLength <= 0) {
            return limit;
        }
        PageInfo cache = ReaderHelper.getCatalogCache();
        int offset = cache != null ? cache.getVerticalOffset() : 0;
        return Math.min(pageLength + offset, limit);
    }

    /**
     * Unlike the clamped version, an empty or unmeasurable page gives 0 here, not the limit, and
     * no cap applies.
     */
    public static int computePageLengthWithOffset(PageData pageData) {
        if (pageData == null) {
            return 0;
        }
        int pageLength = sumPageLength(pageData);
        if (pageLength <= 0) {
            return 0;
        }
        PageInfo cache = ReaderHelper.getCatalogCache();
        int offset = cache != null ? cache.getVerticalOffset() : 0;
        return pageLength + offset;
    }

    /**
     * Needs an open host: it is dereferenced before any check. The result is the host's read
     * duration in seconds, plus ongoing voice play time, plus the launcher's `getTimestamp()` when
     * a launcher exists.
     */
    public static long getReadTimeSeconds() {
        ReadController readController = ReaderHelper.getReaderHost();
        ReaderViewBridge danmuMgr = ReaderManager.getInstance(readController.appContext).readerLauncher;
        long readSeconds = readController.getReadDuration() / 1000L;
        // Voice time counts only while playing with a recorded start. It is capped at 1800 s: a
        // start 2500 s ago adds 1800, and one 600 s ago adds 600.
        if (readController.voicePlayManager.getState() == PlayState.PLAYING
                && VoicePlayManager.playStartTime != 0L) {
            long diffSeconds = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000L;
            if (diffSeconds < 1800L) {
                readSeconds += diffSeconds;
            } else {
                readSeconds += 1800L;
            }
        }

        if (danmuMgr != null) {
            return readSeconds + danmuMgr.getTimestamp();
        }
        return readSeconds;
    }

    /**
     * True only when the launcher answers exactly "1" for "need_show_ad" with this style.
     */
    public static boolean needShowAd(String adStyle) {
        ReaderViewBridge danmuMgr = getDanmuManager();
        if (danmuMgr == null)
            return false;
        String adArgs = danmuMgr.buildUrl("need_show_ad", adStyle);
        return "1".equals(adArgs);
    }

    /**
     * Skipped when either the host or the launcher is missing. Otherwise the action, param and
     * index go to the launcher's `notifyDataChanged` unchanged.
     */
    public static void notifyDanmu(String action, String param, int index) {
        ReadController host = ReaderHelper.getReaderHost();
        if (host == null) {
            return;
        }
        ReaderViewBridge readerManger = getDanmuManager();
        if (readerManger == null) {
            return;
        }
        readerManger.notifyDataChanged(action, param, index);
    }

    /**
     * The height in pixels the bottom banner ad takes under the page: a standard 50 dp banner
     * (0 while no reader is open). Callers leave it off the page only while the banner shows.
     */
    public static int getBannerHeight() {
        // `Math.round` of the float product: a density of 2.75 gives 137.5, which rounds to 138
        // px.
        ReadController controller = getReaderHost();
        if (controller == null || controller.appContext == null) {
            return 0;
        }
        return Math.round(50 * controller.appContext.getResources().getDisplayMetrics().density);
    }

    /** True while the open book is being read aloud. */
    public static boolean isTtsRunning() {
        ReadController controller = getReaderHost();
        return controller != null && controller.isVoicePlaying();
    }

    /** True once the day/night switch of the menu has been used (kept in "sp_novel"). */
    public static boolean isDayNightClickedFlagSet() {
        ReadController controller = getReaderHost();
        if (controller == null || controller.appContext == null) {
            return false;
        }
        SharedPreferences preferences = controller.appContext.getSharedPreferences("sp_novel", 0);
        return preferences != null && preferences.getBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", false);
    }

    /** While frozen, the cache's request queue runs its tasks back to back without pausing. */
    public static void setFrozen(boolean frozen) {
        ReaderHelper.frozen = frozen;
    }

    public static ReadController getReaderHost() {
        return (ReadController) ReaderBridge.instance;
    }

    /**
     * Counts a turn, and counts it for the reward video when that is enabled. When the count
     * passes `adInterval`, the canvas ad counter is advanced a whole number of display cycles and
     * the flip count restarts at 0.
     */
    public static void onPageTurned() {
        pageFlipCount += 1;
        RewardVideoManager rewardManager = RewardVideoManager.getInstance();
        if (rewardManager.rewardVideoEnabled) {
            rewardManager.rewardCounter++;
        }
        // Uses a strict comparison: with adInterval 3, the fourth turn triggers the reset, not the
        // third.
        if (pageFlipCount > adInterval) {
            int displayCount = CanvasAdController.getInstance().getDisplayCount();
            if (displayCount <= 0) {
                displayCount = 5;
            }
            // Rounds up to the next full cycle. Count 4 with displayCount 5 gives (0+1)*5 = 5
            // advances. Count 12 gives (2+1)*5 = 15. A display count of 0 or less is treated as 5.
            int adIndex = pageFlipCount / displayCount;
            int totalCount = (adIndex + 1) * displayCount;
            for (int i = 0; i < totalCount; i++) {
                CanvasAdController.getInstance().advanceCounter(true);
            }
            pageFlipCount = 0;
        }
    }

    /**
     * Danmu may show only while the reader reports foreground, the host is not a local txt, auto
     * scroll and dragging are off, and no canvas ad is showing.
     */
    public static boolean canShowDanmu() {
        return ReaderHelper.isPageTurning() && !ReaderHelper.hasChapterEndView()
                && !AutoScroller.autoScrolling && !AutoScroller.dragging
                && !CanvasAdController.getInstance().isAdShowing();
    }

    public static int getAdDisplayCount(int pageType) {
        return CanvasAdController.getInstance().getDisplayCount();
    }

    /**
     * Assumes `ZLibrary.Instance()` is a `ReaderApp`; the cast throws otherwise.
     * `getMenuBarHeight` works the same way.
     */
    public static int getTitleBarHeight() {
        return ((ReaderApp) ZLibrary.Instance()).getDimensionPixelSize(R.dimen.dimen_34dp);
    }

    /**
     * Asks the launcher's plugin for the chapter-end comment view of the current chapter. The
     * result is null if the reader is not initialized or there is no host, book, catalog page or
     * launcher.
     */
    public static View buildChapterEndView() {
        if (!ReaderHelper.isReaderInitialized()) {
            return null;
        }
        View view = null;
        ReadController callback = getReaderHost();
        if (callback == null) {
            return null;
        }
        Book book = callback.book;
        if (book == null) {
            return null;
        }
        String gid = book.getNovelId();
        // The page comes from the catalog cache only, not from `ShiftPageViewController`, so this
        // path sees `PageInfo`'s current page.
        PageData pageData = getCatalogCache() != null ? getCatalogCache().getCurrentPageData() : null;
        if (pageData != null) {
            String formatted = AppUtils2.getChapterCid(pageData.chapterIndex);
            ReaderViewBridge danmuMgr = ReaderHelper.getDanmuManager();
            if (danmuMgr != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("gid", gid);
                    json.put("cid", formatted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A JSON put failure is only printed; the view is still requested with
                    // whatever keys were set.
                    view = danmuMgr.createPluginView("GET_CHAPTER_END_COMMENT_VIEW", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return view;
    }

    /**
     * Each link (host, its `appContext`, the `ReaderManager`) is checked in turn, and a missing
     * one gives null.
     */
    public static ReaderViewBridge getDanmuManager() {
        ReadController callback = getReaderHost();
        if (callback == null) {
            return null;
        }
        Context context = callback.appContext;
        if (context == null) {
            return null;
        }
        ReaderManager readerManager = ReaderManager.getInstance(context);
        if (readerManager == null) {
            return null;
        }
        return readerManager.readerLauncher;
    }

    public static void showToast(String toastText) {
        FBReader app = ReaderHelper.getFBReader();
        Context context = ReaderHelper.getWidgetContext();
        // Nothing is shown without a reader; where it draws its own pages (no widget) it is the context.
        if (context == null) {
            context = app;
        }
        if (context != null && app != null) {
            UserInfoManager.showToast(context, ProgramParams.getIntProgramParams("toastType").child("normal").text(), toastText);
        }
    }

    /**
     * 0 when there is no launcher or the host call fails or returns a non-Integer.
     */
    public static int getNovelColor(String str) {
        ReaderViewBridge danmuMgr = getDanmuManager();
        if (danmuMgr == null)
            return 0;
        try {
            return (Integer) danmuMgr.invokeHost("GET_NOVEL_RES_COLOR", str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Expects an array of {url, title}. The first chapter whose `chapterId` equals an item's url
     * is renamed, and that match ends the whole method, so at most one chapter changes per call.
     */
    public static void updateCatalogTitles(String jsonStr) {
        try {
            TextModelListDirectory chapterData = PiratedChapterLoader.getInstance().readerController.bookDirectory;
            if (chapterData == null) {
                return;
            }
            List<ChapterInfo3> chapterInfos = chapterData.chapters;
            if (chapterInfos == null || chapterInfos.size() == 0) {
                return;
            }
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                if (json == null) {
                    continue;
                }
                // `getString` throws on a missing key; the exception is caught below, so later
                // items are not processed.
                String url = json.getString("url");
                String catalogTitle = json.getString("title");
                for (int j = 0; j < chapterInfos.size(); j++) {
                    ChapterInfo3 chapterInfo = chapterInfos.get(j);
                    if (url != null && url.equals(chapterInfo.chapterId)) {
                        chapterInfo.chapterName = catalogTitle;
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, and leaves `lastTurnTime` as is, when the last accepted call was under
     * `debounce` ms ago. Otherwise it records now and returns false.
     */
    public static boolean isWithinDebounce(long debounce) {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastTurnTime;
        // Example: debounce 300 and last 1000. A call at 1200 (delta 200) is skipped. A call at
        // 1400 is accepted and sets last to 1400. A delta of 0 or less, as from a clock step back,
        // is accepted.
        boolean shouldSkip = delta > 0 && delta < debounce;
        if (!shouldSkip) {
            lastTurnTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * Example: two lines of length 40 and extra 8 sum to 96. A null or empty item list gives 0.
     */
    public static int sumPageLength(PageData pageData) {
        if (pageData == null) {
            return 0;
        }
        try {
            ArrayList<PageItem> list = pageData.items;
            if (list == null || list.size() == 0) {
                return 0;
            }
            int total = 0;
            for (int i = 0; i < list.size(); i++) {
                PageItem pageItem = list.get(i);
                // Each line contributes its height plus its spacing. Null lines contribute 0, and
                // any exception makes the whole sum 0.
                total += pageItem == null ? 0 : pageItem.length + pageItem.extra;
            }
            return total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * False only when a host exists, it is the host's first load and the page has `reachedEnd`
     * set. Every other case, including null data, is allowed.
     */
    public static boolean isAllowedPage(PageData pageData) {
        ReadController read = ReaderHelper.getReaderHost();
        if (read != null && pageData != null) {
            if (read.isFirstLoad) {
                if (pageData.reachedEnd) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void sendTurnPageBack() {
        callDanmuFunc("reader_on_turn_page", String.valueOf(0));
    }

    /** A page the host has not counted yet: the canvas ad's page counter moves on. */
    public static void markNewPage() {
        CanvasAdController.getInstance().advanceCounter(true);
    }

    /**
     * 判断指定章节是否触发弹幕展示
     */
    public static boolean tryShowDanmuAtPage(int pageId, long flag, boolean clearFlag) {
        // Needs an open host, whose `appContext` is read unchecked. It returns true when danmu or
        // an ad should trigger on this chapter page, and with `clearFlag` it also reports the
        // trigger to the launcher.
        ReaderViewBridge danmuMgr = ReaderManager.getInstance(getReaderHost().appContext).readerLauncher;
        ChapterModelList textModel = getCurrentPageState();
        ReaderMenuPanel pageSource = getHighlightState();
        // Pages listed in the page source's `itemIds` never trigger.
        boolean isPageForbidden = false;
        if (pageSource != null && pageSource.itemIds != null) {
            isPageForbidden = pageSource.itemIds.contains(pageId);
        }
        if (danmuMgr == null || textModel == null || isPageForbidden) {
            return false;
        } else {
            TextModelListDirectory chapters = textModel.bookDirectory;
            if (chapters == null) {
                return false;
            }
            ChapterInfo3 curTextEntry = chapters.getChapter(pageId);
            if (curTextEntry == null) {
                return false;
            }
            // The chapter's cid is taken from the "cid" key of its `extraInfo` JSON, falling back
            // to the source chapter's `bookTitle`. With neither, nothing triggers.
            String cid = getJsonString(curTextEntry.extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                BookInfo2 source = curTextEntry.sourceChapter;
                if (source != null) {
                    cid = source.bookTitle;
                }
            }

            if (TextUtils.isEmpty(cid)) {
                return false;
            } else {
                try {
                    // The launcher is told of the page before the trigger rules are checked, so it
                    // hears of every page that reaches this point, even when the result is false.
                    danmuMgr.onPageTrigger(pageId);
                    int n = CanvasAdController.getInstance().getDisplayCount();
                    // 判断是否满足触发条件
                    if (n <= 0 || flag < 0 || (flag == 0 && pageId == 0)) {
                        return false;
                    } else if (ReaderHelper.isDanmuIntervalHit()) {
                        long mod = Math.abs(CanvasAdController.getInstance().danmuStep);
                        if ((!ShiftPageViewController.isReaderActive() || flag < n)
                                && (ShiftPageViewController.isReaderActive() || mod % danmuInterval != 0)) {
                            return false;
                        } else {
                            if (clearFlag) {
                                danmuMgr.onAdTrigger(cid);
                            }
                            return true;
                        }
                    } else {
                        // Otherwise, while active the trigger needs flag ≥ n. While inactive it
                        // needs flag % n == 0, and a flag of 0 also needs a pre-ad. Example:
                        // inactive with n 5 and flag 10 triggers; flag 7 does not.
                        if ((!ShiftPageViewController.isReaderActive() || flag < n)
                                && (ShiftPageViewController.isReaderActive()
                                || (flag <= 0 && !CanvasAdController.getInstance().isPreAd())
                                || flag % n != 0)) {
                            return false;
                        } else {
                            if (clearFlag) {
                                danmuMgr.onAdTrigger(cid);
                            }
                            return true;
                        }

                    }
                } catch (Exception e) {
                    // Any exception in the launcher calls is logged and the result is false.
                    ReaderLog.error("ReaderUtility", e.getMessage());
                }
                return false;
            }
        }


    }

    /**
     * The menu controller is fetched on the calling thread and may be null. The refresh task
     * itself runs on the reader's UI thread.
     */
    public static void postMenuRefresh() {
        Activity adapter = getFBReader();
        if (adapter == null) {
            return;
        }
        final ReaderMenuController reader = getWidgetAdapter();
        adapter.runOnUiThread(new LayoutRefreshTask(reader));
    }

    /**
     * The `instanceof` check also rejects a null widget, so the result is null without a
     * `ZLAndroidWidget`.
     */
    public static ReaderMenuController getWidgetAdapter() {
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null) {
            return null;
        }
        ZLAndroidWidget objWidget = getReaderWidget();
        if (!(objWidget instanceof ZLAndroidWidget)) {
            return null;
        }
        return objWidget.getGestureHandler();
    }

    /**
     * The page-view stat sent for a chapter opened at the index: the open page's JSON (gid, cid,
     * start and end) with the chapter index; null while no page is open.
     */
    public static String buildPvStat(int chapterIndex) {
        JSONObject json = buildCurrentPageJson();
        if (json == null) {
            return null;
        }
        try {
            json.put("index", chapterIndex);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /**
     * Posts the page-view stat task with `time` to the reader's UI thread. Without a reader,
     * nothing is posted.
     */
    public static void runOnReader(int time) {
        FBReader app = ReaderHelper.getFBReader();
        if (app == null) {
            return;
        }
        app.runOnUiThread(new ReaderPvStatRunnable(time));
    }

    /**
     * Empty keys or values are ignored. The map is created on first use, under the same class lock
     * as `getExtraParams`.
     */
    public static void putExtraParam(String key, String value) {
        synchronized (ReaderHelper.class) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put(key, value);
        }
    }

    /**
     * The current reader activity of the `ReaderApp`, or null when there is no app or no reader.
     */
    public static Activity getActivity() {
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null || app.getCurrentReader() == null) {
            return null;
        }
        return app.getCurrentReader();
    }

    /**
     * The context of the reader's drawing widget, or null when the host has no `ZLAndroidWidget`.
     */
    public static Context getWidgetContext() {
        SurfaceView hotspotAdapter = getReaderWidget();
        if (hotspotAdapter == null) {
            return null;
        }
        return hotspotAdapter.getContext();
    }

    /**
     * Defaults to "not ready" (true), also when there is no store or directory. Only a load state
     * of READY or PREPARING for an index in range gives false.
     */
    public static boolean isPageNotReady(int index) {
        ChapterModelList textModel = getCurrentPageState();
        boolean isReady = true;
        if (textModel != null && textModel.bookDirectory != null) {
            LoadState significantStatus = textModel.getLoadState(index);
            // An index past the last chapter counts as not ready. The load state is fetched before
            // this check.
            if (index > textModel.bookDirectory.chapters.size() - 1) {
                return true;
            }
            if (significantStatus.equals(LoadState.READY) || significantStatus.equals(LoadState.PREPARING)) {
                isReady = false;
            }
        }
        return isReady;
    }

    /**
     * Expects {menuUrl, catalogList:[{url,title}]}. In the group whose `summary` equals menuUrl,
     * the first chapter whose `chapterId` matches a listed url is renamed, and that match ends the
     * method. A missing "catalogList" throws and is printed.
     */
    public static void applyCacheCatalogJson(String jsonStr) {
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String menuUrl = json.optString("menuUrl");
            JSONArray catalogList = json.getJSONArray("catalogList");

            TextModelListDirectory chapterData = PiratedChapterLoader.getInstance().readerController.bookDirectory;
            if (chapterData == null || catalogList == null || menuUrl == null) {
                return;
            }
            List<PlainTextData> entries = chapterData.subEntries;
            if (entries == null) {
                return;
            }
            for (PlainTextData chapterGroup : entries) {
                // Groups are matched by their `summary`, which `handleHostAction` fills with each
                // group's url.
                if (menuUrl.equals(chapterGroup.summary)) {
                    List<ChapterInfo3> chapterInfos = chapterGroup.paragraphs;
                    for (int j = 0; j < catalogList.length(); j++) {
                        JSONObject chapterJson = catalogList.getJSONObject(j);
                        if (chapterJson == null) {
                            continue;
                        }
                        String url = chapterJson.getString("url");
                        String catalogTitle = chapterJson.getString("title");
                        for (int k = 0; k < chapterInfos.size(); k++) {
                            ChapterInfo3 chapterItem = chapterInfos.get(k);
                            if (url != null && url.equals(chapterItem.chapterId)) {
                                chapterItem.chapterName = catalogTitle;
                                return;
                            }
                        }
                    }
                    chapterGroup.paragraphs = chapterInfos;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: chapter 3, page 12 gives "3:12"; null data gives null.
     */
    public static String buildPageKey(PageData pageData) {
        if (pageData == null) {
            return null;
        }
        return pageData.chapterIndex + ":" + pageData.pageId;
    }

    /**
     * True exactly when the host reports a local txt book. `canShowDanmu` uses this to block
     * danmu.
     */
    public static boolean hasChapterEndView() {
        ReadController readController = ReaderHelper.getReaderHost();
        return readController != null && readController.isLocalTxt();
    }

    /**
     * Invalidates the current page (only when `flag` is set) and the four neighbouring page slots.
     * It then resets the current page's turn count, updates its end flag and repaints. Nothing
     * happens without a host or widget.
     */
    public static void resetReaderPage(boolean flag) {
        ReadController bridge = ReaderHelper.getReaderHost();
        if (bridge == null) {
            return;
        }
        SurfaceHolderCallbackHost host = bridge.getWidget();
        if (host == null) {
            return;
        }
        if (flag) {
            host.onPageChanged(PageDirection.current);
        }
        host.onPageChanged(PageDirection.next);
        host.onPageChanged(PageDirection.previous);
        host.onPageChanged(PageDirection.more_previous);
        host.onPageChanged(PageDirection.more_next);
        PageData pageData = getCurrentPageInfo();
        if (pageData != null) {
            pageData.turnCount = 0;
            // `reachedEnd` only ever turns on here. Example: offset 0, or offset 1000 of total
            // 1000, sets it; offset 300 of 1000 keeps the old value.
            pageData.reachedEnd = pageData.reachedEnd ||
                    pageData.currentOffset <= 0 || pageData.currentOffset >= pageData.totalOffset;
        }
        host.repaint();
        BannerAdController.getInstance();
    }

    /**
     * The chapter store of the host's model host. This assumes `modelHost` is a `PageInfo`, which
     * is cast without the type check that `getCatalogCache` makes.
     */
    public static ChapterModelList getCurrentPageState() {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        if (bridge == null) {
            return null;
        }
        PageInfo pageInfoCache = ((PageInfo) bridge.modelHost);
        if (pageInfoCache == null) {
            return null;
        }
        return pageInfoCache.chapterStore;
    }

    /**
     * 复制章节信息
     */
    public static void copyChapterState(ReaderCardData cardData, ChapterInfo3 reference) {
        // The card holds the reference's own `sourceChapter` object, not a copy, so later changes
        // to either show in both.
        cardData.actionInfo = reference.sourceChapter;
    }

    /**
     * Never while a canvas ad is showing. With `flag`, the ad shows unless an impression is
     * pending. Without `flag`, it shows only when no ad is available.
     */
    public static boolean shouldShowAd(boolean flag) {
        CanvasAdController adController = CanvasAdController.getInstance();
        if (adController.isAdShowing()) {
            return false;
        }
        if (flag && adController.isImpressionPending()) {
            return false;
        }
        return flag || !CanvasAdController.isAdAvailable();
    }

    /**
     * Picks the page source by mode: the shift controller's current item when it reports the
     * reader active, otherwise the catalog cache's current page. Null if that source is missing.
     */
    public static PageData getCurrentPageInfo() {
        if (ShiftPageViewController.isReaderActive()) {
            ShiftPageViewController readerWidget = ShiftPageViewController.getInstance();
            if (readerWidget != null) {
                return readerWidget.getCurrentPageItem();
            }
        } else {
            PageInfo cache = getCatalogCache();
            if (cache != null) {
                return cache.getCurrentPageData();
            }
        }

        return null;
    }

    /**
     * Skipped while a canvas ad shows. Unlike `showPageDanmu`, it adds "clearDanmu": true to the
     * current page JSON and skips the other `canShowDanmu` checks.
     */
    public static void showDanmuIfNeeded() {
        if (CanvasAdController.getInstance().isAdShowing()) {
            return;
        }
        ReaderViewBridge danmuMgr = getDanmuManager();
        if (danmuMgr == null) {
            return;
        }
        JSONObject pageJson = buildPageJson(null);
        if (pageJson != null) {
            try {
                pageJson.put("clearDanmu", true);
                danmuMgr.onNotify("NOTIFY_SHOW_PAGE_DANMU", pageJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null page means the current page, via `buildPageJson`. The tail guide is scheduled only
     * after the notify is sent.
     */
    public static void showPageDanmu(PageData pageData) {
        if (!canShowDanmu()) {
            return;
        }
        ReaderViewBridge readerManger = getDanmuManager();
        if (readerManger == null) {
            return;
        }
        readerManger.onNotify("NOTIFY_SHOW_PAGE_DANMU", buildPageJson(pageData));
        DanmuGuideManager.getInstance().scheduleTailShow();
    }

    public static BookInfo getReaderView() {
        FBReader reader = getFBReader();
        if (reader != null) {
            return reader.getBookInfo();
        }
        return null;
    }

    /**
     * Prefers the widget's page source and falls back to the host's `pagePanel`. Null when neither
     * exists.
     */
    public static ReaderMenuPanel getHighlightState() {
        ZLAndroidWidget widget = getReaderWidget();
        if (widget != null) {
            return widget.getPageSource();
        }
        ReadController host = getReaderHost();
        return host != null ? host.pagePanel : null;
    }

    public static TextModelListDirectory getCatalogGroup() {
        ChapterModelList textModel = getCurrentPageState();
        if (textModel == null) {
            return null;
        }
        return textModel.bookDirectory;
    }

    /**
     * The launcher is always notified. Only when opened does the reader reload and show danmu for
     * the current page. A null `isOpen` throws when unboxed.
     */
    public static void setDanmuUserOpen(Boolean isOpen) {
        ReaderViewBridge readerManger = getDanmuManager();
        if (readerManger == null) {
            return;
        }
        readerManger.onNotify("NOTIFY_SET_DANMU_USER_OPEN", isOpen);
        if (isOpen) {
            FBReader readerView = getFBReader();
            if (readerView != null) {
                readerView.reload();
            }
            showPageDanmu(null);
        }
    }

    /**
     * Same lookup as `getCatalogGroup`: the chapter directory of the current chapter store, or
     * null.
     */
    public static TextModelListDirectory getCatalogRoot() {
        ChapterModelList textModel = ReaderHelper.getCurrentPageState();
        if (textModel == null) {
            return null;
        }
        return textModel.bookDirectory;
    }

    /**
     * Loads the class named in the string through the context's class loader and calls its static
     * `getNotchSize` by reflection. Any failure, such as the class being absent on a device,
     * leaves {0, 0}.
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Compares `Build.MODEL` with the model string, ignoring case; `isVivoX7` works the same way.
     */
    public static boolean isOppoR9km() {
        return "OPPO R9km".equalsIgnoreCase(Build.MODEL);
    }

    /** Stops the voice playback of the open book (when the network is lost). */
    public static void resetVoiceState() {
        ReadController host = getReaderHost();
        if (host != null && host.voicePlayManager != null) {
            host.voicePlayManager.stop();
        }
    }

    /** The device has little memory, so the scroll view keeps its work small. */
    public static boolean isLowEndMode() {
        ReadController host = getReaderHost();
        if (host == null || host.appContext == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) host.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /**
     * Turns one page forward, right to left, at the configured animation speed. When the shift
     * controller is active with animation enabled and a next chapter exists, the reader then
     * preloads it.
     */
    public static void turnToNextPage() {
        FBReader fbReader = ReaderHelper.getFBReader();
        ReadController readerController = ReaderHelper.getReaderHost();
        if (fbReader == null || readerController == null) {
            return;
        }
        BackgroundOption position = readerController.imageBackgroundOption;
        if (position == null) {
            return;
        }
        readerController.turnPage(PageDirection.next, AnimationType.rightToLeft, position.animationSpeedOption.getValue());
        if (ShiftPageViewController.isReaderActive() && ShiftPageViewController.animationEnabled) {
            if ((ReaderApp) ZLibrary.Instance() == null) {
                return;
            }
            if (readerController.hasNextChapter()) {
                fbReader.preloadChapter(true);
            }
        }
    }

    /**
     * Casts the host's widget to `ZLAndroidWidget`; null without a host or widget.
     */
    public static ZLAndroidWidget getReaderWidget() {
        ReadController callback = (ReadController) ReaderBridge.instance;
        if (callback != null) {
            ZLAndroidWidget widget = (ZLAndroidWidget) callback.getWidget();
            if (widget != null) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Initialized means the reader exists and already has a text model. Exceptions read as false.
     */
    public static boolean isReaderInitialized() {
        try {
            FBReader app = ReaderHelper.getFBReader();
            if (app != null) {
                return app.getTextModel() != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same flag as `isDayNightClickedFlagSet`, but it needs an open host with a context, since
     * neither is null-checked.
     */
    public static boolean isNovelDayNightClicked() {
        Context context = getReaderHost().appContext;
        SharedPreferences settings = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (settings == null)
            return false;
        return settings.getBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", false);
    }

    /**
     * Null unless the host's model host really is a `PageInfo`.
     */
    public static PageInfo getCatalogCache() {
        ReadController callback = ReaderHelper.getReaderHost();
        if (callback == null) {
            return null;
        }
        ReaderView host = callback.modelHost;
        if (host != null && host instanceof PageInfo) {
            return (PageInfo) host;
        }
        return null;
    }

    /**
     * Null when there is no launcher or the host call fails or returns a non-Drawable.
     */
    public static Drawable getNovelDrawable(String str) {
        ReaderViewBridge readerManger = getDanmuManager();
        if (readerManger == null) {
            return null;
        }
        try {

            return (Drawable) readerManger.invokeHost("GET_NOVEL_RES_DRAWABLE", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View getFirstChild(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            return viewGroup.getChildAt(0);
        }
        return null;
    }

    /**
     * Answers two keys, "is_ad_showing" ("1"/"0") and "cid" (a chapter id or null). Any other key,
     * or an empty one, gives null.
     */
    public static String queryReaderValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        switch (str) {
            case "is_ad_showing":
                boolean hasAd = false;
                // While active, the ad counts as showing if any visible list row maps to an
                // adapter item with status AD. Otherwise the canvas ad controller decides.
                if (ShiftPageViewController.isReaderActive()) {
                    ShiftPageViewController object = ReaderHelper.getReaderWidgetState();
                    if (object != null && object.listView != null && object.adapter != null
                            && ReaderHelper.getDanmuManager() != null) {
                        // Visible rows are mapped to adapter positions from the first visible one.
                        // Example: first 8 with 3 children checks items 8, 9 and 10.
                        int start = object.listView.getFirstVisiblePosition();
                        int childCount = object.listView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            PageData item = object.adapter.getItem(start + i);
                            if (item != null && item.status == PageStatus.AD) {
                                hasAd = true;
                                break;
                            }
                        }
                    }
                } else {
                    hasAd = CanvasAdController.getInstance().isAdShowing();
                }
                return hasAd ? "1" : "0";
            case "cid":
                int position;
                String chapterId = null;
                ChapterModelList textModel = ReaderHelper.getCurrentPageState();
                if (textModel == null) {
                    return null;
                }
                TextModelListDirectory chapterFolder = textModel.bookDirectory;
                if (chapterFolder == null) {
                    return null;
                }
                // The chapter index comes from the shift controller while it is active, otherwise
                // from the catalog cache's current page.
                if (ShiftPageViewController.isReaderActive() && ReaderHelper.getReaderWidgetState() != null) {
                    position = ReaderHelper.getReaderWidgetState().currentChapterIndex;
                } else {
                    PageInfo pageInfo = getCatalogCache();
                    if (pageInfo == null) {
                        return null;
                    }
                    PageData pageData2 = pageInfo.getCurrentPageData();
                    if (pageData2 == null) {
                        return null;
                    }
                    position = pageData2.chapterIndex;
                }
                ChapterInfo3 entry = chapterFolder.getChapter(position);
                if (entry != null) {
                    // The chapter's own `chapterId` wins. The "cid" in its `extraInfo` is used
                    // only when that id is empty.
                    if (!TextUtils.isEmpty(entry.chapterId)) {
                        chapterId = entry.chapterId;
                    } else {
                        chapterId = getJsonString(entry.extraInfo, "cid");
                    }
                }
                return chapterId;
        }
        return null;
    }

    /**
     * The reader activity of the `ReaderApp`, or null when the library instance is missing or of
     * another type.
     */
    public static FBReader getFBReader() {
        ZLibrary library = ZLibrary.Instance();
        if (library != null && library instanceof ReaderApp) {
            return ((ReaderApp) library).getReader();
        }
        return null;
    }

    public static int getMenuBarHeight() {
        return ((ReaderApp) ZLibrary.Instance()).getDimensionPixelSize(R.dimen.dimen_52_5dp);
    }

    /**
     * The chapter-tail ad's params for a page of the open chapter, "cid:gid:page:chapterIndex" (the
     * ad manager reads the cid and the chapter index); empty with no page shown.
     */
    public static String buildAdParams(int pageNumber) {
        // Example: cid "c1", gid "g9", page 4, chapter index 2 gives "c1:g9:4:2".
        JSONObject json = buildCurrentPageJson();
        PageData page = getCurrentPageInfo();
        if (json == null || page == null) {
            return "";
        }
        return json.optString("cid") + ":" + json.optString("gid") + ":" + pageNumber + ":" + page.chapterIndex;
    }

    public static String getChapterKey(int index) {
        TextModelListDirectory directory = getCatalogRoot();
        if (directory != null && index >= 0 && index < directory.chapters.size()) {
            ChapterInfo3 chapter = directory.getChapter(index);
            if (chapter == null) {
                return "";
            }
            // Format: cid:chapterKey:paid(1 or 0):index. An index out of range yields
            // an empty string.
            return AppUtils2.getChapterCid(index) + ":" + chapter.contentCid
                    + ":" + (chapter.isPaid() ? "1" : "0") + ":" + index;
        }
        return "";
    }

    public static LiteReaderActivity getLiteReaderActivity() {
        ZLibrary library = ZLibrary.Instance();
        if (library != null && library instanceof ReaderApp) {
            return ((ReaderApp) library).getLiteActivity();
        }
        return null;
    }

    public static void resetAdCounters() {
        // Counters are zeroed before visible ads are set to state 3. A follow-up task runs 1000 ms
        // later and redraws the canvas ad bitmap.
        CanvasAdController.getInstance().pageCount = 0L;
        CanvasAdController.getInstance().danmuStep = 0L;
        if (CanvasAdController.getInstance().isAdShowing()) {
            CanvasAdController.getInstance().setAdState(3);
        }
        if (ChapterTailAd.getInstance().isAdShowing()) {
            ChapterTailAd.getInstance().applyAdState(3);
        }
        CursorCloser.postDelayed(new ResetTailAdRunnable(CanvasAdController.getInstance()), 1000L);
    }

    /**
     * Puts a source onto `target`: the card's `actionInfo` if set, else the reference's
     * `sourceChapter`. It first copies the reference source's chapter title and url into it. With
     * no source at all, `target` is left untouched.
     */
    public static void mergeChapterAds(ChapterInfo3 target, ReaderCardData cardData, ChapterInfo3 reference) {
        BookInfo2 source;
        if (cardData == null || (source = cardData.actionInfo) == null) {
            if (reference != null) {
                source = reference.sourceChapter;
            } else {
                source = null;
            }
        }
        if (source == null) {
            return;
        }
        // When the chosen source is the reference's own source, this copy assigns each field to
        // itself.
        if (reference != null) {
            BookInfo2 referenceSource = reference.sourceChapter;
            if (referenceSource != null) {
                source.chapterTitle = referenceSource.chapterTitle;
                source.chapterUrl = referenceSource.chapterUrl;
            }
        }
        // `target` shares the source object; no copy is made.
        target.sourceChapter = source;
    }

    /**
     * Runs the host command named by `action` with its optional string `value`. `action` must not
     * be null, since a Java string switch throws on null.
     */
    public static void handleHostAction(String action, String value) {
        switch (action) {
            case "7daysfree": {
                // "7daysfree" redraws visible pages: the shift controller refreshes them, or else
                // the widget is reset and repainted.
                if (ShiftPageViewController.isReaderActive()) {
                    ShiftPageViewController controller = getReaderWidgetState();
                    if (controller == null) {
                        break;
                    }
                    controller.refreshVisiblePages();
                    break;
                }
                ZLAndroidWidget widget = getReaderWidget();
                if (widget == null) {
                    break;
                }
                widget.reset();
                widget.repaint();
                break;
            }
            // "reload" also hides the menu after reloading.
            case "reload": {
                FBReader reader = getFBReader();
                if (reader != null) {
                    reader.reload();
                    reader.onMenuHidden();
                }
                break;
            }
            case "callshowlastpage":
                LastPageHelper.showLastPage();
                break;
            // While the shift controller is active, the value goes to the list adapter. It is
            // skipped when there is no directory or when the value equals the last chapter index.
            // Parse errors are printed.
            case "adShowState":
                if (ShiftPageViewController.isReaderActive()) {
                    try {
                        int state = Integer.parseInt(value);
                        ShiftPageViewController controller = getReaderWidgetState();
                        if (controller != null && controller.adapter != null) {
                            TextModelListDirectory directory = getCatalogRoot();
                            if (directory == null || state == directory.chapters.size() - 1) {
                                break;
                            }
                            controller.adapter.updateAdState(state);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                try {
                    int state = Integer.parseInt(value);
                    ReaderLog.debugWithTag("adInside",
                            "s5 : host notify ad show State\uff1a0-show 1-to 2-from 3-hide " + state);
                    CanvasAdController.getInstance().setAdState(state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Per the "adShowState" log text, state 3 hides; both keys hide the chapter-tail ad.
            case "HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD":
            case "HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY":
                ChapterTailAd.getInstance().applyAdState(3);
                break;
            case "updateAdBitmap":
                CanvasAdController.getInstance().refreshBitmap();
                break;
            // Two modes: the active shift controller marks its banner cleared and sets banner
            // state 3, otherwise the host switches to banner mode 2.
            case "clear_banner_ad": {
                if (ShiftPageViewController.isReaderActive()) {
                    ShiftPageViewController.bannerCleared = true;
                    BannerAdController.getInstance().setBannerState(3);
                    break;
                }
                ReadController readController = getReaderHost();
                if (readController == null) {
                    break;
                }
                readController.setBannerMode(2);
                break;
            }
            case "turn_to_next_page":
                turnToNextPage();
                break;
            case "resetAndRepaint":
                resetReaderPage(false);
                break;
            // Merges the {url, title} array into the chapter list. Items whose url equals the
            // first chapter's id are skipped. The others first fill chapters with an empty
            // `chapterId`, and once none is left they are appended. Added chapters also go to the
            // secondary directory. The collected titles are reported to the lite reader activity.
            case "updateCatalogInfo":
                try {
                    TextModelListDirectory directory = PiratedChapterLoader.getInstance().readerController.bookDirectory;
                    TextModelListDirectory sourceDirectory = PiratedChapterLoader.getInstance().readerController.secondaryDirectory;
                    if (directory == null) {
                        break;
                    }
                    List<ChapterInfo3> sourceChapters = null;
                    // A null value adds nothing: it marks the directory for sync and tells the
                    // activity with a null list and true.
                    if (value == null) {
                        directory.needsSync = true;
                        if (getLiteReaderActivity() != null) {
                            getLiteReaderActivity().onCatalogUpdated(null, true);
                        }
                        break;
                    }
                    List<ChapterInfo3> chapters = directory.chapters;
                    if (chapters != null && chapters.size() != 0) {
                        if (sourceDirectory != null) {
                            sourceChapters = sourceDirectory.chapters;
                        }
                        JSONArray array = new JSONArray(value);
                        List<String> titles = new ArrayList<>();
                        // 先填充没有地址的章节，填满后直接追加新章节
                        boolean fillEmpty = true;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            String url = item.getString("url");
                            String title = item.getString("title");
                            ChapterInfo3 first = chapters.get(0);
                            if (TextUtils.isEmpty(first.chapterId) || !url.equals(first.chapterId)) {
                                if (fillEmpty) {
                                    boolean filled = false;
                                    for (int k = 0; k < chapters.size(); k++) {
                                        ChapterInfo3 chapter = chapters.get(k);
                                        if (TextUtils.isEmpty(chapter.chapterId)) {
                                            chapter.chapterId = url;
                                            chapter.chapterName = title;
                                            filled = true;
                                            break;
                                        }
                                    }
                                    // Example: chapters [A, "", ""] and items u1..u3. u1 and u2
                                    // fill the two empty slots; u3 finds none, is appended and
                                    // switches off filling, so later items append directly.
                                    if (!filled) {
                                        ChapterInfo3 added = new ChapterInfo3(false);
                                        added.chapterId = url;
                                        added.chapterName = title;
                                        chapters.add(added);
                                        if (sourceChapters != null) {
                                            sourceChapters.add(added);
                                        }
                                        fillEmpty = false;
                                    }
                                } else {
                                    ChapterInfo3 added = new ChapterInfo3(false);
                                    added.chapterId = url;
                                    added.chapterName = title;
                                    chapters.add(added);
                                    if (sourceChapters != null) {
                                        sourceChapters.add(added);
                                    }
                                }
                                titles.add(title);
                            }
                        }
                        if (getLiteReaderActivity() != null) {
                            getLiteReaderActivity().onCatalogUpdated(titles, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Replaces the directory's groups with new ones, each holding the item title and its
            // url as `summary`. It sets `groupState` to 2 and tells the activity.
            case "updateCatalogGroupInfo":
                try {
                    TextModelListDirectory directory = PiratedChapterLoader.getInstance().readerController.bookDirectory;
                    if (directory == null || value == null) {
                        break;
                    }
                    List<PlainTextData> groups = new ArrayList<>();
                    JSONArray array = new JSONArray(value);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            String url = item.getString("url");
                            String title = item.getString("title");
                            PlainTextData group = new PlainTextData();
                            group.title = title;
                            group.summary = url;
                            groups.add(group);
                        }
                    }
                    directory.subEntries = groups;
                    directory.groupState = 2;
                    if (getLiteReaderActivity() != null) {
                        getLiteReaderActivity().onCatalogUpdated(null, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Expects {menuUrl, catalogList}. For the first group whose summary equals menuUrl,
            // each item fills the next chapter with an empty `chapterId`. Those chapters become
            // the group's paragraphs. Items left without an empty chapter are dropped.
            case "updateCatalogGroupChildInfo":
                if (value == null) {
                    break;
                }
                try {
                    JSONObject json = new JSONObject(value);
                    String menuUrl = json.optString("menuUrl");
                    JSONArray catalogList = json.getJSONArray("catalogList");
                    TextModelListDirectory directory = PiratedChapterLoader.getInstance().readerController.bookDirectory;
                    if (directory != null && catalogList != null && menuUrl != null) {
                        List<PlainTextData> groups = directory.subEntries;
                        if (groups == null) {
                            break;
                        }
                        List<ChapterInfo3> chapters = directory.chapters;
                        if (chapters != null && chapters.size() != 0) {
                            for (PlainTextData group : groups) {
                                if (!menuUrl.equals(group.summary)) {
                                    continue;
                                }
                                List<ChapterInfo3> groupChapters = new ArrayList<>();
                                for (int j = 0; j < catalogList.length(); j++) {
                                    JSONObject item = catalogList.getJSONObject(j);
                                    if (item != null) {
                                        String url = item.getString("url");
                                        String title = item.getString("title");
                                        for (int k = 0; k < chapters.size(); k++) {
                                            ChapterInfo3 chapter = chapters.get(k);
                                            if (TextUtils.isEmpty(chapter.chapterId)) {
                                                chapter.chapterId = url;
                                                chapter.chapterName = title;
                                                groupChapters.add(chapter);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Only the first matching group is filled. The activity is told
                                // whenever chapters exist, even if no group matched.
                                group.setParagraphs(groupChapters);
                                break;
                            }
                            if (getLiteReaderActivity() != null) {
                                getLiteReaderActivity().onCatalogUpdated(null, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Routes cached data by "dataType": 0 goes to `updateCatalogTitles` (an array), 1 to
            // `applyCacheCatalogJson`, and 2 to `updateChapterTitle`. Other types, and any
            // exception, are ignored silently.
            case "updatePiratedReaderCacheInfo":
                try {
                    JSONObject json = new JSONObject(value);
                    int dataType = json.optInt("dataType");
                    String cacheData = json.optString("cacheData");
                    if (dataType == 0) {
                        updateCatalogTitles(cacheData);
                    } else if (dataType == 1) {
                        applyCacheCatalogJson(cacheData);
                    } else if (dataType == 2) {
                        updateChapterTitle(cacheData);
                    }
                } catch (Exception e) {
                }
                break;
            // Shows the value in a dialog on the lite reader activity, with one positive button
            // whose listener is `DialogCloseListener`.
            case "show_debug_dialog": {
                if (getLiteReaderActivity() == null) {
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getLiteReaderActivity());
                builder.setTitle("Transmessage").setMessage(value);
                builder.setPositiveButton("\u5173\u95ed", new DialogCloseListener());
                builder.show();
                break;
            }
            case "finish_bdreader": {
                LiteReaderActivity activity = getLiteReaderActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case "finish_fbreader": {
                FBReader reader = getFBReader();
                if (reader != null) {
                    reader.finish();
                }
                break;
            }
            case "jump_chapter_for_lite": {
                LiteReaderActivity activity = getLiteReaderActivity();
                if (activity != null) {
                    activity.jumpToChapter(value, 0);
                }
                break;
            }
            case "buy_success_to_refresh_reader": {
                FBReader reader = getFBReader();
                if (reader != null) {
                    reader.reload();
                }
                break;
            }
            case "bookRecommendMetaData": {
                LiteReaderActivity activity = getLiteReaderActivity();
                if (activity != null) {
                    activity.setBookRecommendMeta(value);
                }
                break;
            }
            case "update_vip_menu": {
                Activity activity = getFBReader();
                if (activity == null) {
                    break;
                }
                ReaderMenuController controller = getWidgetAdapter();
                activity.runOnUiThread(new VipMenuUpdateTask(controller));
                break;
            }
            // The word list is cleared first, so any failure below leaves it empty. A "page_limit"
            // that does not parse as an int throws before the list is read, and `maxWordCount`
            // then keeps its old value.
            case "request_word_data":
                HyperLinkTextManager.words.clear();
                try {
                    JSONObject json = new JSONObject(value);
                    HyperLinkTextManager.maxWordCount = Integer.parseInt(json.optString("page_limit"));
                    JSONArray array = json.optJSONArray("list");
                    if (array != null) {
                        int length = array.length();
                        List<String> words = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            words.add(array.optString(i));
                        }
                        HyperLinkTextManager.words.addAll(words);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "show_hypertext_ad":
                HyperLinkTextManager.setEnabledFromString(value);
                break;
            // Runs the same `VipMenuUpdateTask` as "update_vip_menu" on the UI thread.
            case "reader_update_offline_entrance": {
                Activity activity = getFBReader();
                if (activity == null) {
                    break;
                }
                ReaderMenuController controller = getWidgetAdapter();
                activity.runOnUiThread(new VipMenuUpdateTask(controller));
                break;
            }
            // Every action not handled above goes to the plugin dispatcher with its value.
            default:
                PluginActionDispatcher.getInstance().dispatch(action, value);
                break;
        }
    }

    /**
     * Any voice state other than STOP counts as playing.
     */
    public static boolean isVoicePlaying() {
        ReadController readController = getReaderHost();
        if (readController != null) {
            VoicePlayManager voicePlayManager = readController.voicePlayManager;
            if (voicePlayManager != null && voicePlayManager.getState() != PlayState.STOP) {
                return true;
            }
        }
        return false;
    }

    /**
     * Under the class lock, merges the provider's params (same keys overwrite) and the feed item
     * into `extraParams` on every call. It returns that same shared map, not a copy.
     */
    public static Map<String, String> getExtraParams() {
        synchronized (ReaderHelper.class) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            ExtraParamsProvider provider = extraParamsProvider;
            if (provider != null) {
                Map<String, String> map = provider.getParams();
                if (!map.isEmpty()) {
                    extraParams.putAll(map);
                }
            }
            if (!TextUtils.isEmpty(feedItem)) {
                extraParams.put("feeditem", feedItem);
            }
        }
        return extraParams;
    }

    /**
     * Landscape only when the orientation option's value is exactly "landscape". With no library,
     * it is portrait.
     */
    public static boolean isLandscape() {
        ZLibrary library = ZLibrary.Instance();
        return library != null && library.getOrientationOption().getValue().equals("landscape");
    }

    public static boolean isPortrait() {
        return !isLandscape();
    }

    public static void notifyScrollStateChanged(int state) {
        callDanmuFunc("reader_onScrollStateChanged", String.valueOf(state));
    }

    /**
     * Returns a color for the theme key. "defaultDark" gives the fixed value -16777216, a listed
     * light key gives `ReaderManager`'s theme background color, and any other key gives -1. No
     * host, or any exception such as a null key, also gives -1.
     */
    public static int getReaderBackgroundColor(Context context) {
        try {
            ReadController readController = getReaderHost();
            if (readController == null) {
                return -1;
            }
            String colorKey = readController.getColorProfileKey();
            int backgroundColor = ReaderManager.getInstance(context).getThemeBackgroundColor();
            if (colorKey.equalsIgnoreCase("defaultDark")) {
                return -16777216;
            }
            // Keys are compared ignoring case; only these eleven use the theme background color.
            if (!colorKey.equalsIgnoreCase("simple") && !colorKey.equalsIgnoreCase("eye_friendly")
                    && !colorKey.equalsIgnoreCase("parchment") && !colorKey.equalsIgnoreCase("memory")
                    && !colorKey.equalsIgnoreCase("gray") && !colorKey.equalsIgnoreCase("darkyellow")
                    && !colorKey.equalsIgnoreCase("lite_green") && !colorKey.equalsIgnoreCase("lite_yellow")
                    && !colorKey.equalsIgnoreCase("lite_pick") && !colorKey.equalsIgnoreCase("lite_gray")
                    && !colorKey.equalsIgnoreCase("lite_brown")) {
                return -1;
            }
            return backgroundColor;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The widget's view options; null without a widget.
     */
    public static ShiftPageViewController getReaderWidgetState() {
        ZLAndroidWidget widget = getReaderWidget();
        if (widget != null) {
            return widget.getViewOptions();
        }
        return null;
    }

    public static boolean isVivoX7() {
        return "vivo X7".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * The context must be an `Activity`. Any other context, or any exception, is logged and reads
     * as no notch.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean hasNotch;
        try {
            hasNotch = ReaderUtils.hasNotch((Activity) context);
        } catch (Exception e) {
            ReaderLog.error("ReaderUtility", "hasNotchInScreen Exception");
            hasNotch = false;
        }
        return hasNotch;
    }

    /** How often each chapter's load was reported (0 the first time): its danmu is asked for once. */
    private static final android.util.SparseIntArray chapterUsage = new android.util.SparseIntArray();

    /**
     * Returns the count before this call and then raises it. The first call for a chapter gives 0
     * and the next gives 1, since `SparseIntArray.get` defaults to 0.
     */
    public static int getChapterUsage(int chapterIndex) {
        int used = chapterUsage.get(chapterIndex);
        chapterUsage.put(chapterIndex, used + 1);
        return used;
    }

    /** The share (percent) of the page's chapter that lies before the offset; 0 when the chapter's length is not known. */
    public static int getPageProgress(PageData page, int offset) {
        // The `long` product avoids int overflow. Example: offset 2500 of length 10000 gives 25;
        // offset 30,000,000 times 100 would overflow an int.
        return page.chapterLength > 0 ? (int) (100L * offset / page.chapterLength) : 0;
    }

    /** A scroll of a transcoded (hijacked) book's page, before its tip is set; nothing more is kept of it. */
    public static void onHijackPageScroll() {
    }

    /** The height of a page's drawn bitmap: a chapter's last page ends below its text (its bottom), any other keeps the page height. */
    public static int computeBitmapHeight(PageData page, int pageHeight) {
        // Example: a last page with bottom 900 and height 1600 gives 900. With bottom 0, or on any
        // other page, the result is 1600. A bottom taller than the page is capped at the page
        // height.
        return page.isLastPage && page.bottom > 0 ? Math.min(page.bottom, pageHeight) : pageHeight;
    }
}
