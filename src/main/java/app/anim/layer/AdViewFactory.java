/*
 * Gathers static helpers for the novel reader and its ads: Lottie JSON readers that turn keyframe
 * data into animatable values, shelf helpers that group books and merge group id maps, stats
 * reporters, builders for ad views and download requests, and screen helpers for notches,
 * translucency and page launches. parseLayer hands each transform key to readers such as
 * parsePositionKeyframe, parseInteger and readScaledItem, and parseKeyframes and parsePathValue
 * both link their lists with linkAndTrimList before returning them. logEvent, reportPopupStat,
 * reportPageShow and reportReaderEvent each build a JSONObject, pass its text through the stats
 * manager's translateValue, and send it only when a UBC manager exists. groupBooks and
 * mergeGroupMaps both rely on mapIdsBySource to turn group entries into a book-to-group map.
 * Static fields such as lastClickTime, prefetchLandingUrls and privacyAgreed carry state from one
 * call to the next.
 */
package app.anim.layer;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.LongSparseArray;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import app.light.page.browser.bridge.ActionHandler;
import app.light.page.browser.bridge.PageHandler;
import app.light.page.browser.bridge.WebPluginBridge;
import app.ad.inner.components.runtime.core.RuntimeHolder;
import app.ad.inner.executor.ExecutorConfig;
import app.util.BackgroundExecutor;
import app.ad.inner.executor.serial.SerialExecutor;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import org.json.JSONObject;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.NovelUtils;
import ad.response.BannerConfig;
import ad.response.OnlineBookInfo;
import app.novel.ad.AdAuthHelper;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.SyncShelfTask;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.shelfgroup.ui.ShelfGroupUidMigrator;
import app.novel.shelfgroup.ui.ShelfGroup;
import app.book.db.NovelShelfGroupManager;
import app.stats.report.PageType;
import app.reader.ReaderManager;
import lib.novel.core.business.stat.type.ClickEvent;
import app.action.model.ActionIntentVersion;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;
import android.app.Application;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import com.example.novelaarmerge.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import app.novel.core.channel.Registry;
import app.novel.core.channel.WebReceiver;
import app.download.control.DownloadController2;
import app.context.AppContext;
import app.novel.detail.NovelLog;
import novelsdk.lib.common.novel.base.host.HostInfo;
import novel.pay.preview.NovelEventReporter;
import app.tts.model.AppInfo;
import app.stats.report.AdPosition;
import org.json.JSONException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import ad.inner.view.ComposeInnerAdView;
import reader.playback.ReaderState;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.data.model.MediaItemBase;
import app.data.model.PairResult;
import app.data.model.ResultSet;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import lib.core.ext.ui.media.render.kit.anim.parsers.ScaleXYParser;
import com.airbnb.lottie.value.ScaleXY;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import app.novel.reader.data.link.model.LinkItem;
import app.ad.inner.novel.callback.handler.DefaultBridgeHandler;
import app.ad.inner.novel.callback.handler.NullBridgeHandler;
import base.base.sdk.anim.render.base.base.LinkData;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import app.anim.layer.util.AdTarget;
import com.airbnb.lottie.LottieProperty;


import com.airbnb.lottie.model.animatable.AnimatableColorValue;

import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;



import lib.core.ext.ui.media.render.kit.anim.parsers.GradientColorParser;



import base.base.sdk.common.model.ConfigLoader;
import app.reader.BookInfo;
import app.reader.data.ReaderRepositoryHolder;
import ad.response.AppCard;
import app.download.control.DetailViewBinder;
import app.chapter.tailad.tracker.AdExposureTracker;
import ad.inner.view.AdDispatcher;
import ad.inner.view.InnerDownloadAdView;
import ad.inner.view.LargeInnerAdView;
import ad.inner.view.NovelAdInnerThreeView;
import ad.inner.view.SignListener;
import app.reader.ad.AdImageLoader;
import ad.inner.view.SmallInnerAdView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import ad.response.AdInfo;
import app.tts.model.AppDetail;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import java.util.Random;
import java.util.Set;
import ad.inner.view.AdInnerBaseView;
import reader.novel.core.ad.common.res.ResourceHelper;
import app.provider.util.StringUtils2;
import app.data.model.ExtendedSettings;
import app.data.model.ScreenConfig;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DecimalFormat;
import com.airbnb.lottie.value.Keyframe;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeValueParser;
import app.slide.panel.PanelCallback;
import app.slide.panel.PanelProxyHandler;
import app.slide.panel.PanelSlideListener;
import novel.sdk.business.bridge.novel.sdk.BridgeConfig;
import novel.sdk.business.bridge.novel.sdk.BridgeEntry;
import app.novel.theme.ThemeColorUtils;

/**
 * Static helpers shared by the reader: stats events, drawable tinting, link and shelf-group data,
 * and parsing of animation values.
 */
// Static helpers that map ad and shelf data to strings, parse action info and JSON values,
// and handle shelf group screens and views.
// Static helpers: translucent activities, ad type mapping, broadcasts, keyframe parsing and click reporting.
public abstract class AdViewFactory {

    public static volatile ActionHandler sActionHandler;
    public static String sName;
    public static long sStartTime;
    public static volatile WebPluginBridge sPluginBridge;
    public static Context sContext;
    public static volatile PageHandler sPageHandler;
    public static long sEndTime;

    /**
     * Splits shelf books into top-level books and groups. It loads the group entries for the id
     * from NovelUtils.getCuid and turns them into a book-id-to-group-id map with mapIdsBySource.
     * Each book then goes either straight into the result or into a ShelfGroup keyed by group id.
     * A null input returns null rather than an empty list. For example, an entry with accountId
     * "g1" and gidList "11;12" puts the books with gid 11 and 12 into one group "g1", while a book
     * with gid 13 stays on its own.
     */
    public static List<ShelfItem> groupBooks(List<NovelBookShelfItemInfo> allBooks) {
        if (allBooks == null) return null;
        List<ShelfItem> results = new ArrayList<>();
        Map<String, ShelfGroup> groups = new HashMap<>();
        try {
            String cuid = NovelUtils.getCuid();
            List<ShelfBookEntry> tempAllGroups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(cuid);
            HashMap<String, String> allGroupsMap = mapIdsBySource(tempAllGroups);
            for (NovelBookShelfItemInfo item : allBooks) {
                // The long gid is turned into a string so it matches the split gidList keys. When
                // that finds nothing, the book's docId is tried as a second key, so a book can be
                // grouped by either id.
                String groupId = allGroupsMap.get(item.mGid + "");
                if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(item.mDocId)) {
                    groupId = allGroupsMap.get(item.mDocId);
                }
                // Books outside any group get group state 0 and go into the result directly.
                // Grouped books get state 1 and appear only inside their group.
                if (TextUtils.isEmpty(groupId)) {
                    item.mGroupState = 0;
                    results.add(item);
                } else {
                    ShelfGroup group;
                    // Reusing the group already in the map lets books of the same group collect in
                    // one ShelfGroup. Putting it back each time is harmless because the key and
                    // the object stay the same.
                    if (groups.containsKey(groupId)) {
                        group = groups.get(groupId);
                    } else {
                        group = new ShelfGroup(groupId);
                    }
                    item.mGroupState = 1;
                    if (group.books == null) {
                        group.books = new ArrayList<>();
                    }
                    group.books.add(item);
                    groups.put(groupId, group);
                }
            }
            // Each collected group goes through the support package's
            // AdTarget.getGroupByNameOrCreate together with its gathered books. A null result
            // leaves that group off the shelf.
            for (String key : groups.keySet()) {
                ShelfGroup tempGroup = groups.get(key);
                ShelfGroup finalGroup = app.anim.layer.support.AdTarget.getGroupByNameOrCreate(key, tempGroup);
                if (finalGroup != null) {
                    results.add(finalGroup);
                }
            }
            // Entries whose gidList is empty never enter the id map, so they are added here one by
            // one with a null group passed in. This way, groups that hold no books still show on
            // the shelf.
            List<ShelfBookEntry> copy = filterEmpty(tempAllGroups);
            if (copy.size() != 0) {
                for (ShelfBookEntry bookEntry : copy) {
                    ShelfGroup group = app.anim.layer.support.AdTarget.getGroupByNameOrCreate(bookEntry.accountId, null);
                    if (group != null) {
                        results.add(group);
                    }
                }
            }
            // Books and groups share one list, so a single sort with the shelf manager's
            // comparator orders them together.
            Collections.sort(results, BookShelfManager.getInstance().comparator);
        } catch (Exception e) {
            // Any exception ends the grouping early, and whatever was added to results so far is
            // returned without sorting.
            e.printStackTrace();
        }
        return results;
    }

    /**
     * True only for a logged-in user when the default banner config exists and its showEntry is 1.
     * Any other showEntry, a missing config or a logged-out user gives false.
     */
    public static boolean isSyncEnabled(boolean logined) {
        boolean enabled = false;
        if (logined) {
            BannerConfig item = NovelPrefsHolder.DEFAULT.entry;
            if (item != null &&
                item.showEntry == 1) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Runs a task either on the shared scheduled executor or on the serial executor, as the
     * ExecutorConfig switch decides. A null task is logged and dropped. On the scheduled path only
     * the delay in milliseconds is used. The name and priority matter only to the serial executor,
     * which receives the name prefixed with "elastic_" through safeTaskName.
     */
    public static void executeWithPriority(Runnable runnable, String name, int priority, long delay) {
        if (runnable == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }
        // Only priorities 0 to 3 are accepted. Anything else, such as 7 or -1, is logged and
        // treated as 3.
        if (priority != 0 && priority != 1 && priority != 2 && priority != 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }
        // ExecutorConfig.init runs before the enabled flag is read, so the flag reflects the
        // loaded config.
        ExecutorConfig.init();
        // The switch on sends tasks to the plain scheduler; off (the default) to the serial executor.
        if (ExecutorConfig.enabled.get()) {
            BackgroundExecutor.getInstance().executor
                    .schedule(runnable, delay, TimeUnit.MILLISECONDS);
            return;
        }
        SerialExecutor.getInstance()
                .execute(runnable, safeTaskName(name, "elastic_"), priority, delay);
    }

    /**
     * Returns the floor modulus of the two values after truncating each to an int, so the result
     * takes the sign of the divisor. For x = -7.4 and y = 3.9 the ints are -7 and 3, and the
     * quotient r starts at -2. The signs differ and -2 * 3 is not -7, so r becomes -3 and the
     * result is -7 - 3 * -3 = 2. A y that truncates to 0 makes the integer division throw
     * ArithmeticException.
     */
    public static int floorDiv(float xParam, float yParam) {
        int x = (int) xParam;
        int y = (int) yParam;
        int r = x / y;
        // The XOR is non-negative when both ints have the same sign. Only when the signs differ
        // and the division left a remainder is the truncated quotient one above the floor, so it
        // is lowered by one.
        int ifMod = (x ^ y) >= 0 ? 1 : 0;
        if (ifMod == 0 && (r * y != x)) {
            r--;
        }
        return x - y * r;
    }

    /**
     * Reads a position property object. A "k" entry gives a full path animation. Otherwise,
     * separate "x" and "y" entries give two float animations, each scaled by Utils.dpScale through
     * readScaledItem. Other keys are skipped, and when both forms appear the path wins.
     */
    public static AnimatableValue<PointF, PointF> parsePositionKeyframe(JsonReader reader, LottieComposition composition) throws IOException {
        boolean animated = false;
        reader.beginObject();
        AnimatablePathValue pathAnimation = null;
        AnimatableFloatValue xAnimation = null;
        AnimatableFloatValue yAnimation = null;
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "k":
                    pathAnimation = parsePathValue(reader, composition);
                    break;
                case "x":
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        animated = true;
                    } else {
                        xAnimation = readScaledItem(reader, composition, true);
                    }
                    break;
                case "y":
                    // Expressions arrive as strings. Lottie doesn't support them,
                    // so they are skipped and reported.
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        animated = true;
                    } else {
                        yAnimation = readScaledItem(reader, composition, true);
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The warning is added once per object, even when both "x" and "y" held expressions.
        if (animated) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        if (pathAnimation != null) {
            return pathAnimation;
        }
        // Without a "k" entry both dimensions are used as read. Either one can be null when its
        // key was missing or held an expression.
        return new AnimatableSplitDimensionPathValue(xAnimation, yAnimation);
    }

    /**
     * Builds an OnlineBookInfo from one book of a server response and records the book's free
     * deadline and book type on the side. When the two maps are passed, those side values go into
     * them keyed by gid instead of being written out at once. A null book gives null.
     */
    public static OnlineBookInfo parseBookInfo(JSONObject book , LongSparseArray<Long> cacheTimeMap, LongSparseArray<String> cacheBookTypeMap) {
        if (book == null) {
            return null;
        }
        OnlineBookInfo bookInfo = null;
        try {
            long gid = app.novel.reader.NovelUtils.parseLong(book.optString("gid"));
            String lastChapTitle = book.optString("lastchaptitle");
            long lastUpdate = book.optLong("lastupdate");
            String imageUrl = book.optString("coverImage");
            String downloadInfo = book.optString("downloadInfo");
            String status = book.optString("status");
            // 总章节数
            String chapterCount = book.optString("chapter_count");
            // 最后一章章节号
            String lastChapterIndex = book.optString("last_chapter_index");

            String name = null;
            if (book.has("name")) {
                name = book.optString("name");
            }
            int type = -1;
            if (book.has("type")) {
                type = book.optInt("type", -1);
            }
            // temp_free_deadline is given in seconds and is turned into milliseconds, so 5 becomes
            // 5000. A missing or zero value is stored as -1.
            long deadline = book.optLong("temp_free_deadline") * 1000L;
            if (deadline == 0) {
                deadline = -1;
            }
            // With no map, the deadline goes straight to BookShelfManager.saveFreeBookTime;
            // otherwise only the map is filled.
            if (cacheTimeMap == null) {
                BookShelfManager.getInstance().saveFreeBookTime(gid, deadline);
            } else {
                cacheTimeMap.put(gid, deadline);
            }
            bookInfo = new OnlineBookInfo(gid, lastChapTitle, lastUpdate, imageUrl);
            if (!TextUtils.isEmpty(name)) {
                bookInfo.novelName = name;
            }
            // free stays unset when the key is absent, otherwise it holds "1" or "0".
            if (book.has("is_free")) {
                bookInfo.free = book.optBoolean("is_free")?"1":"0";
            }
            if (type == 1 ||
                    type == 2) {
                bookInfo.type = type;
            }
            if (!TextUtils.isEmpty(downloadInfo)) {
                bookInfo.downloadInfo = downloadInfo;
            }
            // The type left on the result comes from content_type, and is 0 when that key is
            // absent.
            bookInfo.type = book.optInt("content_type");
            bookInfo.imageUrl = AdAuthHelper.buildStatusJson("", status,
                    chapterCount, lastChapterIndex);

            // Follows the same rule as the deadline: with no map, book_type is saved to NovelPrefs
            // under the gid string, otherwise it goes into the map. A missing book_type is passed
            // on as the empty string that optString returns.
            if (cacheBookTypeMap == null) {
                NovelPrefs.saveBookType(bookInfo.gid + "", book.optString("book_type"));
            } else {
                cacheBookTypeMap.put(gid,book.optString("book_type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when an exception occurs before the OnlineBookInfo is built, and
        // partly filled when one occurs after.
        return bookInfo;
    }

    public static String withActionIntentVersion(String intentString) {
        ActionIntentVersion version = new ActionIntentVersion();
        return intentString;
    }

    @Deprecated
    public static void checkShelfVersion(
            Context context,
            ClickEvent event,
            PageType statsConstant,
            String pageName
    ) {
        if (statsConstant != null) {
            String name = statsConstant.name;
        }
        if (ReaderManager.getInstance(context).pageTurnMode != 2) {
            int mode = ReaderManager.getInstance(context).pageTurnMode;
        }
    }

    /**
     * Reports whether Registry.receivers already holds a receiver equal to info in action, name,
     * source, target and type, locking the shared list while it scans. An empty list gives false,
     * and a null info against a non-empty list gives true.
     */
    public static boolean containsSameItem(WebReceiver info) {
        synchronized (Registry.receivers) {
            List<WebReceiver> list = Registry.receivers;
            if (list != null && list.size() > 0) {
                if (info == null) {
                    return true;
                }
                for (WebReceiver info1 : list) {
                    if (info1 instanceof WebReceiver) {
                        if (TextUtils.equals(info1.action, info.action)
                            && TextUtils.equals(info1.name, info.name)
                            && TextUtils.equals(info1.source, info.source)
                            && TextUtils.equals(info1.target, info.target)
                            && info1.type == info.type) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Reacts to a login change by posting one background shelf-group task through
     * CursorCloser.postTask. With a non-empty uid, lastCopiedUid in the "shelfgroup" prefs is
     * cleared before SyncShelfTask is posted. With no uid, ShelfGroupUidMigrator is posted
     * instead.
     */
    public static void handleLoginChange() {
        if (!TextUtils.isEmpty(NovelUtils.getUid())) {
            SharedPreferences.Editor editor = UbcUtils.getAppContext().getSharedPreferences("shelfgroup", Context.MODE_PRIVATE).edit();
            editor.putString("lastCopiedUid", "");
            // apply writes to disk in the background but updates the in-memory prefs at once, so
            // any reader of the same prefs sees the cleared uid right after this line.
            editor.apply();
            CursorCloser.postTask(new SyncShelfTask(), "mergeAnoToCurWhenLogin", 1);
        } else {
            CursorCloser.postTask(new ShelfGroupUidMigrator(), "copyLastToAniWhenLogout", 1);
        }
    }

   public static String cachedValue;

   /**
    * Sends one stats event. The fields are gathered into a JSONObject, its text goes through the
    * stats manager's translateValue, and the result reaches onEvent under eventId only when a UBC
    * manager exists; otherwise the event is dropped. Because org.json's put removes a key when the
    * value is null, null arguments leave their keys out.
    */
   public static void logEvent(String eventId, String type, String page, String source, String from, String value,
         HashMap<String, String> ext) {
      JSONObject object = new JSONObject();

      try {
         object.put("source", source);
         object.put("type", type);
         object.put("page", page);
         object.put("from", from);
         object.put("value", value);
         // ext is nested as an object only when the map has entries. A failure while building it
         // is logged, and the event goes out without ext.
         if (ext != null && ext.size() > 0) {
            JSONObject extObject = null;
            try {
               extObject = new JSONObject(ext);
            } catch (Exception e) {
               e.printStackTrace();
            }

            if (extObject != null) {
               object.put("ext", extObject);
            }
         }
      } catch (JSONException e) {
         // A JSON error stops filling fields, but the event is still sent with whatever was put so
         // far.
         e.printStackTrace();
      }

      UbcStatsManager dispatcher = CursorCloser.getInstance();
      String content = dispatcher.translateValue(object.toString());
      if (dispatcher.getUbcManager() != null) {
         dispatcher.getUbcManager().onEvent(eventId, content);
      }
   }

   /**
    * Adds the receiver to Registry.receivers and registers it with LocalBroadcastManager for its
    * single action, so sendLocalBroadcast with that action as key reaches it. No check for an
    * equal receiver happens here; containsSameItem performs that test.
    */
   public static void registerWebReceiver(WebReceiver receiver) {
      Application application = AppContext.getApplication();
      Registry.receivers.add(receiver);
      IntentFilter filter = new IntentFilter();
      filter.addAction(receiver.action);
      LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
      if (UbcUtils.DEBUG) {
         StringBuilder message = new StringBuilder();
         message.append("Registry registerWebReceiver ## ");
         message.append(receiver.toString());
         Log.d("dataChannelTag", message.toString());
      }

   }

   /**
    * Returns a new list holding only the entries without books (an empty gidList). The input
    * must not be null, and an empty input yields an empty list.
    */
   public static List<ShelfBookEntry> filterEmpty(List<ShelfBookEntry> list) {
      List<ShelfBookEntry> result = new ArrayList<>();
      if (list.size() != 0) {
         for (ShelfBookEntry entry : list) {
            if (TextUtils.isEmpty(entry.gidList)) {
               result.add(entry);
            }
         }
      }

      return result;
   }

   public static void reportClick(Context context, PageType pageType, AdPosition position, String value) {
      if (pageType != null) {
         String pageName = pageType.name;
      }

      if (position != null) {
         String positionId = position.source;
      }

      if (ReaderManager.getInstance(context).pageTurnMode == 2 || ReaderManager.getInstance(context).pageTurnMode == 1) {
         ClickEvent event = ClickEvent.CLICK;
      }

   }

   /**
    * Compares the host's versionCode, read from HostInfo.toJson, with a fixed minimum. A missing,
    * zero or negative versionCode counts as supported; otherwise the code must be at least the
    * threshold. The context argument is not read.
    */
   public static boolean isVersionSupported(Context context) {
      JSONObject hostInfo = HostInfo.toJson();
      boolean supported = false;
      int versionCode = hostInfo.optInt("versionCode", 0);
      if (versionCode <= 0) {
         return true;
      } else {
         if (versionCode >= 101195264) {
            supported = true;
         }

         return supported;
      }
   }

   /** Whether the host is too old for the novel's newer pages (the reverse of isVersionSupported). */
   public static boolean isNotSupported() {
      return !isVersionSupported(UbcUtils.getAppContext());
   }

   /**
    * Wraps ad fields into an AppInfo for a DownloadController2. id becomes packageName, name the
    * title, desc the description, ext the category and source the versionName.
    */
   public static DownloadController2 createRequest(String id, String name, String desc, String displayUrl, String url,
         String ext, String source) {
      AppInfo info = new AppInfo();
      info.packageName = id;
      info.title = name;
      info.description = desc;
      // Falls back to the plain url when no display url is given
      info.appUrl = TextUtils.isEmpty(displayUrl) ? url : displayUrl;
      info.downloadUrl = url;
      info.category = ext;
      info.versionName = source;
      return new DownloadController2(info);
   }

   /** The download of an install popup's app: its action is the download url, the page type its source. */
   public static DownloadController2 createShareRequest(String title, String appId, String sourceTag, String iconUrl,
         String label, String action, String imageUri, String pageType) {
      AppInfo info = new AppInfo();
      info.title = title;
      info.packageName = appId;
      info.reportArg = sourceTag;
      info.iconUrl = iconUrl;
      info.category = label;
      info.downloadUrl = action;
      info.appUrl = action;
      // An empty or null image uri leaves uri null instead of parsing an empty string.
      info.uri = TextUtils.isEmpty(imageUri) ? null : android.net.Uri.parse(imageUri);
      info.versionName = pageType;
      return new DownloadController2(info);
   }

   /**
    * Reads a point in one of three JSON shapes and multiplies both coordinates by scale. For
    * example, [10, 20] with scale 2 gives (20, 40), and {"x": 3} gives (3 * scale, 0) because a
    * missing coordinate stays 0. Any other token throws IllegalArgumentException naming that
    * token.
    */
   public static PointF readPoint(JsonReader reader, float scale) throws IOException {
      switch (reader.peek()) {
      case NUMBER: {
         float x = (float) reader.nextDouble();
         float y = (float) reader.nextDouble();

         // In the NUMBER case the caller has already opened the array. Extra numbers, such as a
         // third coordinate, are skipped, but the array is left for the caller to close.
         while (reader.hasNext()) {
            reader.skipValue();
         }

         return new PointF(x * scale, y * scale);
      }
      case BEGIN_ARRAY: {
         reader.beginArray();
         float x = (float) reader.nextDouble();
         float y = (float) reader.nextDouble();

         // Here this method opened the array itself, so it skips extras up to the end and closes
         // the array.
         while (reader.peek() != JsonToken.END_ARRAY) {
            reader.skipValue();
         }

         reader.endArray();
         return new PointF(x * scale, y * scale);
      }
      case BEGIN_OBJECT: {
         reader.beginObject();
         float x = 0.0F;
         float y = 0.0F;

         while (reader.hasNext()) {
            String name = reader.nextName();
            // Each coordinate goes through readFloatValue, so it may also be an array whose first
            // element is used.
            if (name.equals("y")) {
               y = readFloatValue(reader);
            } else if (name.equals("x")) {
               x = readFloatValue(reader);
            } else {
               reader.skipValue();
            }
         }

         reader.endObject();
         return new PointF(x * scale, y * scale);
      }
      default:
         StringBuilder message = new StringBuilder();
         message.append("Unknown point starts with ");
         message.append(reader.peek());
         throw new IllegalArgumentException(message.toString());
      }
   }

   /**
    * Turns a timestamp string into a relative label. A null context or time, or a value that
    * parses to 0 or less, gives "". Up to two hours old, the label comes from fixed buckets; after
    * that it is today, yesterday, or a full date and time in the default locale.
    */
   public static String formatCommentTime(Context context, String time) {
      if (context != null && time != null) {
         long seconds = app.novel.reader.NovelUtils.parseLong(time);
         if (seconds <= 0L) {
            return "";
         } else {
            // The timestamp is given in seconds
            long millis = seconds * 1000L;
            // Example: a time 45 minutes old gives an elapsed value of 2,700,000 ms. That fails
            // every check up to 1,800,000 and passes the one below 3,600,000, so the one-hour
            // string is used. A time in the future gives a negative elapsed value and lands in the
            // first bucket.
            long elapsed = System.currentTimeMillis() - millis;
            if (elapsed < 60000L) {
               return context.getResources().getString(R.string.novel_comment_time_one_minute);
            } else if (elapsed < 300000L) {
               return context.getResources().getString(R.string.novel_comment_time_five_minutes);
            } else if (elapsed < 600000L) {
               return context.getResources().getString(R.string.novel_comment_time_ten_minutes);
            } else if (elapsed < 1800000L) {
               return context.getResources().getString(R.string.novel_comment_time_thirty_minutes);
            } else if (elapsed < 3600000L) {
               return context.getResources().getString(R.string.novel_comment_time_one_hour);
            } else if (elapsed < 7200000L) {
               return context.getResources().getString(R.string.novel_comment_time_two_hours);
            } else if (DateUtils.isToday(millis)) {
               return context.getResources().getString(R.string.novel_comment_time_today);
            } else if (DateUtils.isToday(86400000L + millis)) {
               return context.getResources().getString(R.string.novel_comment_time_yesterday);
            } else {
               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
               Calendar calendar = Calendar.getInstance();
               calendar.setTimeInMillis(millis);
               return format.format(calendar.getTime());
            }
         }
      } else {
         return "";
      }
   }

   /**
    * Sends a stats event for a popup. popupType 1 uses event "753" with the raw value. Types 2 and
    * 3 keep event "1053" and reduce the value through extractPage with their own fallback. Any
    * other type sends with an empty event id and no value. For type "show", an ext is added whose
    * source is the entry point from NovelEventReporter.getFrom when it is in the accepted list,
    * and "other" otherwise.
    */
   public static void reportPopupStat(String type, String source, int popupType, String value) {
      JSONObject object = new JSONObject();
      String eventId = "1053";
      String from = "";
      String page = "";

      try {
         if (popupType == 1) {
            eventId = "753";
            from = "novel";
            page = "reader_popup";
            if (!TextUtils.isEmpty(value)) {
               object.put("value", value);
            }
         } else if (popupType == 2) {
            from = "novel_encode";
            page = "addshelfpop";
            if (!TextUtils.isEmpty(value)) {
               // The value must be JSON holding a slog string. A slog of {"page":"detail"} reports
               // "detail", and an empty slog reports "novel_encode". A value that is not JSON is
               // logged through NovelLog and adds no value, but from and page are already set by
               // then.
               object.put("value", extractPage(new JSONObject(value).optString("slog", ""), "novel_encode"));
            }
         } else if (popupType == 3) {
            from = "novel_hijack";
            page = "closechangdupop";
            if (!TextUtils.isEmpty(value)) {
               object.put("value", extractPage(new JSONObject(value).optString("slog", ""), "novel_hijack"));
            }
         } else {
            eventId = "";
         }
      } catch (Exception e) {
         NovelLog.logDebug("NovelNewStat");
      }

      try {
         object.put("from", from);
         object.put("page", page);
         object.put("source", source);
         object.put("type", type);
         // Unlike logEvent, this method stores ext as a JSON string rather than as a nested
         // object.
         if (TextUtils.equals(type, "show")) {
            JSONObject ext = new JSONObject();
            String entrance = NovelEventReporter.getFrom();
            String extSource;
            if (!TextUtils.isEmpty(entrance) && (TextUtils.equals(entrance, "aladin") || TextUtils.equals(entrance, "feedtabnovel") || TextUtils.equals(entrance, "kaiping") || TextUtils.equals(entrance, "push") || TextUtils.equals(entrance, "novelhijack") || TextUtils.equals(entrance, "shelf"))) {
               extSource = entrance;
            } else {
               extSource = "other";
            }

            ext.put("source", extSource);
            object.put("ext", ext.toString());
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      UbcStatsManager dispatcher = CursorCloser.getInstance();
      String content = dispatcher.translateValue(object.toString());
      if (dispatcher.getUbcManager() != null) {
         dispatcher.getUbcManager().onEvent(eventId, content);
      }

   }

    public static volatile ReaderState readerState;

    /**
     * true reads the key_legal_ entries and false the key_illegal_ ones, all in the NOVEL_SP_AD
     * store. When the store is missing, the flag counts as false and null is returned.
     */
    public static MediaItemBase readAppendDownloadAdConfig(boolean gender) {
        SharedPreferences preferences;
        boolean retValue = false;
        if (gender) {
            preferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (preferences != null) {
                retValue = preferences.getBoolean("key_legal_banner_append_download_ad_can_show", false);
            }
        } else {
            preferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (preferences != null) {
                retValue = preferences.getBoolean("key_illegal_banner_append_download_ad_can_show", false);
            }
        }
        if (!retValue) {
            return null;
        }
        // The limits are read but not applied yet.
        SharedPreferences maxNumPreferences;
        if (gender) {
            maxNumPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (maxNumPreferences != null) {
                maxNumPreferences.getInt("key_legal_banner_append_download_ad_max_num", -1);
            }
        } else {
            maxNumPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (maxNumPreferences != null) {
                maxNumPreferences.getInt("key_illegal_banner_append_download_ad_max_num", -1);
            }
        }

        SharedPreferences maxDaysPreferences;
        if (gender) {
            maxDaysPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (maxDaysPreferences != null) {
                maxDaysPreferences.getInt("key_legal_banner_append_download_ad_max_days", -1);
            }
        } else {
            maxDaysPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (maxDaysPreferences != null) {
                maxDaysPreferences.getInt("key_illegal_banner_append_download_ad_max_days", -1);
            }
        }
        long curTime = System.currentTimeMillis();

        return null;
    }

    /**
     * Reads a layer transform. "a" gives the anchor from its inner "k", "o" the opacity, "p" the
     * position, "r" the rotation, "s" the scale, and "so" and "eo" the start and end opacity. "rz"
     * only adds a 3D warning, and other keys are skipped. A missing anchor, scale or opacity gets
     * a default, while position and rotation may stay null.
     */
    public static AnimatableTransform parseLayer(JsonReader reader, LottieComposition composition) throws IOException {
        String name;
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        // The transform may arrive as its own object, or with the reader already inside the
        // enclosing object. Only in the first case does this method open and close it.
        if (isObject) {
            reader.beginObject();
        }
        AnimatablePathValue anchorPoint = null;
        AnimatableScaleValue scale = null;
        AnimatableIntegerValue opacity = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        while (reader.hasNext()) {
            name = reader.nextName();
            switch (name) {
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            anchorPoint = parsePathValue(reader, composition);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = parseInteger(reader, composition);
                    break;
                case "p":
                    position = parsePositionKeyframe(reader, composition);
                    break;
                case "r":
                    rotation = readScaledItem(reader, composition, false);
                    break;
                case "s":
                    // Scale keyframes are read with factor 1, as are rotation and the start and
                    // end opacities; only positions and anchors use dpScale.
                    scale = new AnimatableScaleValue(parseKeyframes(reader, composition, 1.0F, ScaleXYParser.INSTANCE));
                    break;
                case "eo":
                    endOpacity = readScaledItem(reader, composition, false);
                    break;
                case "rz":
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    reader.skipValue();
                    break;
                case "so":
                    startOpacity = readScaledItem(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (isObject) {
            reader.endObject();
        }
        // The defaults are a static anchor at (0, 0) with a logged warning, a scale of 1 by 1, and
        // an opacity of 100.
        if (anchorPoint == null) {
            Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported layer type such as a camera.");
            anchorPoint = new AnimatablePathValue(Collections.singletonList(new Keyframe<>(new PointF(0f, 0f))));
        }
        if (scale == null) {
            scale = new AnimatableScaleValue(new ScaleXY(1.0f, 1.0f));
        }
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
        }
        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity, null, null);
    }

    // Checks the vendor notch APIs first, then falls back to the display cutout on API 28+.
    public static boolean hasNotch(Activity activity) {
        // The checks run in order and stop at the first that reports a notch. For one
        // manufacturer, a system property is read through the hidden SystemProperties.getInt, and
        // a value of 1 means a notch.
        String str = Build.MANUFACTURER;
        int INT = 0;
        if ("Xiaomi".equals(str)) {
            try {
                Class classType = activity.getClassLoader().loadClass("android.os.SystemProperties");
                INT = (Integer) classType.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(classType, new Object[]{new String("ro.miui.notch"), new Integer(0)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The next checks use vendor utility classes loaded by name and a package-manager feature.
        // A reflection failure is logged and counts as no notch.
        if (INT != 1) {
            boolean ret = false;
            try {
                Class HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                ret = ((Boolean) HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]).invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!ret && !activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                boolean fEATURE_CUT_OUT_IDENTIFICATION = false;
                try {
                    Class classType = activity.getClassLoader().loadClass("android.util.FtFeature");
                    fEATURE_CUT_OUT_IDENTIFICATION = ((Boolean) classType.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(classType, new Object[]{Integer.valueOf(32)})).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A device whose Build.MODEL matches the listed model is reported as having a
                // notch without further checks.
                if (!fEATURE_CUT_OUT_IDENTIFICATION && !"V1938CT".equalsIgnoreCase(Build.MODEL)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
                            // On API 28 and up, this path changes the window before reading it: it
                            // sets system UI visibility flags and a cutout layout mode. Calling
                            // hasNotch therefore alters the activity's layout as a side effect.
                            decorView.setSystemUiVisibility(1028);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.layoutInDisplayCutoutMode = 1;
                            window.setAttributes(lp);
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            // Root insets are null until the decor view is attached, so a call
                            // made that early reports no notch.
                            if (windowInsets == null) {
                                return false;
                            }
                            DisplayCutout cutout = windowInsets.getDisplayCutout();
                            return cutout != null;
                        }
                    }
                    // Below API 28, or without a window or decor view, the fallback reports no
                    // notch.
                    return false;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Sends a "show" event with id "753" for a page, with from "novel", an empty value and the
     * given source.
     */
    public static void reportPageShow(String id, String from) {
        JSONObject reportData = new JSONObject();
        try {
            reportData.put("source", from);
            reportData.put("type", "show");
            reportData.put("page", id);
            reportData.put("from", "novel");
            reportData.put("value", "");
            JSONObject ext = new JSONObject();
            // The ext gid field holds NovelUtils.getCatalogUpdateTime as a string.
            ext.put("gid", String.valueOf(NovelUtils.getCatalogUpdateTime()));
            reportData.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager ubcMgr = CursorCloser.getInstance();
        String infoStr = ubcMgr.translateValue(reportData.toString());
        if (ubcMgr.getUbcManager() != null) {
            ubcMgr.getUbcManager().onEvent("753", infoStr);
        }
    }

    /**
     * Returns the stored text size from QuickConfigPlugin's prefs. 1 is used when those prefs are
     * missing or hold no key_text_size.
     */
    public static int getTextSize() {
        SharedPreferences preferences = QuickConfigPlugin.getInstance().mSp;
        if (preferences != null) {
            return preferences.getInt("key_text_size", 1);
        }
        return 1;
    }


    /**
     * Maps its arguments onto logEvent: reason becomes the event id, action the type, ab the page
     * and label the source. from is "novel", the value is empty and there is no ext.
     */
    public static void reportNovelEvent(String reason, String action, String ab, String label) {
        logEvent(reason, action, ab, label, "novel", "", null);
    }

    /** Logs the show of the install reminder of a finished download: its report data and its one-based position. */
    public static void recordImpression(String extra, int position) {
        // The event id is "append_download" and the type "show"; the position string is sent as
        // the source.
        reportNovelEvent("append_download", "show", extra, String.valueOf(position));
    }


    /**
     * Builds the banner ad view from a PairResult. A non-empty first means two ads shown together
     * in a ComposeInnerAdView, one per container; otherwise only second is built. A null pair
     * gives null, and so does a style that createAdView does not know.
     */
    public static View createBannerView(boolean offline, boolean isCaching, PairResult bannerInfos) {
        if (bannerInfos == null) {
            return null;
        }
        View view;
        if (!TextUtils.isEmpty(bannerInfos.first)) {
            // Each half receives the other half's key as its currentChapterId argument, which is
            // passed on to its AdExposureTracker. A half whose view is null leaves its container
            // empty.
            View firstView = createAdView(offline, isCaching, bannerInfos, bannerInfos.second,
                    bannerInfos.third != null ? bannerInfos.third.key : null);
            View secondView = createAdView(offline, isCaching, bannerInfos, bannerInfos.third,
                    bannerInfos.second != null ? bannerInfos.second.key : null);
            ComposeInnerAdView inner = new ComposeInnerAdView(offline);
            view = inner;
            RelativeLayout containerOne = inner.containerOne;
            if (containerOne != null && firstView != null) {
                containerOne.addView(firstView);
            }
            RelativeLayout containerTwo = inner.containerTwo;
            if (containerTwo != null && secondView != null) {
                containerTwo.addView(secondView);
            }
        } else {
            view = createAdView(offline, isCaching, bannerInfos, bannerInfos.second, null);
        }
        return view;
    }

	public static String cachedText;

	/** Makes sure the novel SDK is set up before a page uses it. */
	public static void ensureInit() {
		// Each call refreshes the settings of the shared RuntimeHolder instance.
		RuntimeHolder.getInstance().refreshSettings();
	}

	/** Empties the ad container, which holds one ad view at a time. */
	public static void clearSingleChild(ViewGroup container) {
		// Every child is removed, not just one. A null or empty container is left untouched.
		if (container != null && container.getChildCount() > 0) {
			container.removeAllViews();
		}
	}

	/** The landing pages of shown ads that ask for prefetching (prefetch_upload 1). */
	public static final List<String> prefetchLandingUrls = new ArrayList<>();

	/** Notes a shown ad's landing page for prefetching when its prefetch flag is 1. */
	public static void recordExposure(int prefetchUpload, String landingUrl) {
		// The list keeps each url once, in the order first seen; contains scans it linearly.
		if (prefetchUpload == 1 && !TextUtils.isEmpty(landingUrl) && !prefetchLandingUrls.contains(landingUrl)) {
			prefetchLandingUrls.add(landingUrl);
		}
	}

	/** The ad video last made ready for playing. */
	public static String preloadedVideoUrl;

	/** Makes the ad video at url ready for playing before it starts; an empty url is skipped. */
	public static void preloadVideo(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Only the url is recorded, and a later non-empty url replaces it.
			preloadedVideoUrl = url;
		}
	}

	public static String getConfigText() {
		new ConfigLoader();
		return null;
	}

	/**
	 * Sends event "686" for the reader page, with the action as value and an ext string holding
	 * lollipopcat1act as gid. originId only gates the call: 0 sends nothing, and any other value
	 * is not included in the event.
	 */
	public static void reportReaderEvent(String action, int originId, String lollipopcat1act) {
		if (originId == 0) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("from", "novel");
			jsonObject.put("page", "reader");
			jsonObject.put("value", action);
			JSONObject extObject = new JSONObject();
			extObject.put("gid", lollipopcat1act);
			jsonObject.put("ext", extObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UbcStatsManager statsManager = CursorCloser.getInstance();
		String content = statsManager.translateValue(jsonObject.toString());
		if (statsManager.getUbcManager() != null) {
			statsManager.getUbcManager().onEvent("686", content);
		}
	}

	/**
	 * Tints a drawable with the cover layer colour using SRC_ATOP, which keeps the drawable's own
	 * transparency. A null context or drawable does nothing.
	 */
	public static void tintDrawable(Context context, Drawable drawable, int alpha) {
		PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
		if (context != null && drawable != null) {
			int color = getCoverLayerColor();
			// An alpha from 0 to 254 scales the colour's own alpha rather than replacing it: a
			// colour alpha of 128 with alpha 51 gives 128 * 51 / 255 = 25. An alpha outside that
			// range, such as 255 or -1, keeps the colour unchanged.
			if (alpha >= 0 && alpha < 255) {
				color = Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
			}
			// A Lottie drawable paints through its layers, so the filter is set as a value
			// callback on every layer matched by "**". The first callback carries no value, and
			// the second sets the PorterDuff filter.
			if (drawable instanceof LottieDrawable) {
				LottieDrawable animatedDrawable = (LottieDrawable) drawable;
				KeyPath allLayers = new KeyPath("**");
				ColorFilter filter = LottieProperty.COLOR_FILTER;
				animatedDrawable.addValueCallback(allLayers, filter, new LottieValueCallback<ColorFilter>());
				PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, mode);
				animatedDrawable.addValueCallback(new KeyPath("**"), filter, new LottieValueCallback<ColorFilter>(colorFilter));
			} else {
				drawable.setColorFilter(color, mode);
			}
		}
	}

	public static boolean isConfigEnabled() {
		new ConfigLoader();
		return false;
	}

	public static LinkItem createLinkItem(String key, String source, String title, String displayName,
			String name, String description, Uri uri, String extra) {
		LinkData data = new LinkData();
		data.key = key;
		data.source = source;
		data.title = title;
		// An empty display name falls back to name.
		data.displayName = TextUtils.isEmpty(displayName) ? name : displayName;
		data.name = name;
		data.description = description;
		data.uri = uri;
		data.extra = extra;
		return new LinkItem(data);
	}

	/**
	 * Returns the source tag for stats. true gives "novel". false looks at the current reader book
	 * and gives "novel_hijack" when it is marked hijacked, and "novel_encode" otherwise, including
	 * when no book info is loaded.
	 */
	public static String getSourceTag(boolean hijack) {
		String from ;
		if (hijack) {
			from = "novel";
		} else {
			BookInfo repository = ReaderRepositoryHolder.repository.bookInfo;
			if (repository != null && repository.hijacked) {
				from = "novel_hijack";
			} else {
				// 默认
				from = "novel_encode";
			}

		}
		return from;
	}


	/**
	 * Changes the given group in place and returns the same object. The label is cleared to an empty
	 * string.
	 */
	public static ShelfGroup fillEmptyGroupInfo(ShelfGroup shelfGroup, ShelfBookEntry entry) {
		// Only groupName, label and summary are set, and the summary text comes from the
		// empty-group string resource.
		String desc = UbcUtils.getAppContext().getResources().getString(R.string.novel_shelf_group_empty_desc);
		shelfGroup.groupName = entry.groupName;
		shelfGroup.label = "";
		shelfGroup.summary = desc;
		return shelfGroup;
	}

	/**
	 * Maps each book gid of an entry's gidList to the entry's group id. A null list gives null, not
	 * an empty map.
	 */
	public static HashMap<String, String> mapIdsBySource(List<ShelfBookEntry> l) {
		if (l == null) {
			return null;
		}
		HashMap<String, String> dest = new HashMap<>();
		for (ShelfBookEntry entry : l) {
			String gid = entry.accountId;
			String accountMemo = entry.gidList;
			if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(accountMemo)) {
				continue;
			}
			// For example, accountId "g1" with gidList "11;12" maps both "11" and "12" to "g1".
			// String.split drops trailing empty parts, so "11;" adds only "11", but "11;;12" also
			// maps the empty string.
			String[] idList = accountMemo.split(";");
			for (String s : idList) {
				// A gid listed in several entries ends up with the group of the last entry read.
				dest.put(s, gid);
			}
		}
		return dest;
	}

	/**
	 * Reads an animated float. isImage picks the scale: Utils.dpScale() when true, 1 otherwise.
	 * Each value is readFloatValue times that scale, so 10 on a density-3 screen becomes 30.
	 */
	public static AnimatableFloatValue readScaledItem(JsonReader jr, LottieComposition comm, boolean isImage) throws IOException {
		return new AnimatableFloatValue(parseKeyframes(jr, comm, isImage ? Utils.dpScale() : 1.0f, (r, scale) -> readFloatValue(r) * scale));
	}

	/**
	 * Gradient colours are read unscaled, and index is handed to GradientColorParser unchanged.
	 */
	public static AnimatableGradientColorValue readIndexedItem(JsonReader jr, LottieComposition comm, int index) throws IOException {
		return new AnimatableGradientColorValue(parseKeyframes(jr, comm, 1.0f, new GradientColorParser(index)));
	}

	/**
	 * Points are scaled by Utils.dpScale through readPoint.
	 */
	public static AnimatablePointValue readPageItem(JsonReader jr, LottieComposition comm) throws IOException {
		return new AnimatablePointValue(parseKeyframes(jr, comm, Utils.dpScale(), AdViewFactory::readPoint));
	}

	/**
	 * Colours ignore the scale argument, since they are not sizes.
	 */
	public static AnimatableColorValue readChapterItem(JsonReader jr, LottieComposition comm) throws IOException {
		return new AnimatableColorValue(parseKeyframes(jr, comm, 1.0f, (r, scale) -> readColorValue(r)));
	}

	/** A colour as [r, g, b(, a)] in 0..1, or in 0..255 when every part is above 1. */
	private static int readColorValue(JsonReader jr) throws IOException {
		// Without an opening array, the reader is taken to be inside an array the caller already
		// opened, and that array is left open.
		boolean isArray = jr.peek() == JsonToken.BEGIN_ARRAY;
		if (isArray) {
			jr.beginArray();
		}
		double r = jr.nextDouble();
		double g = jr.nextDouble();
		double b = jr.nextDouble();
		double a = jr.peek() == JsonToken.NUMBER ? jr.nextDouble() : 1d;
		if (isArray) {
			jr.endArray();
		}
		// Example: [1, 0.5, 0, 1] is in the 0..1 range, so it becomes 255, 127.5 and 0 with alpha
		// 255, and the int casts give argb(255, 255, 127, 0).
		if (r <= 1 && g <= 1 && b <= 1) {
			r *= 255;
			g *= 255;
			b *= 255;
			if (a <= 1) {
				a *= 255;
			}
		}
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

	public static NullBridgeHandler createBridgeHandler(AppCard appCard, String parentID) {
		// A null card gives null. A card without videoInfo gives a new NullBridgeHandler with
		// nothing set on it.
		if (appCard == null) {
			return null;
		}
		NullBridgeHandler result = new NullBridgeHandler();
		AppCard.VideoInfo v = appCard.videoInfo;
		if (v != null) {
			String providerId = v.providerId;
			String imgSrc = v.imageUrl;
			List<DefaultBridgeHandler> ls = new ArrayList<>(1);
			DefaultBridgeHandler df = new DefaultBridgeHandler();
			String movieInfo = v.movieInfo;
			String mobilePlayUrl = v.mobilePlayUrl;
			String cardType = appCard.type;
			String videoIframeUrl = v.videoIframeUrl;
			String phoneIframeUrl = v.phoneIframeUrl;
			String queryUrl = v.queryUrl;
			ls.add(df);
			String videoUrl = v.videoUrl;
			String videoKey = v.videoKey;
			String cardStyle = v.cardStyle;
			String bannerButtonContent = v.bannerButtonContent;
			String category = appCard.category;
			if ("largeVideoDownload".equals(appCard.type)) {
				String image = appCard.image;
				String title = appCard.title;
				String description = appCard.description;
				String packageName = appCard.packageName;
				String downloadUrl = appCard.downloadUrl;
				new ArrayList<>();
				if (TextUtils.isEmpty(null)) {
					String placeType = PageType.NOVELDETAIL.type;
				}
				throw null;
			}
		}
		return result;
	}

    /**
     * At most this many book names go into joinBookNames.
     */
    private static final int BOOK_NAME_LIMIT = 10;
    /**
     * Taps closer together than this many milliseconds count as fast repeats in isFastDoubleClick.
     */
    private static final long FRAST_CLICK_INTERVAL = 500;
    public static long lastClickTime;

    /**
     * 将书籍列表中前若干本的书名拼接为带书名号的描述文本
     */
    public static String joinBookNames(List<NovelBookShelfItemInfo> bInfoList) {
        StringBuilder sb = new StringBuilder();
        // The text is descText followed by each name in its marks; books A and B give descText,
        // leftMark, A, rightMark, leftMark, B, rightMark. A null list throws.
        Context ctx = UbcUtils.getContext();
        String leftMark = ctx.getResources().getString(
                R.string.novel_left_book_name_mark);
        String rightMark = ctx.getResources().getString(
                R.string.novel_right_book_name_mark);
        String descText = ctx.getResources().getString(
                R.string.novel_desc_book_name);

        // Null entries are skipped but still use up one of the ten slots. descText is added only
        // when the first entry is non-null.
        for (int i = 0, size = Math.min(bInfoList.size(), BOOK_NAME_LIMIT);
             i < size; i++) {
            NovelBookShelfItemInfo bookInfo = bInfoList.get(i);
            if (bookInfo != null) {
                if (i == 0) {
                    sb.append(descText);
                }
                sb.append(leftMark);
                sb.append(bookInfo.bookName);
                sb.append(rightMark);
            }
        }
        return sb.toString();
    }

    /** Whether this tap comes within thd ms of the last accepted one (see AdTarget.isDebounced). */
    public static boolean isDebounced(long thd) {
        return app.anim.layer.support.AdTarget.isDebounced(thd);
    }

    /**
     * 判断是否快速反复操作
     */
    public static boolean isFastDoubleClick() {
        // The stamp moves only on accepted taps. With the last accepted tap at 1000 ms, a tap at
        // 1300 gives 300, counts as fast and leaves the stamp at 1000. A tap at 1600 then gives
        // 600, is accepted and becomes the new stamp. A clock that went backwards, giving a
        // difference of 0 or less, counts as not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 0 && timeD < FRAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Builds one in-text ad view for the ad in frontResult, chosen by its style. "small", "large"
     * and "three" make display views; "largeDownload" and "threeDownload" also bind a
     * DownloadController2 and the app details. Each view gets its own AdExposureTracker built from
     * all five arguments. A missing result, info or style, or any other style, gives null.
     */
    public static View createAdView(boolean night, boolean video, PairResult frontResultPair,
                                    ResultSet frontResult, String currentChapterId) {
        if (frontResult != null && frontResult.info != null && !TextUtils.isEmpty(frontResult.info.style)) {
            AdInfo adInfo = frontResult.info;

            String style = adInfo.style;
            String signText = adInfo.name;
            String title = adInfo.title;
            List<String> images = adInfo.images;
            String buttonText = adInfo.userImg;
            String url = adInfo.downloadUrl;
            String appName = adInfo.apkName;
            // Up to three image urls are taken from the list in order, and missing ones stay null.
            String imageUrl = images != null && images.size() >= 1 ? images.get(0) : null;
            String image2Url = images != null && images.size() >= 2 ? images.get(1) : null;
            String image3Url = images != null && images.size() >= 3 ? images.get(2) : null;
            AppDetail appDetail = adInfo.appInfo;
            String commentInfo = null;
            switch (style) {
                case "small":
                    SmallInnerAdView adView = new SmallInnerAdView(night);
                    if (adView.signView != null) {
                        adView.signView.setSignText(signText).setOnSignClickListener(new SignListener(adView));
                    }
                    if (adView.titleView != null) {
                        adView.titleView.setTitle(title);
                    }
                    adView.imageUrl = imageUrl;
                    NovelContainerImageView imageView = adView.imageView;
                    if (imageView != null) {
                        // The flag passed is the inverse of the view's own cache flag.
                        AdImageLoader.loadImageWithCache(imageView, imageUrl, !adView.noCache);
                    }

                    adView.tracker = new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId);
                    return adView;
                case "largeDownload":
                    AdInfo.OperateInfo operateInfo = adInfo.operate;
                    // The optional operate.desc text becomes the download request's source, which
                    // createRequest stores as versionName.
                    if (operateInfo != null) {
                        AdInfo.OperateInfo.DescInfo descInfo = operateInfo.desc;
                        if (descInfo != null) {
                            commentInfo = descInfo.text;
                        }
                    }
                    InnerDownloadAdView downloadAdView = new InnerDownloadAdView(night);
                    // signText goes to packageName, buttonText to title, appName to description
                    // and the result key to category. The null display url makes appUrl fall back
                    // to url.
                    downloadAdView.bindController(createRequest(signText, buttonText, appName, null, url,
                            frontResult.key, commentInfo))
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setListener(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                    // 设置广告数据
                    DetailViewBinder downloadAdViewBinder = new DetailViewBinder(appDetail, frontResult.key);
                    // The app details and result key are bound through a DetailViewBinder wrapped
                    // in an AdDispatcher.
                    downloadAdView.bindAdData(new AdDispatcher(downloadAdViewBinder));
                    return downloadAdView;
                case "threeDownload":
                    AdInfo.OperateInfo threeOperateInfo = adInfo.operate;
                    if (threeOperateInfo != null) {
                        AdInfo.OperateInfo.DescInfo descInfo = threeOperateInfo.desc;
                        if (descInfo != null) {
                            commentInfo = descInfo.text;
                        }
                    }
                    InnerDownloadAdView threeDownloadAdView = new InnerDownloadAdView(night);
                    threeDownloadAdView.bindController(createRequest(signText, buttonText, appName, null, url,
                            frontResult.key, commentInfo))
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setImage2Url(image2Url)
                            .setImage3Url(image3Url)
                            .setListener(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                    // 设置广告数据
                    DetailViewBinder threeDownloadAdViewBinder = new DetailViewBinder(appDetail, frontResult.key);
                    threeDownloadAdView.bindAdData(new AdDispatcher(threeDownloadAdViewBinder));
                    return threeDownloadAdView;
                case "large":
                    return new LargeInnerAdView(night)
                            .setSignText(signText)
                            .setTitle(title)
                            .setImageUrl(imageUrl)
                            .setListener(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                case "three":
                    return new NovelAdInnerThreeView(night)
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setImage2Url(image2Url)
                            .setImage3Url(image3Url)
                            .setListener(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                default:
                    return null;
            }
        }
        return null;
    }

    public static String clickType;
    public static long lastTime;

    /**
     * A host saved under SEARCH_BOX_HOST in NovelPrefs wins. Otherwise the default host is used,
     * with https or http depending on PluginParams.isHttpsEnabled.
     */
    public static String getSearchBoxHost() {
        return NovelPrefs.getString("SEARCH_BOX_HOST", PluginParams.isHttpsEnabled() ? "https://search.host.example" : "http://search.host.example");
    }

    /**
     * Builds one book-to-group map from the anonymous user's groups and the signed-in account's
     * groups.
     */
    public static HashMap<String, String> mergeGroupMaps() {

        List<ShelfBookEntry> visitorGroups = NovelShelfGroupManager.getInstance().getAllGroupsByUid("anonymous");

        // With no current account, only the visitor groups count.
        String uid = NovelUtils.getCurrentAccount();
        List<ShelfBookEntry> userGroups = null;
        if (!TextUtils.isEmpty(uid)) {
            userGroups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(uid);
        }
        HashMap<String, String> visitorIdsMap = mapIdsBySource(visitorGroups);
        HashMap<String, String> userIdsMap = mapIdsBySource(userGroups);

        // Groups of the signed-in user win; visitor groups only fill in missing ids
        if (userIdsMap != null && userIdsMap.size() != 0) {
            // Example: user {11: g1} and visitor {11: v1, 12: v2} give {11: g1, 12: v2}. The user
            // map is filled in place and returned.
            if (visitorIdsMap != null && !visitorIdsMap.isEmpty()) {
                for (String gid : visitorIdsMap.keySet()) {
                    if (!userIdsMap.containsKey(gid)) {
                        userIdsMap.put(gid, visitorIdsMap.get(gid));
                    }
                }
            }
            return userIdsMap;
        }
        // When the user map is null or empty, the visitor map is returned as it is, which is null
        // when the visitor list was null.
        return visitorIdsMap;
    }

    /**
     * Formats a count with unit strings from resources. Both arguments null gives "0", and a
     * negative count becomes 0. Counts below 10,000 print as plain digits even without a context.
     * Larger counts are divided and truncated: 123,456 gives 12 with the ten-thousand unit, 19,999
     * stays 19999, and 25,000,000 gives 2 with the ten-million unit. A large count without a
     * context gives "0".
     */
    public static String formatNovelCount(Context context, String raw) {
        String display;
        if (context == null && raw == null) {
            display = "0";
            return display;
        } else {
            long count = 0L;
            count = NovelUtils.parseLong(raw);
            count = count < 0 ? 0 : count;
            if (count < 10000L) {
                display = String.valueOf(count);
            } else if (count < 10000000L && context != null) {
                String unit = context.getResources().getString(R.string.novel_num_unit_ten_thousand);
                display = (count / 10000L) + unit;
            } else if (count < 100000000L && context != null) {
                String unit = context.getResources().getString(R.string.novel_num_unit_ten_million);
                display = (count / 10000000L) + unit;
            } else if (context != null) {
                String unit = context.getResources().getString(R.string.novel_num_unit_hundred_million);
                display = (count / 100000000L) + unit;
            } else {
                display = "0";
            }
        }
        return display;
    }

    /**
     * Wraps e in an IOException whose message starts with " no network connected", followed by e's
     * text on a new line; e stays as the cause.
     */
    public static IOException createNetworkException(Exception e) {
        StringBuilder append = StringUtils2.newBuilder(" no network connected\n").append(e.toString());
        return new IOException(append.toString(), e);
    }

    /**
     * Maps a channel id to a code string. 1000, 2000 and 3000 each have their own code, 4000 and
     * 6000 share one, and any other id gives "".
     */
    public static String getPriceText(int channelId) {
        return channelId == 1000 ? "913" : channelId == 2000 ? "1086" : channelId == 3000 ? "1313" : (channelId == 4000 || channelId == 6000) ? "1429" : "";
    }

    /**
     * Reads one float: either a plain number, or the first element of an array whose other
     * elements are skipped, so [3.5, 9] gives 3.5. Any other token throws
     * IllegalArgumentException.
     */
    public static float readFloatValue(JsonReader sourceReader) throws IOException {
        JsonToken element = sourceReader.peek();
        switch (element) {
            case NUMBER:
                return (float) sourceReader.nextDouble();
            case BEGIN_ARRAY:
                sourceReader.beginArray();
                float firstComponent = (float) sourceReader.nextDouble();
                while (sourceReader.hasNext()) {
                    sourceReader.skipValue();
                }
                sourceReader.endArray();
                return firstComponent;
            default:
                throw new IllegalArgumentException(StringUtils2.concatObject("Unknown value for token of type ", element));
        }
    }

    /**
     * Maps a style name to its stats category: the three picture styles to "common", their
     * download forms to "commondownload", and the video styles to "video" and "videodownload".
     * Empty or unknown gives null. For each known component type, mapShelfType(mapAdType(type,
     * orientation)) equals mapAdType(type).
     */
    public static String mapShelfType(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        if ("small".equals(config) || "large".equals(config) || "three".equals(config)) {
            return "common";
        } else if ("smallDownload".equals(config) || "largeDownload".equals(config) || "threeDownload".equals(config)) {
            return "commondownload";
        } else if ("largeVideo".equals(config) || "largeVideoVertical".equals(config)) {
            return "video";
        } else if ("largeVideoDownload".equals(config) || "largeVideoDownloadVertical".equals(config)) {
            return "videodownload";
        } else {
            return null;
        }
    }

    /**
     * Copies fields from one action JSON into the matching part of screenConfig: "1" fills
     * portrait, "2" fills fallback and "3" fills landscape. Keys missing from the JSON leave
     * fields as they were, and any other action type changes nothing. A null actionType throws
     * NullPointerException, as a switch on a null String does.
     */
    public static void parseActionInfo(String actionType, final ScreenConfig screenConfig, JSONObject action) {
        switch (actionType) {
            case "1":
                final ExtendedSettings bottomBanner = screenConfig.portrait;
                // Portrait settings are filled only when they already exist; unlike type "2", none
                // is created here.
                if (bottomBanner != null) {
                    if (action.has("btn_content")) {
                        bottomBanner.btnContent = action.optString("btn_content");
                    }
                    if (action.has("tip_content")) {
                        // tip_content "1" enables the extra, and any other value present disables
                        // it.
                        bottomBanner.enabledExtra = "1".equals(action.optString("tip_content"));
                    }
                    if (action.has("extInfo")) {
                        JSONObject sourceConfig = action.optJSONObject("extInfo");
                        if (sourceConfig != null) {
                            if (sourceConfig.has("bookName")) {
                                bottomBanner.bookName = sourceConfig.optString("bookName");
                            }
                            if (sourceConfig.has("author")) {
                                bottomBanner.author = sourceConfig.optString("author");
                            }
                            if (sourceConfig.has("coverImage")) {
                                bottomBanner.coverImage = sourceConfig.optString("coverImage");
                            }
                            if (sourceConfig.has("isInShelf")) {
                                bottomBanner.isInShelf = sourceConfig.optInt("isInShelf") == 1;
                            }
                            if (sourceConfig.has("lastChapterName")) {
                                bottomBanner.lastChapterName = sourceConfig.optString("lastChapterName");
                            }
                            if (sourceConfig.has("gid")) {
                                bottomBanner.gid = sourceConfig.optString("gid");
                            }
                            if (sourceConfig.has("cardData")) {
                                sourceConfig.optString("cardData");
                            }
                            if (sourceConfig.has("removeToast")) {
                                sourceConfig.optBoolean("removeToast");
                            }
                        }
                    }
                }
                break;
            case "2":
                // Type "2" creates the fallback config on demand, but only when a non-empty
                // button text is supplied.
                if (!TextUtils.isEmpty(action.optString("btn_content"))) {
                    ExtendedSettings recommendPage = screenConfig.fallback;
                    if (recommendPage == null) {
                        recommendPage = new ExtendedSettings();
                        screenConfig.fallback = recommendPage;
                    }
                    if (action.has("btn_content")) {
                        recommendPage.btnContent = action.optString("btn_content");
                    }
                    if (action.has("rule_doc")) {
                        recommendPage.ruleDoc = action.optString("rule_doc");
                    }
                    if (action.has("clicktype")) {
                        recommendPage.clickType = action.optString("clicktype");
                    }
                }
                break;
            case "3":
                // Landscape settings are also filled only when they exist. Besides the fields it
                // shares with type "1", this branch reads scheme, cid, isLastChapter, chapter,
                // free and from, and it stores query in extraText and slog in extraLabel.
                final ExtendedSettings middleBanner = screenConfig.landscape;
                if (middleBanner != null) {
                    if (action.has("btn_content")) {
                        middleBanner.btnContent = action.optString("btn_content");
                    }
                    if (action.has("tip_content")) {
                        middleBanner.enabledExtra = "1".equals(action.optString("tip_content"));
                    }
                    if (action.has("scheme")) {
                        middleBanner.scheme = action.optString("scheme");
                    }
                    if (action.has("extInfo")) {
                        JSONObject sourceConfig = action.optJSONObject("extInfo");
                        if (sourceConfig != null) {
                            if (sourceConfig.has("bookName")) {
                                middleBanner.bookName = sourceConfig.optString("bookName");
                            }
                            if (sourceConfig.has("author")) {
                                middleBanner.author = sourceConfig.optString("author");
                            }
                            if (sourceConfig.has("coverImage")) {
                                middleBanner.coverImage = sourceConfig.optString("coverImage");
                            }
                            if (sourceConfig.has("lastChapterName")) {
                                middleBanner.lastChapterName = sourceConfig.optString("lastChapterName");
                            }
                            if (sourceConfig.has("gid")) {
                                middleBanner.gid = sourceConfig.optString("gid");
                            }
                            if (sourceConfig.has("cardData")) {
                                sourceConfig.optString("cardData");
                            }
                            if (sourceConfig.has("removeToast")) {
                                sourceConfig.optBoolean("removeToast");
                            }
                            if (sourceConfig.has("cid")) {
                                middleBanner.cid = sourceConfig.optString("cid");
                            }
                            if (sourceConfig.has("isLastChapter")) {
                                middleBanner.isLastChapter = sourceConfig.optInt("isLastChapter") == 1;
                            }
                            if (sourceConfig.has("chapter")) {
                                middleBanner.chapter = sourceConfig.optString("chapter");
                            }
                            if (sourceConfig.has("free")) {
                                middleBanner.free = sourceConfig.optInt("free");
                            }
                            if (sourceConfig.has("from")) {
                                middleBanner.from = sourceConfig.optString("from");
                            }
                            if (sourceConfig.has("query")) {
                                String query = sourceConfig.optString("query");
                                middleBanner.extraText = query;
                            }
                            if (sourceConfig.has("slog")) {
                                String slog = sourceConfig.optString("slog");
                                middleBanner.extraLabel = slog;
                            }
                            // The slog text is parsed as JSON to take its fromaction, and a parse
                            // failure is logged and leaves fromAction as it was. extraLabel keeps
                            // any earlier value when slog is absent, and that earlier slog is what
                            // gets parsed then.
                            try {
                                if (!TextUtils.isEmpty(middleBanner.extraLabel)) {
                                    screenConfig.fromAction = (new JSONObject(middleBanner.extraLabel)).optString("fromaction");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Turns book ids into names with BookShelfManager.getBookTag, falling back to the id as text,
     * so 42 with no tag gives "42". The order follows the set's iteration, and a null or empty set
     * gives null.
     */
    public static List<String> mapIdsToNames(Set<Long> inputIds) {
        if (inputIds != null && inputIds.size() > 0) {
            List<String> outputNames = new ArrayList<>();
            for (Long id : inputIds) {
                String name = BookShelfManager.getBookTag(id);
                if (TextUtils.isEmpty(name)) {
                    outputNames.add(String.valueOf(id));
                } else {
                    outputNames.add(name);
                }
            }
            return outputNames;
        }
        return null;
    }

    /**
     * Maps a component type straight to its stats category. The result matches what mapShelfType
     * gives for the style that mapAdType(String, int) picks.
     */
    public static String mapAdType(String componentType) {
        if (TextUtils.isEmpty(componentType)) {
            return null;
        }
        if ("ad_small_image".equals(componentType) || "ad_big_image".equals(componentType) || "ad_three_image".equals(componentType)) {
            return "common";
        } else if ("ad_small_image_download".equals(componentType) || "ad_big_image_download".equals(componentType) || "ad_three_image_download".equals(componentType)) {
            return "commondownload";
        } else if ("ad_video_check".equals(componentType)) {
            return "video";
        } else if ("ad_video_download".equals(componentType)) {
            return "videodownload";
        } else {
            return null;
        }
    }

    /**
     * true picks the night half-screen background and false the normal one; a null view does
     * nothing.
     */
    public static void setHalfScreenBackground(View el, boolean enabled) {
        if (el != null) {
            el.setBackgroundResource(enabled ? R.drawable.novel_half_screen_background_night : R.drawable.novel_half_screen_background);
        }
    }

    /**
     * Opens a shelf group page, passing the group id and name, the edit origin, and the list
     * position and top offset as extras.
     */
    public static void startShelfGroupActivity(Context mContext, String gid, String groupName, boolean fromGroupEdit, int index, int top) {
        final Intent groupIntent = new Intent(mContext, NovelShelfGroupActivity.class);
        groupIntent.putExtra("group_id", gid);
        groupIntent.putExtra("group_name", groupName);
        groupIntent.putExtra("from_group_edit", fromGroupEdit);
        groupIntent.putExtra("list_current_position", index);
        groupIntent.putExtra("list_current_top", top);
        groupIntent.addFlags(268435456);
        mContext.startActivity(groupIntent);
    }

    /**
     * Converts one sRGB component in 0..1 to linear light with the standard sRGB transfer curve.
     * Values up to 0.04045 are scaled linearly, so 0.04 gives about 0.0031. Above that the power
     * curve applies, so 0.5 gives ((0.5 + 0.055) / 1.055)^2.4, about 0.214.
     */
    public static float srgbToLinear(float srgbComponent) {
        return srgbComponent <= 0.04045f ? srgbComponent / 12.92f : (float) Math.pow((srgbComponent + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Stops the ad when the group holds exactly one child and that child is an in-text ad view; it
     * mirrors startFirstChild.
     */
    public static void refreshSingleChild(ViewGroup parentView) {
        if (parentView != null) {
            if (parentView.getChildCount() == 1) {
                View childView = parentView.getChildAt(0);
                if (childView != null) {
                    if (childView instanceof AdInnerBaseView) {
                        ((AdInnerBaseView) childView).stop();
                    }
                }
            }
        }
    }

    /**
     * Finds a page name in a JSON string. It tries the top-level "page" first, then "page" inside
     * the JSON held in "slog", then "fromaction". For example, {"slog":"{\"page\":\"p1\"}"} gives
     * "p1". An empty input, text that is not JSON, or no match gives the fallback.
     */
    public static String extractPage(String fromAction, String fallback) {
        if (TextUtils.isEmpty(fromAction)) {
            return fallback;
        }
        String parsedPage;
        try {
            JSONObject source = new JSONObject(fromAction);
            parsedPage = source.optString("page", "");
            if (TextUtils.isEmpty(parsedPage)) {
                String logPayload = source.optString("slog", "");
                if (!TextUtils.isEmpty(logPayload)) {
                    JSONObject logJson = new JSONObject(logPayload);
                    parsedPage = logJson.optString("page", "");
                }
            }
            if (TextUtils.isEmpty(parsedPage)) {
                parsedPage = source.optString("fromaction", "");
            }
        } catch (Exception e) {
            return fallback;
        }
        if (TextUtils.isEmpty(parsedPage)) {
            return fallback;
        }
        return parsedPage;
    }

    public static void checkEmpty(int id, String action) {
        TextUtils.isEmpty(action);
    }

    /**
     * Opens the group edit page with from 0 for deletion and 1 otherwise. With fromResult, the
     * page starts for result with request code 101, which needs an Activity context; for any other
     * context nothing is started. Without fromResult, the page starts normally with an extra
     * launch flag.
     */
    public static void startShelfGroupEditActivity(Context mContext, boolean delete, boolean fromResult, String groupId, String groupName) {
        final Intent groupEditIntent = new Intent(mContext, NovelShelfGroupEditActivity.class);
        int from = delete ? 0 : 1;
        groupEditIntent.putExtra("from", from);
        groupEditIntent.putExtra("group_id", groupId);
        groupEditIntent.putExtra("group_name", groupName);
        if (!fromResult) {
            groupEditIntent.addFlags(268435456);
        }
        if (fromResult) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(groupEditIntent, 101);
            }
        } else {
            mContext.startActivity(groupEditIntent);
        }
    }

    /**
     * Delegates to the util package's AdTarget.setupLottieAnimation, not the support package's
     * AdTarget used elsewhere. It passes both strings, a fixed 1.0f and -1, the placeholder id and
     * null.
     */
    public static void playLottieAnimation(LottieAnimationView lottieAnimationView, String str, String str2, int placeHolderId) {
        AdTarget.setupLottieAnimation(lottieAnimationView, str, str2, 1.0f, -1, placeHolderId, null);
    }

    /**
     * Logs a reward-ad click through AdTarget.logAdEvent for types 1000, 2000 and 3000, with
     * "unback" as the first field; reportByCode sends the same shapes with "back". Type 3000 puts
     * templateId where the others put a fixed label, and it sends an empty algId. Other types log
     * nothing.
     */
    public static void logRewardClick(int type, String page, String algId, String templateId) {
        switch (type) {
            case 1000:
                AdTarget.logAdEvent("unback", "click", page, "pay", "payjili", 1, algId, "encouragead");
                break;
            case 2000:
                AdTarget.logAdEvent("unback", "click", page, "ad", "adjili", 0, algId, "encouragead");
                break;
            case 3000:
                AdTarget.logAdEvent("unback", "click", page, templateId, "adjili", -1, "", "qiandao");
                break;
        }
    }

    /** A tap on the reward video's button: the click with the ad's value, under the screen's source tag. */
    public static void logRewardClickExt(int type, String page, String algId, String value, String from) {
        // An empty from falls back to JiliAdUtils.getSourceTag(true), and the position tag is
        // derived from the type.
        novel.sdk.ad.ui.event.bus.AdEventDispatcher.trackEvent(TextUtils.isEmpty(from) ? novel.sdk.ad.util.JiliAdUtils.getSourceTag(true) : from,
                "click", "afd", novel.sdk.ad.util.JiliAdUtils.getPositionTag(type), page, algId, value);
    }

    /**
     * Returns the first part only when the split gives exactly two parts; the pipe is escaped
     * because split takes a regex. "a|b" gives "a", "|b" gives "", and "a|b|c" gives null. "a|"
     * also gives null, because split drops the trailing empty part.
     */
    public static String parseLeftSegment(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String[] parts = content.split("\\|");
        if (null != parts && parts.length == 2) {
            return parts[0];
        }
        return null;
    }

    /**
     * Detaches the view so it can be added to another parent, since adding a view that still has a
     * parent throws IllegalStateException. A parent that is not a ViewGroup is left alone.
     */
    public static void removeFromParent(View child) {
        if (child != null) {
            final ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    /**
     * This is the tint colour that tintDrawable applies.
     */
    public static int getCoverLayerColor() {
        return ResourceHelper.getColor(R.color.ui_cover_layer_color);
    }

    /**
     * Returns 240 for paged menu views and 200 otherwise.
     */
    public static long getAnimDuration(BaseMenuView view) {
        return view.isPaged() ? 240 : 200;
    }

    /**
     * Reads an [r, g, b, ...] array of 0..1 components into an opaque colour, ignoring any fourth
     * value, so [1, 0.5, 0] gives argb(255, 255, 127, 0). Unlike readColorValue, it has no 0..255
     * form.
     */
    public static int readColor(JsonReader sourceReader) throws IOException {
        sourceReader.beginArray();
        int redIntensity = (int) (sourceReader.nextDouble() * 255);
        int greenIntensity = (int) (sourceReader.nextDouble() * 255);
        int blueIntensity = (int) (sourceReader.nextDouble() * 255);
        while (sourceReader.hasNext()) {
            sourceReader.skipValue();
        }
        sourceReader.endArray();
        return Color.argb(255, redIntensity, greenIntensity, blueIntensity);
    }

    /**
     * Returns a random element, or null for a null or empty list; a new Random is made on each
     * call.
     */
    public static <T> T pickRandom(List<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            try {
                Random randomGen = new Random();
                int randomIndex = randomGen.nextInt(collection.size());
                return collection.get(randomIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static long counter = 0;

    /**
     * Builds an executor task name: an empty name is logged and replaced by "default", then the
     * prefix is put in front.
     */
    public static String safeTaskName(String taskName, String prefix) {
        if (TextUtils.isEmpty(taskName)) {
            Log.w("ExecutorUtilsExt", "received an empty task name ");
            taskName = "default";
        }
        String result = StringUtils2.concatStrings(prefix, taskName);
        // Names over 256 characters are cut to their first 255, so "elastic_" plus 300 characters
        // (308 in all) ends up 255 long. A name of exactly 256 is kept.
        if (result.length() > 256) {
            result = result.substring(0, 255);
        }
        return result;
    }

    /**
     * Starts the ad only when the group holds exactly one child and that child is an in-text ad
     * view. Anything else is left alone.
     */
    public static void startFirstChild(ViewGroup v) {
        if (v != null && v.getChildCount() == 1) {
            View innerView = v.getChildAt(0);
            if (innerView != null && innerView instanceof AdInnerBaseView) {
                ((AdInnerBaseView) innerView).start();
            }
        }
    }

    /**
     * Returns a new point, and neither input is changed.
     */
    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static BridgeConfig createBridge(app.novel.ad.video.AdInfo.SourceDuration sourceBe) {
        BridgeConfig localStatisticProcessor = new BridgeConfig();
        if (TextUtils.isEmpty(sourceBe.key)) {
            return null;
        }
        BridgeEntry statistic = new BridgeEntry();
        String key = sourceBe.key;
        if (!TextUtils.isEmpty(sourceBe.label)) {
            String label = sourceBe.label;
        }
        new ArrayList<BridgeEntry>().add(statistic);
        return localStatisticProcessor;
    }

    public static void checkNull(BridgeConfig localStatisticProcessor) {
        if (localStatisticProcessor != null) {
            throw null;
        }
    }

    /**
     * Formats a fraction as a whole percent with no % sign. DecimalFormat rounds half-even by
     * default, so 0.256 gives "26" and 0.125, which is 12.5, gives "12".
     */
    public static String formatPercent(double percent) {
        DecimalFormat df = new DecimalFormat("#");
        return df.format(percent * 100);
    }

    public static void buildValueString(int type, int value) {
        String s = "" + value;
    }

    /**
     * Reads the keyframes of one animated property. An expression string yields an empty list with
     * a warning. Otherwise, the "k" entry is either an array of keyframe objects, each parsed as
     * animated, or a single static value. The static case covers both a plain value and a value
     * that is itself an array of numbers. The list is linked and trimmed before it is returned.
     */
    public static <T> List<Keyframe<T>> parseKeyframes
            (JsonReader s, LottieComposition composition, float scale, KeyframeValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        if (s.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        s.beginObject();
        while (s.hasNext()) {
            switch (s.nextName()) {
                case "k":
                    if (s.peek() == JsonToken.BEGIN_ARRAY) {
                        s.beginArray();
                        // The array is already open when the static value is parsed, so value
                        // parsers such as readPoint see its numbers directly.
                        if (s.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parse(s, composition, scale, valueParser, false));
                        } else {
                            while (s.hasNext()) {
                                keyframes.add(KeyframeParser.parse(s, composition, scale, valueParser, true));
                            }
                        }
                        s.endArray();
                    } else {
                        keyframes.add(KeyframeParser.parse(s, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    s.skipValue();
            }
        }
        s.endObject();

        linkAndTrimList(keyframes);

        return keyframes;
    }

    /**
     * Gives each keyframe the next one's start frame as its end, and the next one's start value
     * where it has no end value. A trailing keyframe without both values only marks the end frame
     * and is dropped.
     */
    public static <T> void linkAndTrimList(List<? extends Keyframe<T>> keyframes) {
        // Example: with start frames 0, 10 and 20, where the last has only a start frame, the
        // first gets end frame 10 and the second 20, and the last is dropped. A single keyframe
        // stays as it is, since nothing follows it.
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        if (size > 1) {
            Keyframe<T> last = keyframes.get(size - 1);
            if (last.startValue == null || last.endValue == null) {
                keyframes.remove(size - 1);
            }
        }
    }

    /** An integer property such as an opacity percent. */
    public static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        // Values are rounded to the nearest int, so 99.6 gives 100.
        return new AnimatableIntegerValue(parseKeyframes(reader, composition, 1.0f,
                (r, scale) -> Math.round(readFloatValue(r) * scale)));
    }

    /**
     * A position: an array of animated keyframes (each with its path tangents) or one static
     * point, in density-scaled pixels.
     */
    public static AnimatablePathValue parsePathValue(JsonReader reader, LottieComposition composition) throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Each animated point is parsed as a keyframe with its tangents at dpScale, then
                // wrapped in a PathKeyframe so it can build its curve.
                Keyframe<PointF> keyframe = KeyframeParser.parse(reader, composition, Utils.dpScale(), AdViewFactory::readPoint, true);
                keyframes.add(new PathKeyframe(composition, keyframe));
            }
            reader.endArray();
            linkAndTrimList(keyframes);
            // The curve of each step needs the end point that linking gave it.
            for (Keyframe<PointF> keyframe : keyframes) {
                ((PathKeyframe) keyframe).createPath();
            }
        } else {
            // A static position becomes a single keyframe read with readPoint at dpScale.
            keyframes.add(new Keyframe<>(readPoint(reader, Utils.dpScale())));
        }
        return new AnimatablePathValue(keyframes);
    }

    /**
     * Sends data in-process to receivers registered for the action key, such as those added by
     * registerWebReceiver; the data travels in the "data" extra. A null context or empty key sends
     * nothing and returns false. true only means the intent was handed to LocalBroadcastManager.
     */
    public static boolean sendLocalBroadcast(Context context, String key, String data) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (UbcUtils.DEBUG) {
            Log.d("dataChannelTag", StringUtils2.newBuilderTriple("Sender sendBroadcast ## action:", key, " data:").append(String.valueOf(data)).toString());
        }
        Intent intent = new Intent(key);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    /**
     * Opens the create-group page with is_create_group set and the caller's from code.
     * FLAG_ACTIVITY_NEW_TASK lets the page start from a context that is not an Activity.
     */
    public static void openCreateGroup(Context context, int from) {
        Intent intent = new Intent(context, NovelShelfCreateGroupActivity.class);
        intent.putExtra("is_create_group", true);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isVideoAvailable(NovelBaseVideoPlayer videoPlayer) {
        return false;
    }

    /**
     * A null context gives null. When the stub image cannot be loaded, a plain ColorDrawable is
     * returned instead.
     */
    public static Drawable getStubDrawable(Context context) {
        if (context == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(R.drawable.novel_img_stub);
        } catch (Exception e) {
            drawable = new android.graphics.drawable.ColorDrawable(16119285);
        }
        return drawable;
    }

    /**
     * Tries to make the activity translucent through the hidden one-argument
     * Activity.convertToTranslucent, passing a null listener. Success enables sliding on the
     * callback and any failure disables it; the callback must also be a PanelSlideListener.
     */
    public static void setTranslucentFallback(Activity act, final PanelCallback callback) {
        try {
            Class<?> translucentConversionListenerClazz = null;
            // The listener interface is hidden, so it is found among Activity's nested classes by
            // its simple name. When none matches, the method lookup fails and the catch turns
            // sliding off.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(act, new Object[]{null});
            if (callback != null) {
                ((PanelSlideListener) callback).setSlideEnabled(true);
            }
        } catch (Throwable t) {
            if (callback != null) {
                ((PanelSlideListener) callback).setSlideEnabled(false);
            }
        }
    }

    /**
     * Aims for the same result through the two-argument convertToTranslucent, which also takes the
     * activity's options from the hidden getActivityOptions. The listener is a dynamic proxy whose
     * calls go to a PanelProxyHandler holding the callback. This method itself sets sliding only
     * on failure.
     */
    public static void setActivityTranslucent(Activity act, final PanelCallback callback) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(act);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            PanelProxyHandler listener = new PanelProxyHandler(callback);
            Object object = Proxy.newProxyInstance(Activity.class.getClassLoader(),
                    new Class[]{translucentConversionListenerClazz}, listener);

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(act, object, options);
        } catch (Throwable t) {
            if (callback != null) {
                ((PanelSlideListener) callback).setSlideEnabled(false);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public static void setContainerBackground(Activity act, boolean animation) {
        if (act != null) {
            View root = act.findViewById(R.id.root_container);
            if (root != null) {
                // The transparent colour is replaced by the half-screen drawable set next, and the
                // animation flag picks the night or normal drawable.
                root.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_transparent));
                setHalfScreenBackground(root, animation);
            }
        }
    }

    /**
     * Maps a component type to a view style. screenOrientation 2 selects the vertical form of the
     * two video types and has no effect on the others. Unknown or empty types give null.
     */
    public static String mapAdType(String adType, int screenOrientation) {
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        String transAdType = null;
        switch (adType) {
            case "ad_big_image":
                transAdType = "large";
                break;
            case "ad_small_image":
                transAdType = "small";
                break;
            case "ad_three_image":
                transAdType = "three";
                break;
            case "ad_video_download":
                transAdType = screenOrientation == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload";
                break;
            case "ad_video_check":
                transAdType = screenOrientation == 2 ? "largeVideoVertical" : "largeVideo";
                break;
            case "ad_big_image_download":
                transAdType = "largeDownload";
                break;
            case "ad_small_image_download":
                transAdType = "smallDownload";
                break;
            case "ad_three_image_download":
                transAdType = "threeDownload";
                break;
            default:
                break;
        }
        return transAdType;
    }

    /**
     * Works like logRewardClick for the same three types and fields, but with "back" as the first
     * value. Type 3000 sends adId in the fourth field and an empty task id.
     */
    public static void reportByCode(int rewardType, String slotKey, String taskId, String adId) {
        switch (rewardType) {
            case 1000:
                AdTarget.logAdEvent("back", "click", slotKey, "pay", "payjili", 1,
                        taskId, "encouragead");
                break;
            case 2000:
                AdTarget.logAdEvent("back", "click", slotKey, "ad", "adjili", 0,
                        taskId, "encouragead");
                break;
            case 3000:
                AdTarget.logAdEvent("back", "click", slotKey, adId, "adjili", -1,
                        "", "qiandao");
                break;
            default:
                break;
        }
    }

	/** Opens a page (its url; the title is the page's own) in the light browser. */
	public static void launchPage(Context context, String url, String title) {
		// Only the url is passed on, to openLightBrowser of the NovelUtils in the
		// display-preference package rather than the imported reader NovelUtils. The context and
		// title are not used.
		app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(url);
	}

	/** Whether the user agreed to the ad's privacy terms, by the ad's stats context. */
	public static final java.util.Map<String, Boolean> privacyAgreed = new java.util.HashMap<String, Boolean>();

	public static void applyPrivacy(String context, boolean agreed) {
		// A later call for the same context replaces the earlier answer, and a null context is a
		// valid key in the HashMap.
		privacyAgreed.put(context, agreed);
	}
}
