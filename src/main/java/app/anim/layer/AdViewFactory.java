package app.anim.layer;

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
import app.light.page.executor.ElasticConfig;
import app.light.page.executor.ScheduledExecutorHolder;
import app.light.page.executor.elastic.ElasticExecutor;
import app.light.page.receiver.WebReceiverInfo;
import app.light.page.receiver.WebReceiverRegistry;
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
import novel.reader.core.common.util.text.number.parse.NumberUtils;
import app.stats.report.PageType;
import app.reader.ReaderManager;
import novel.reader.core.action.click.event.ClickEvent;
import app.action.model.ActionIntentVersion;
import u141d.u141d.u37a.u2d1.u1fbe.u2bc.gVZhzu103gVZhzuecdu103.fT3KRSu101fT3KRSu257u101.VHFLIu113VHFLIu1095u113_2;
import u141d.u141d.u37a.u2d1.u1fbe.u2bc.gVZhzu103gVZhzuecdu103.fT3KRSu101fT3KRSu257u101.vKkQcu135vKkQcua9du135.fCbSKu109fCbSKue0bu109.WLftJXu105WLftJXua18u105;
import u141d.u141d.u37a.u2d1.u1fbe.u2bc.gVZhzu103gVZhzuecdu103.fT3KRSu101fT3KRSu257u101.vKkQcu135vKkQcua9du135.fCbSKu109fCbSKue0bu109.ZonEGu10eZonEGuab0u10e_2;
import u141d.u141d.u37a.u2d1.u1fbe.u2bc.gVZhzu103gVZhzuecdu103.fT3KRSu101fT3KRSu257u101.vKkQcu135vKkQcua9du135.fCbSKu109fCbSKue0bu109.fCbSKu109fCbSKue0bu109;
import u141d.u141d.u37a.u2d1.u1fbe.u2bc.gVZhzu103gVZhzuecdu103.fT3KRSu101fT3KRSu257u101.vKkQcu135vKkQcua9du135.fCbSKu109fCbSKue0bu109.fT3KRSu101fT3KRSu257u101;

public abstract class AdViewFactory {
    public static volatile ActionHandler sActionHandler;
    public static String sName;
    public static long sStartTime;
    public static volatile WebPluginBridge sPluginBridge;
    public static Context sContext;
    public static volatile PageHandler sPageHandler;
    public static long sEndTime;

    /**
     * Returns null for null input. Books in no group are returned directly with mGroupState 0.
     * Grouped books get state 1 and are returned inside their group. On any exception the list
     * built so far is returned, possibly unsorted.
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
                // The gid lookup wins. The doc id is tried only when the gid maps to nothing.
                String groupId = allGroupsMap.get(item.mGid + "");
                if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(item.mDocId)) {
                    groupId = allGroupsMap.get(item.mDocId);
                }
                if (TextUtils.isEmpty(groupId)) {
                    item.mGroupState = 0;
                    results.add(item);
                } else {
                    ShelfGroup group;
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
            // HashMap order is arbitrary here. The sort at the end sets the final order.
            for (String key : groups.keySet()) {
                ShelfGroup tempGroup = groups.get(key);
                ShelfGroup finalGroup = resolveGroup(key, tempGroup);
                // Groups that resolve to null are left out of the result.
                if (finalGroup != null) {
                    results.add(finalGroup);
                }
            }
            List<ShelfBookEntry> copy = filterEmpty(tempAllGroups);
            if (copy.size() != 0) {
                for (ShelfBookEntry bookEntry : copy) {
                    ShelfGroup group = resolveGroup(bookEntry.accountId, null);
                    if (group != null) {
                        results.add(group);
                    }
                }
            }
            Collections.sort(results, BookShelfManager.getInstance().recommendComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * True only when logged in, the banner config exists and its switchState is 1.
     */
    public static boolean isSyncEnabled(boolean logined) {
        boolean enabled = false;
        if (logined) {
            BannerConfig item = NovelPrefsHolder.DEFAULT.bannerConfig;
            if (item != null &&
                item.switchState == 1) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Null tasks are logged and dropped. Priorities outside 0 to 3 are logged and replaced with 3.
     */
    public static void postDelayed(Runnable runnable, String name, int priority, long delay) {
        if (runnable == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }
        if (priority != 0 && priority != 1 && priority != 2 && priority != 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }
        ElasticConfig.load();
        // Falls back to the plain scheduler when the elastic executor is switched off.
        if (ElasticConfig.sDisabled.get()) {
            // This path ignores both name and priority.
            ScheduledExecutorHolder.getInstance().executor
                    .schedule(runnable, delay, TimeUnit.MILLISECONDS);
            return;
        }
        ElasticExecutor.getInstance()
                .postDelayed(runnable, withPrefix(name, "elastic_"), priority, delay);
    }

    /**
     * Returns the floor remainder of x by y after cutting both floats toward zero, so the result
     * takes the sign of y. For -7.9 and 3: x is -7, r starts at -2 and is lowered to -3, giving -7
     * - 3 * -3 = 2. A y that cuts to 0 throws ArithmeticException.
     */
    public static int floorDiv(float xParam, float yParam) {
        int x = (int) xParam;
        int y = (int) yParam;
        int r = x / y;
        // 1 when x and y share a sign, where division toward zero already equals floor division.
        int ifMod = (x ^ y) >= 0 ? 1 : 0;
        // With opposite signs and a nonzero remainder, the quotient rounded toward zero is one
        // above the floor.
        if (ifMod == 0 && (r * y != x)) {
            r--;
        }
        return x - y * r;
    }

    /**
     * Expects the reader at the start of an object and consumes it through its end. A "k" entry is
     * returned in preference to separate x and y values. Without it, either axis may be null when
     * its key is absent.
     */
    public static ZonEGu10eZonEGuab0u10e_2<PointF, PointF> parsePositionKeyframe(JsonReader reader, VHFLIu113VHFLIu1095u113_2 composition) throws IOException {
        boolean animated = false;
        reader.beginObject();
        WLftJXu105WLftJXua18u105 pathAnimation = null;
        fT3KRSu101fT3KRSu257u101 xAnimation = null;
        fT3KRSu101fT3KRSu257u101 yAnimation = null;
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "k":
                    pathAnimation = parsePathValue(reader, composition);
                    break;
                case "x":
                    // A string here is an expression, handled the same way as for "y" below.
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        animated = true;
                    } else {
                        xAnimation = parseFloatValue(reader, composition, true);
                    }
                    break;
                case "y":
                    // Expressions arrive as strings. Lottie doesn't support them,
                    // so they are skipped and reported.
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        animated = true;
                    } else {
                        yAnimation = parseFloatValue(reader, composition, true);
                    }
                    break;
                default:
                    // Unknown keys are skipped so the reader stays aligned on the next name.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The warning is added once per object, even when both axes held expressions.
        if (animated) {
            composition.GBDO2RĂGBDO2RʜĂ("Lottie doesn't support expressions.");
        }
        if (pathAnimation != null) {
            return pathAnimation;
        }
        return new fCbSKu109fCbSKue0bu109(xAnimation, yAnimation);
    }

    public static OnlineBookInfo parseBookInfo(JSONObject book , LongSparseArray<Long> cacheTimeMap, LongSparseArray<String> cacheBookTypeMap) {
        if (book == null) {
            return null;
        }
        OnlineBookInfo bookInfo = null;
        // Exceptions are printed and swallowed. The result is null if one happens before
        // construction, otherwise a partly filled object.
        try {
            long gid = NumberUtils.parseLong(book.optString("gid"));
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
            // The deadline arrives in seconds and is kept in milliseconds, so 90 becomes 90000. A
            // missing or zero deadline is stored as -1.
            long deadline = book.optLong("temp_free_deadline") * 1000L;
            if (deadline == 0) {
                deadline = -1;
            }
            // With no cache map the deadline is saved at once, before the info object exists, so
            // it stays saved even if a later step throws.
            if (cacheTimeMap == null) {
                BookShelfManager.getInstance().saveFreeBookTime(gid, deadline);
            } else {
                cacheTimeMap.put(gid, deadline);
            }
            bookInfo = new OnlineBookInfo(gid, lastChapTitle, lastUpdate, imageUrl);
            if (!TextUtils.isEmpty(name)) {
                bookInfo.name = name;
            }
            // isFree stays unset when the key is absent, otherwise it holds "1" or "0".
            if (book.has("is_free")) {
                bookInfo.isFree = book.optBoolean("is_free")?"1":"0";
            }
            if (type == 1 ||
                    type == 2) {
                bookInfo.type = type;
            }
            if (!TextUtils.isEmpty(downloadInfo)) {
                bookInfo.downloadInfo = downloadInfo;
            }
            bookInfo.type = book.optInt("content_type");
            bookInfo.chapterInfo = AdAuthHelper.buildChapterInfo("", status,
                    chapterCount, lastChapterIndex);

            // As with the deadline, the book type goes to the cache map when one is given, else
            // straight to prefs.
            if (cacheBookTypeMap == null) {
                NovelPrefs.saveBookType(bookInfo.gid + "", book.optString("book_type"));
            } else {
                cacheBookTypeMap.put(gid,book.optString("book_type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Holds the registry lock for the whole scan. An empty or null receiver list gives false. A
     * null info gives true whenever any receiver exists.
     */
    public static boolean containsSameItem(WebReceiverInfo info) {
        synchronized (WebReceiverRegistry.sInstance) {
            List<WebReceiverInfo> list = WebReceiverRegistry.sInstance.getReceivers();
            if (list != null && list.size() > 0) {
                if (info == null) {
                    return true;
                }
                for (WebReceiverInfo info1 : list) {
                    if (info1 instanceof WebReceiverInfo) {
                        // All five fields must match. TextUtils.equals counts two nulls as equal.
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

    public static void handleLoginChange() {
        // A non-empty uid means a user is logged in.
        if (!TextUtils.isEmpty(NovelUtils.getUid())) {
            SharedPreferences.Editor editor = UbcUtils.getAppContext().getSharedPreferences("shelfgroup", Context.MODE_PRIVATE).edit();
            editor.putString("lastCopiedUid", "");
            // apply updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            editor.apply();
            CursorCloser.postTask(new SyncShelfTask(), "mergeAnoToCurWhenLogin", 1);
        } else {
            CursorCloser.postTask(new ShelfGroupUidMigrator(), "copyLastToAniWhenLogout", 1);
        }
    }
}
