/*
 * Keeps one shared JSON payload that describes a TTS listening session, plus a pending timed flow
 * that carries it. buildFlowData creates the payload from the entry point, tone source and book
 * id, then starts a flow. The reader lifecycle callbacks (create, back, destroy) and
 * changeToneStat first end the current flow through flushPending. Most of them then schedule a
 * task that edits the payload and start a fresh flow. Because flushPending serializes flowData at
 * the moment it ends a flow, an ended flow reports the payload as it stood before the next edit.
 * Callers reach the object through getInstance, and the scheduled tasks share its public fields.
 */
package app.reader.tts;

import android.text.TextUtils;

import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import org.json.JSONObject;
import app.anim.layer.AdViewFactory;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class TtsFlowStat {

    /**
     * Null until buildFlowData runs; while it is null, the lifecycle methods report an error and
     * stop.
     */
    public JSONObject flowData = null;
    /**
     * Flow that currently times the session; flushPending does not clear it, and callers replace
     * it afterwards.
     */
    public UnionFlowHelper pendingTask = null;
    /**
     * Chooses the value and page in reportReaderEntry; any value other than the two handled cases
     * builds the in-reader payload.
     */
    public String entryPoint = "yueduqi";
    public boolean inReaderReported = false;
    /**
     * When set, buildFlowData starts the alternate flow id and StopReaderDataTask leaves the page
     * untouched.
     */
    public boolean toneFlag = false;

    public final void buildFlowData(String page, String value, String gid) {
        // Ends the previous flow with the old payload before flowData is replaced below.
        flushPending();
        String toneSource = TtsTracker.getInstance().getToneSelectedInfo();
        flowData = new JSONObject();
        try {
            if (!TextUtils.isEmpty("all")) {
                flowData.put("type", "all");
            }
            if (!TextUtils.isEmpty(page)) {
                flowData.put("page", page);
            }
            if (!TextUtils.isEmpty(toneSource)) {
                flowData.put("source", toneSource);
            }
            if (!TextUtils.isEmpty("novel")) {
                flowData.put("from", "novel");
            }
            if (!TextUtils.isEmpty(value)) {
                flowData.put("value", value);
            }
            if (!TextUtils.isEmpty(gid)) {
                JSONObject extJson = new JSONObject();
                extJson.put("gid", gid);
                flowData.put("ext", extJson);
            }
        } catch (Exception ignored) {
        }

        // The flow begins only after the payload is built, so its start time marks the start of
        // this session.
        pendingTask = toneFlag ? CursorCloser.getInstance().beginFlow2("20") : CursorCloser.getInstance().beginFlow2("13");
    }

    public void changeToneStat() {
        if (flowData != null) {
            flushPending();
            // The tone update runs later on the executor, so its edit is carried by the flow
            // started on the next line.
            AdViewFactory.executeWithPriority(new ReaderSourceTask(this), "updateTone", 3, 1000L);
            pendingTask = CursorCloser.getInstance().beginFlow2("13");
            return;
        }
        reportError("changeToneStat mFlowData == null");
    }

    public void onReaderBack() {
        if (!ReaderPresenter.getInstance().isReady()) {
            return;
        }
        if (!ReaderPresenter.getInstance().voicePlaying) {
            return;
        }
        if (ReaderPresenter.getInstance().statDisabled) {
            return;
        }
        if (flowData == null) {
            reportError("onCreateReaderStat mFlowData == null");
            return;
        }
        // Only a session whose page is "tts_outreader" switches to "tts_backreader"; payloads with
        // any other page keep it.
        if (flowData != null && "tts_outreader".equals(flowData.optString("page"))) {
            flushPending();
            try {
                flowData.put("page", "tts_backreader");
            } catch (Exception ignored) {
            }
        }
    }

    public void onReaderDestroy() {
        if (!ReaderPresenter.getInstance().isReady()) {
            return;
        }
        if (!ReaderPresenter.getInstance().voicePlaying) {
            return;
        }
        if (ReaderPresenter.getInstance().statDisabled) {
            return;
        }

        // A different book means the session payload does not belong to this reader, so nothing is
        // flushed or scheduled.
        if (!ReaderState.getInstance().isSameBook()) {
            return;
        }
        if (flowData == null) {
            reportError("onDestoryReaderStat mFlowData == null");
            return;
        }
        flushPending();
        AdViewFactory.executeWithPriority(new StopReaderDataTask(this), "updateStopReaderData", 3, 200L);
        pendingTask = CursorCloser.getInstance().beginFlow2("13");
    }
    /** The detail page was opened from the reader: listening started there counts as from the detail page. */
    public void reportDetailOpen() {
        entryPoint = "xiangqingye";
    }

    public void reportReaderEntry() {
        // Without a current book, nothing is rebuilt and the old payload stays as it is.
        BookInfo book = ReaderState.getInstance().currentBook;
        if(book ==null)return;
        String bookId = book.bookId;
        String pageType = null;
        if (flowData != null) {
            // The old page is remembered so the rebuilt payload keeps it; optString gives "" when
            // the key is absent, and that case is skipped below.
            pageType = flowData.optString("page");
        }
        switch (entryPoint) {
            case "xiangqingye":
                // 从详情页进入
                buildFlowData("tts_outreader", "xiangqingye", bookId);
                break;
            case "shelf":
                // 从书架进入
                buildFlowData("tts_outreader", "shelf", bookId);
                break;
            default:
                // 阅读器内朗读
                buildFlowData("tts_inreader", "yueduqi", bookId);
                inReaderReported = true;
                break;
        }
        // Example: a payload whose page was "tts_backreader" is rebuilt with "tts_outreader" and
        // then set back to "tts_backreader".
        if (!TextUtils.isEmpty(pageType) && flowData != null) {
            try {
                flowData.put("page", pageType);
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    public final void flushPending() {
        if (pendingTask != null) {
            String flowDataStr = null;
            if (flowData != null) {
                flowDataStr = flowData.toString();
            }
            // A flow that is missing counts as started at 0, so it passes the age check.
            long startTime = pendingTask.flow != null ? pendingTask.flow.startTime : 0L;
            long currentTimeMillis = System.currentTimeMillis();
            // Flows younger than 500 ms keep running: a flow started at 1000 and flushed at 1400
            // (400 ms) is neither reported nor ended.
            if (currentTimeMillis - startTime > 500L) {
                UnionFlowHelper flowHelper = pendingTask;
                // With no event manager, nothing can be sent, so the flow is neither filled nor
                // ended.
                if (flowHelper == null || CursorCloser.getInstance().getUbcManager() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(flowDataStr) && flowHelper.flow != null) {
                    // The payload, serialized at flush time, becomes the flow's value, and the
                    // flow records the duration alongside it.
                    String params = flowHelper.buildParams(flowDataStr);
                    flowHelper.flow.setValueWithDuration(params);
                }
                flowHelper.end();
            }
        }
    }

    public void onReaderCreate() {
        if (!ReaderPresenter.getInstance().isReady()) {
            return;
        }
        if (!ReaderPresenter.getInstance().voicePlaying) {
            return;
        }
        if (ReaderPresenter.getInstance().statDisabled) {
            return;
        }
        if (flowData == null) {
            reportError("onCreateReaderStat mFlowData == null");
            return;
        }
        flushPending();
        // Copies the current toneFlag value into the task at scheduling time.
        AdViewFactory.executeWithPriority(new PageTagTask(this,toneFlag), "updateTone", 3, 200L);
        pendingTask = CursorCloser.getInstance().beginFlow2("13");
    }

    /**
     * Created lazily by getInstance and handed to the scheduled tasks, which edit its fields.
     */
    public static TtsFlowStat instance;
    public static TtsFlowStat getInstance() {
        if (instance == null) {
            synchronized (TtsFlowStat.class) {
                if (instance == null) {
                    instance = new TtsFlowStat();
                }
            }
        }
        return instance;
    }

    public final void reportError(String msg) {
        // Errors go out as a duration record with code "0", carrying the message as its info.
        TtsStatReporter.getInstance().reportDuration(msg, "0");
    }
}
