/*
 * Tracks reading sessions ("flows"), adds their capped durations to an in-memory read-time counter
 * and a local database, and asks for a read-sum upload once the week's read time passes a
 * milestone from the cached flow state. startFlow must run first: it records the user, marks the
 * flow started and allowed, loads the new-user read task record and requests the flow state if
 * none is cached. endFlow then closes the flow, writes its duration through ReadFlowDBHelper,
 * checks milestones through uploadIfReachNext and reports the counter to ReadRewardManager. One
 * shared instance keeps this state between calls. Static flags hold the upload, Sunday-noon and
 * coupon-reminder state for the whole process.
 */
package app.readflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.NovelUtils;
import app.provider.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import app.novel.bookshelf.event.TabUpdateEvent;
import app.novel.detail.NovelLog;
import app.novel.reader.bottom.ReadRewardManager;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.newuser.NewUserManager;
import app.novel.toast.ToastHelper2;
import app.novel.core.request.ReadFlowRequest;
import app.action.model.ActionIntentVersion;

public class ReadFlowManager {
    /**
     * Volatile so that a thread that finds it non-null also sees a fully built manager.
     */
    public static volatile ReadFlowManager instance;
    public static boolean sundayNoonReached = false;
    public static long minFlowSeconds = 30;
    /**
     * Upper bound in seconds on the duration one endFlow call adds.
     */
    public static long maxFlowSeconds = 1800;
    public static boolean uploadInProgress = false;
    public static boolean couponReminderShown = false;
    /**
     * Cached flow state from ReadFlowRequest; refreshFlowData nulls it before a refetch.
     */
    public ReadFlowState flowData;
    /**
     * Its weekReadTime replaces flowData's in uploadIfReachNext when it is non-zero and larger.
     */
    public WeekReadTimeInfo pendingTask;
    public boolean flowStarted;
    public boolean flowAllowed;
    public String userId;
    /**
     * Set on every startFlow that passes the loaded check, even one that returns early, and passed
     * with each database write.
     */
    public long flowTimeSec;
    /**
     * Read time not yet written to the database; endFlow writes it when flowDuration is not
     * positive, and uploadIfReachNext writes it before an upload.
     */
    public long pendingReadTime = 0;
    /**
     * Seconds added by ended flows since the last reset; uploadIfReachNext adds it to the week's
     * stored read time.
     */
    public AtomicLong readTimeCounter = new AtomicLong(0);
    /**
     * While true, endFlow ignores a call with duration -1 and leaves the flow running.
     */
    public boolean isFirstFlow = false;
    /**
     * Lower bound for flowData.sourceType, applied in refreshFlowData.
     */
    public int taskUngetCount = 0;
    /**
     * Time of the last upload task started, in milliseconds, for the five-second throttle.
     */
    public long lastRequestTime = 0;
    public Map<Integer, Integer> readTimeMap = new HashMap<>();
    /**
     * Matches the text of NovelUtils.getTimestamp, which refreshFlowData parses with it.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    public boolean sundayRewardPending = false;
    /**
     * Passed to every saveTaskInfo call; both writers set it to true first.
     */
    public boolean syncFlag = true;
    public boolean taskDone = false;
    public String status = "0";
    public Context context = UbcUtils.getContext();
    /** The read flow's first-screen ad and the task that starts the flow; the shelf drops both on load. */
    public Object firstScreenAd;
    public Runnable startFlowRun;
    /** Whether the flow start has run; the shelf sets it back on load. */
    public static boolean startPerform;

    static {
        boolean ubcEnabled = UbcUtils.DEBUG;
    }

    /**
     * Creates the manager on first use; every later call returns that same object.
     */
    public static synchronized ReadFlowManager getInstance() {
        if (instance == null) {
            synchronized (ReadFlowManager.class) {
                if (instance == null) {
                    instance = new ReadFlowManager();
                }
            }
        }
        return instance;
    }

    public void onFlowStateChanged(boolean flag) {
    }

    /**
     * Does nothing unless a flow is started. flowStarted is cleared before the allowed check, so a
     * flow marked not allowed is ended without recording anything.
     */
    public synchronized void endFlow(final long flowDuration, boolean needUpload) {
        long dbDuration = this.pendingReadTime;
        if (this.flowStarted) {
            if (!this.isFirstFlow || flowDuration != -1) {
                this.flowStarted = false;
                if (!this.flowAllowed) {
                    NovelLog.logDebug("ReadFlowManager", "endReadFlowmarked invalid in start flow，return！");
                } else {
                    // Durations above the limit are capped to it
                    long effectiveDuration = maxFlowSeconds;
                    // Example: flowDuration 2500 with the cap at 1800 adds 1800 and also clears
                    // isFirstFlow; flowDuration 600 adds 600.
                    if (flowDuration > maxFlowSeconds) {
                        this.isFirstFlow = false;
                    } else {
                        effectiveDuration = flowDuration;
                    }
                    // Zero or negative durations add nothing to the counter.
                    this.readTimeCounter.addAndGet(effectiveDuration > 0 ? effectiveDuration : 0);
                    // When the caller passes no positive duration, the pending read time is
                    // written instead.
                    if (flowDuration > 0) {
                        dbDuration = effectiveDuration;
                    }
                    // Clearing pendingReadTime after the write keeps the same seconds from being
                    // stored twice.
                    if (dbDuration > 0) {
                        NovelLog.logError("ReadFlowManager", "endFlow新增时长写入数据库：" + dbDuration);
                        ReadFlowDBHelper.getInstance().updateReadDurationInDb(dbDuration, this.flowTimeSec);
                        this.pendingReadTime = 0;
                    }
                    if (needUpload && this.flowData != null) {
                        int progress = this.flowData.progress;
                    }
                    // Runs after the counter has grown, so a milestone passed by this flow is seen
                    // at once.
                    uploadIfReachNext();
                    // Reports the whole counter, not just this flow's seconds.
                    ReadRewardManager.getInstance().reportReadTime(this.readTimeCounter.longValue());
                }
            }
        }
    }

    /**
     * Returns null while no user is set. A refetch is requested when nothing is cached or when
     * sundayRewardPending is set and the day-of-week check gives 1; the cached state is dropped
     * first, so in that case the result is whatever flowData holds by the end.
     */
    public ReadFlowState refreshFlowData() {
        boolean refreshNeeded;

        boolean isSunday = false;
        new ActionIntentVersion();
        if (this.userId == null) {
            return null;
        }
        try {
            // A parse failure is logged and treated as no refresh.
            isSunday = NovelUtils.getDayOfWeek(this.dateFormat.parse(NovelUtils.getTimestamp())) == 1;
            refreshNeeded = this.sundayRewardPending && isSunday;
        } catch (Exception error) {
            Log.e("ReadFlowManager", error.getMessage());
            refreshNeeded = false;
        }
        new ActionIntentVersion();
        new ActionIntentVersion();
        if (this.flowData == null || refreshNeeded) {
            this.flowData = null;
            ReadFlowRequest.fetch();
            // The static flag limits the coupon reset toast to one showing per process.
            if (refreshNeeded && !couponReminderShown) {
                ToastHelper2.makeToast(this.context, R.string.coupon_reset_reminder).show(false);
                couponReminderShown = true;
            }
        }
        // Raises sourceType to at least taskUngetCount; for example 1 with taskUngetCount 3
        // becomes 3.
        if (this.flowData != null) {
            try {
                this.flowData.sourceType = Math.max(this.flowData.sourceType, this.taskUngetCount);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        return this.flowData;
    }

    public final void uploadIfReachNext() {
        boolean reachNext = false;
        try {
            if (this.flowData != null) {
                // The week's base time is flowData.weekReadTime, or the pending task's value when
                // that is non-zero and larger.
                int weekRead = this.flowData.weekReadTime;
                if (this.pendingTask != null) {
                    int pendingWeekRead = this.pendingTask.weekReadTime;
                    if (pendingWeekRead != 0 && pendingWeekRead > weekRead) {
                        weekRead = pendingWeekRead;
                    }
                }
                long currentTotal = weekRead + this.readTimeCounter.longValue();
                JSONArray times = this.flowData.readTimeList;
                // A milestone counts once it is passed by at least 120 seconds
                for (int idx = times.length() - 1; idx >= 0; idx--) {
                    long target = times.getJSONObject(idx).getLong("readtime");
                    // Example: weekRead 500 and counter 700 give 1200; a milestone at 1000 counts
                    // (500 < 1000 and 1200 >= 1120), one at 1100 does not (1200 < 1220).
                    // Milestones already at or below weekRead never count.
                    if (weekRead < target && currentTotal >= target + 120) {
                        reachNext = true;
                        break;
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        if (reachNext) {
            // Flushes unsaved time so the uploaded sum includes it.
            if (this.pendingReadTime > 0) {
                NovelLog.logError("ReadFlowManager", "uploadIfReachNext新增时长写入数据库：" + this.pendingReadTime);
                ReadFlowDBHelper.getInstance().updateReadDurationInDb(this.pendingReadTime, this.flowTimeSec);
                this.pendingReadTime = 0;
            }
            // A local formatter keeps this parse off the shared dateFormat field; SimpleDateFormat
            // instances are not thread-safe and this method holds no lock of its own.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            try {
                Date dateTime = formatter.parse(NovelUtils.getTimestamp());
                // Day-of-week 7 from hour 12 on sets sundayNoonReached, which prepareCouponGuide
                // turns into showCouponGuide.
                if (NovelUtils.getDayOfWeek(dateTime) == 7 && dateTime.getHours() >= 12) {
                    sundayNoonReached = true;
                }
            } catch (Exception error) {
                NovelLog.logError("ReadFlowManager", StringUtils2.newBuilder("parse error").append(error.getMessage()).toString());
            }
            ReadFlowDBHelper.getInstance().uploadReadSum(false, 0);
        }
    }

    /**
     * Does nothing unless the reader core reports itself loaded.
     */
    public synchronized void startFlow(long flowDuration, boolean isFirst, String userId) {
        long duration;
        if (NovelCoreReaderManagerCallbackImpl.sLoaded) {
            this.flowTimeSec = flowDuration;
            this.pendingReadTime = 0;
            // Users "5" and "4" get no flow; if a flow is already running it is marked not
            // allowed, so its endFlow records nothing.
            if (TextUtils.equals(userId, "5") || TextUtils.equals(userId, "4")) {
                this.flowAllowed = false;
            } else if (!NovelCoreReaderManagerCallbackImpl.sLoaded) {
            } else {
                // A second start while a flow runs is ignored and keeps the earlier flow's user
                // and first-flow flag.
                if (this.flowStarted) {
                    return;
                }
                new ActionIntentVersion();
                new ActionIntentVersion();
                this.userId = userId;
                NovelPrefs.initNovelPrefs();
                this.syncFlag = true;
                if (!TextUtils.isEmpty(this.userId)) {
                    // A missing read task record is created with done and sync both false, so
                    // taskDone starts false for that user.
                    JSONObject taskInfo = NovelPrefs.loadTaskInfo("pref_new_user", "read");
                    try {
                        if (taskInfo == null) {
                            taskInfo = new JSONObject();
                            taskInfo.put("pref_json_read_task_done", false);
                            taskInfo.put("pref_json_read_task_sync", false);
                            NovelPrefs.saveTaskInfo("pref_new_user", "read", taskInfo, this.syncFlag);
                        }
                        this.taskDone = taskInfo.optBoolean("pref_json_read_task_done", false);
                    } catch (Exception error) {
                        Log.e("ReadFlowManager", StringUtils2.newBuilder("get read task status error:").append(error.getMessage()).toString());
                    }
                }
                duration = System.currentTimeMillis();
                // Set together only after the task record is read, so endFlow sees a fully started
                // flow.
                this.flowAllowed = true;
                this.flowStarted = true;
                this.isFirstFlow = isFirst;
                // Requests flow state only when none is cached; a cached state is reused.
                if (this.flowData == null) {
                    ReadFlowRequest.fetch();
                }
            }
        }
    }

    /**
     * Clearing uploadInProgress lets startUploadTask start another task.
     */
    public void scheduleUpload() {
        uploadInProgress = false;
        BookShelfManager.getInstance().showTempFreeTip(UbcUtils.getContext(), app.novel.reader.NovelUtils.getCatalogUpdateTime(), false);
    }

    /**
     * Two guards apply: requests within 5000 ms of the last started task, and requests while
     * uploadInProgress is set, are dropped; lastRequestTime changes only when a task really
     * starts.
     */
    public synchronized void startUploadTask(long readDuration) {
        // Ignore requests closer than five seconds apart
        if (System.currentTimeMillis() - this.lastRequestTime < 5000) {
            return;
        }
        if (uploadInProgress) {
            return;
        }
        uploadInProgress = true;
        this.lastRequestTime = System.currentTimeMillis();
        NovelBaseTask task = new ReadTimeSyncTask(readDuration, this.userId);
        // The callback gets this manager so it can reach its state through the static accessors.
        task.callback = new CouponReminderCallback(this);
        task.execute();
    }

    public void markTaskDone() {
        NovelPrefs.initNovelPrefs();
        this.syncFlag = true;
        // Runs at most once while taskDone stays true, and writes nothing while userId is empty.
        if (!this.taskDone) {
            try {
                JSONObject taskInfo = NovelPrefs.loadTaskInfo("pref_new_user", "read");
                if (taskInfo == null) {
                    taskInfo = new JSONObject();
                }
                if (!TextUtils.isEmpty(this.userId)) {
                    taskInfo.put("pref_json_read_task_done", true);
                    // Sync is reset to false with each done write, and syncTask("read") follows
                    // the save.
                    taskInfo.put("pref_json_read_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "read", taskInfo, this.syncFlag);
                    this.taskDone = true;
                    NewUserManager.getInstance().syncTask("read");
                }
            } catch (Exception error) {
                Log.e("ReadFlowManager", error.getMessage());
            }
        }
    }

    /**
     * The task receives flowTime before readDuration; the lock only guards the submit, not the
     * work.
     */
    public synchronized void addReadFlow(long readDuration, long flowTime) {
        CursorCloser.submit(new AddReadFlowTask(this, flowTime, readDuration), "addReadFlow");
    }

    public WeekReadTimeInfo getPendingTask() {
        new ActionIntentVersion();
        new ActionIntentVersion();
        return this.pendingTask;
    }

    /**
     * Static accessors take the manager as a parameter; each setter returns the value it stored,
     * so a caller can assign and use it in one expression.
     */
    public static ReadFlowState getFlowData(ReadFlowManager manager) {
        return manager.flowData;
    }

    public static long setFlowTimeSec(ReadFlowManager manager, long flowTimeSec) {
        manager.flowTimeSec = flowTimeSec;
        return flowTimeSec;
    }

    public static long setPendingReadTime(ReadFlowManager manager, long pendingReadTime) {
        manager.pendingReadTime = pendingReadTime;
        return pendingReadTime;
    }

    public static void triggerUploadIfReachNext(ReadFlowManager manager) {
        manager.uploadIfReachNext();
    }

    public static String setStatus(ReadFlowManager manager, String status) {
        manager.status = status;
        return status;
    }

    public static WeekReadTimeInfo setPendingTask(ReadFlowManager manager, WeekReadTimeInfo pendingTask) {
        manager.pendingTask = pendingTask;
        return pendingTask;
    }

    public static boolean isFlowStarted(ReadFlowManager manager) {
        return manager.flowStarted;
    }

    public static String getUserId(ReadFlowManager manager) {
        return manager.userId;
    }

    public static boolean isTaskDone(ReadFlowManager manager) {
        return manager.taskDone;
    }

    public static boolean isFirstFlowOf(ReadFlowManager manager) {
        return manager.isFirstFlow;
    }

    public static Context getContext(ReadFlowManager manager) {
        return manager.context;
    }

    public static void postTabUpdateEvent() {
        // Posts through CursorCloser so listeners for TabUpdateEvent can refresh.
        CursorCloser.post(new TabUpdateEvent());
    }

    /** Set when the weekly coupon guide is to show after the next accepted upload. */
    public static boolean showCouponGuide = false;

    /**
     * Once a milestone was passed on Sunday afternoon (sundayNoonReached), the coupon guide shows
     * after the upload, once.
     */
    public static void prepareCouponGuide() {
        if (sundayNoonReached) {
            sundayNoonReached = false;
            showCouponGuide = true;
        }
    }

    public static boolean isFlowAllowed(ReadFlowManager manager) {
        return manager.flowAllowed;
    }

    public static AtomicLong getReadTimeCounter(ReadFlowManager manager) {
        return manager.readTimeCounter;
    }

    public static long getPendingReadTime(ReadFlowManager manager) {
        return manager.pendingReadTime;
    }

    public void resetReadTimeCounter() {
        // After this, uploadIfReachNext measures milestones from the stored week time alone, and
        // the next reportReadTime starts from zero.
        this.readTimeCounter.set(0);
    }

    /** Forgets the read time counted per day. */
    public void clear() {
        readTimeMap.clear();
    }
}
