/*
 * Builds reader statistics events as JSON and sends them through the UBC stats manager under event
 * id "580", or schedules ReaderStartStat tasks. The static fields are process-wide shared state.
 * markReaderStart records startTime and logReaderStart consumes and resets it. logPageDuration
 * likewise consumes pageStartTime, so each measured interval is reported at most once.
 * appendCommonParams stamps the shared flags onto an event and clears coldBoot after its first
 * use.
 */
package app.novel.detail;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.BookInfo;
import ad.fetch.NovelForceAdUtils;
import app.reader.data.ReaderRepositoryHolder;
import novel.pay.preview.NovelEventReporter;
import app.novel.detail.js.NovelJsInterface;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;

public abstract class ReaderStats {

    /**
     * Both hold milliseconds, with -1 meaning no start is recorded.
     */
    public static long startTime = -1L;
    public static long pageStartTime = -1L;

    /**
     * True until the first appendCommonParams call, so only the first event in the process carries
     * cold_boot 1.
     */
    public static boolean coldBoot = true;

    public static int chapterIndex = -1;

    public static boolean forceUpdate;

    public static boolean useCache;

    /**
     * A null argument gets a fresh object. Otherwise the given object is changed in place and
     * returned. Booleans are written as 1 or 0. If a put throws partway, earlier fields remain and
     * later ones are skipped. coldBoot is cleared right after its put, so it is cleared even if a
     * later put fails.
     */
    public static JSONObject appendCommonParams(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("cold_boot", coldBoot ? 1 : 0);
            coldBoot = false;
            json.put("forceUpdate", forceUpdate ? 1 : 0);
            json.put("fromaction", NovelEventReporter.getFrom());
            json.put("useCache", useCache ? 1 : 0);
            json.put("chapterIndex", chapterIndex);
            json.put("network", NovelForceAdUtils.getNetworkType(UbcUtils.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void logBuyEvent(String type, String source, String duration, String gid, String cid) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", NovelEventReporter.getFrom());
            json.put("value", NovelEventReporter.pageValue);
            json.put("type", type);
            json.put("source", source);

            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("gid", gid);
            ext.put("cid", cid);
            // ext is stored here as a JSON string, whereas logReadError nests it as an object.
            json.put("ext", ext.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String eventId = "580";
        UbcStatsManager statsManager = CursorCloser.getInstance();
        // The payload goes through translateValue first. Without a UBC manager the event is
        // dropped, but the debug line below still prints.
        String eventData = statsManager.translateValue(json.toString());
        if (statsManager.getUbcManager() != null) {
            statsManager.getUbcManager().onEvent(eventId, eventData);
        }
        NovelLog.logDebug("ReaderStart", "reader velocity:" + json.toString());
    }


    public static void logReadError(String errno, String error_msg, String gid, String cid) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", "error");
            JSONObject ext = new JSONObject();
            ext.put("errno", errno);
            ext.put("error_msg", error_msg);
            ext.put("gid", gid);
            ext.put("cid", cid);
            json.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventId = "580";

        UbcStatsManager statsManager = CursorCloser.getInstance();
        String eventData = statsManager.translateValue(json.toString());

        if (statsManager.getUbcManager() != null) {
            statsManager.getUbcManager().onEvent(eventId, eventData);
        }
        NovelLog.logDebug("NovelPerformanceUbc", "read error: " + json.toString());
    }


    public static void logPageDuration(long startTime, String pageName, String showType) {
        // Nothing is reported unless pageStartTime is set. Resetting it to -1 right after means a
        // repeat call returns early. The parameter shadows the static startTime; for example,
        // pageStartTime 1000 and startTime 1450 give a duration of 450.
        if (pageStartTime == -1L) {
            return;
        }
        long duration = startTime - pageStartTime;
        pageStartTime = -1L;
        JSONObject json = new JSONObject();
        try {
            // value is showType for the novel_detail page and NovelHomeActivity.statValue for any
            // other. For a hijacked book, from becomes novel_hijack and value becomes the page
            // name.
            json.put("value", !TextUtils.equals("novel_detail", pageName) ? NovelHomeActivity.statValue : showType);
            json.put("from", "novel");
            BookInfo book = ReaderRepositoryHolder.repository.bookInfo;
            if (book != null && book.isHijacked) {
                json.put("from", "novel_hijack");
                json.put("value", pageName);
            }
            json.put("page", pageName);
            json.put("source", "start");
            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            json.put("ext", ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventId = "580";
        UbcStatsManager statsManager = CursorCloser.getInstance();
        String eventData = statsManager.translateValue(json.toString());
        if (statsManager.getUbcManager() != null) {
            statsManager.getUbcManager().onEvent(eventId, eventData);
        }
    }


    public static void markReaderStart() {
        forceUpdate = false;
        BookInfo book = ReaderRepositoryHolder.repository.bookInfo;
        // A hijacked book reuses the start time already recorded by the JS side
        if (book != null && book.isHijacked && NovelJsInterface.downloadInfo > 0) {
            startTime = NovelJsInterface.downloadInfo;
        } else {
            // Any other book, or a downloadInfo of zero or less, starts the clock now.
            startTime = System.currentTimeMillis();
            if (NovelLog.enabled) {
                Log.d("--lmn--duration--", "-0-" + "初始化--" + startTime);
            }
        }
    }

    public static void logPerfEvent(String eventType, String value, String gid, String cid, String from, String type) {
        // Uses the same "readerPerfUbc" tag and argument 3 as logReaderStart.
        ReaderStartStat stat = new ReaderStartStat(eventType, value, gid, cid, from, type);
        CursorCloser.schedule(stat, "readerPerfUbc", 3);
    }

    public static void logReaderStart(long currentTime, String gid, String cid, String from, String type) {
        // duration stays -1 when no start was marked. For example, startTime 5000 and currentTime
        // 5800 give 800. startTime is reset either way, so a repeat call reports -1.
        long duration = -1L;
        if (startTime != -1) {
            duration = currentTime - startTime;
        }
        startTime = -1L;
        ReaderStartStat stat = new ReaderStartStat("start_reader", StringUtils2.concatLong(duration, ""), gid, cid, from, type);
        CursorCloser.schedule(stat, "readerPerfUbc", 3);
        if (NovelLog.enabled) {
            Log.d("--lmn--", "打点了，" + "-startTime--" + System.currentTimeMillis()
                    + "-duration--" + duration);
        }
    }
}
