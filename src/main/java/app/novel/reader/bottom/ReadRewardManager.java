/*
 * Turns a server JSON response for a reading-reward activity into shared task and widget state,
 * and drives a bottom tip view from it. parseResponse clears the state, reads the "readerWidget"
 * block inside "act2018" (icons, colors, URL, read times, task list), binds display data to
 * BottomTipView and queues a read-time report. When the activity is missing, offline or has
 * nothing to claim, it falls back to resetTask instead. calcCountdown checks the parsed tasks
 * against the accumulated read time to set currentTask and nextTask and return the time left, and
 * uploads the read sum when a task is crossed. One process-wide instance holds the state;
 * parseResponse, reportReadTime and the setters synchronize on it, while calcCountdown does not.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.response.ReaderActTaskData;
import ad.response.ReaderBottomAnimData;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;
import app.novel.reader.NovelUtils;
import app.readflow.ReadFlowDBHelper;
import app.readflow.ReadFlowManager;

public class ReadRewardManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance;
     * release sets it back to null, so the next getInstance builds a fresh manager with an empty
     * task list and disabled false.
     */
    public static volatile ReadRewardManager instance = null;
    /**
     * The last non-null response accepted by parseResponse; it is cleared at the start of each
     * parse and stays null when the response is null or the reader core is not loaded.
     */
    public JSONObject response;
    /**
     * While true, parseResponse and reportReadTime return at once, so the previously parsed state
     * is kept as it was.
     */
    public boolean disabled;
    /**
     * Holds tasks in the order the server listed them; calcCountdown depends on that order because
     * it stops at the first task not yet reached.
     */
    public List<ReaderActTaskData> tasks = new ArrayList<>();
    private static final String TAG = "NovelNewActUtils";
    public boolean is2018Online;
    public int taskCount = 0;
    public String bonusIcon;
    public String bonusIconGray;

    public String color;
    public String colorNight;

    public long dayReadTime;
    public long weekReadTime;

    public int taskUngetCount;
    public String url;
    /**
     * Set by calcCountdown to a task with status 2 or to the last task crossed in that call;
     * parseResponse does not reset it, so the task id it passes to BottomTipView comes from the
     * latest calcCountdown.
     */
    public ReaderActTaskData currentTask;
    /**
     * The first task whose threshold is still ahead of the current total; it is left unchanged
     * when no task is ahead.
     */
    public ReaderActTaskData nextTask;

    public ReadRewardManager() {
    }

    /**
     * The unsynchronized null check skips locking once the instance exists, and the second check
     * inside the lock keeps two threads from each building one.
     */
    public static ReadRewardManager getInstance() {
        if (instance == null) {
            synchronized (ReadRewardManager.class) {
                if (instance == null) {
                    instance = new ReadRewardManager();
                }
            }
        }
        return instance;
    }

    public synchronized void parseResponse(JSONObject response) {
        if (disabled) {
            return;
        }
        // Clearing happens before the load and null checks, so every early return below leaves no
        // stale response, icons, URL, read times or tasks; currentTask and nextTask are not
        // touched here.
        this.response = null;
        this.is2018Online = false;
        tasks.clear();
        bonusIcon = null;
        bonusIconGray = null;
        url = null;
        dayReadTime = 0;
        weekReadTime = 0;
        taskUngetCount = 0;

        // When the reader core is not loaded, this returns with the state cleared but without
        // calling resetTask.
        if (!NovelCoreReaderManagerCallbackImpl.sLoaded) {
            return;
        }

        // 响应内容不正常，显示默认状态
        if (response == null) {
            resetTask();
            return;
        }

        this.response = response;
        // 2018活动
        JSONObject ob2018 = response.optJSONObject("act2018");

        if (ob2018 == null) {
            this.is2018Online = false;
            resetTask();
        } else {
            NovelLog.logDebug(TAG, "bookfree, response =  " + ob2018.toString());
            // 1表示上线，0表示下线
            int actStatus = ob2018.optInt("actStatus");
            // Any actStatus other than 1 counts as offline, including a missing key, for which
            // optInt gives 0.
            this.is2018Online = actStatus == 1;
            NovelLog.logDebug(TAG, "bookfree, is2018actOnline =  " + is2018Online);

            // bookfree下线
            if (!is2018Online) {
                resetTask();
            } else {
                JSONObject readerWidget = ob2018.optJSONObject("readerWidget");
                if (readerWidget == null) {
                    resetTask();
                    return;
                }
                NovelLog.logDebug(TAG, "bookfree-act2108-rewardwidget, response =  " + readerWidget.toString());
                bonusIcon = readerWidget.optString("bonusIcon");
                bonusIconGray = readerWidget.optString("bonusIconGray");
                color = readerWidget.optString("color");
                colorNight = readerWidget.optString("colorNight");
                url = readerWidget.optString("url");
                // Rewrites the URL with query parameters from the config marker, passing in
                // whether the user is logged in.
                url = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(url, app.novel.reader.NovelUtils.isLoggedIn());
                dayReadTime = readerWidget.optLong("dayReadTime");
                weekReadTime = readerWidget.optLong("weekReadTime");
                taskUngetCount = readerWidget.optInt("taskUngetCount");


                JSONArray jsonArray = readerWidget.optJSONArray("tasks");
                // 无可领取任务，显示默认状态
                if (taskUngetCount == 0 && (jsonArray == null || jsonArray.length() == 0)) {
                    resetTask();
                    return;
                }
                // Null array entries are skipped; missing keys become an empty string from
                // optString and 0 from optInt and optLong.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject task = jsonArray.optJSONObject(i);
                    if (task != null) {
                        String taskType = task.optString("type");
                        int taskStatus = task.optInt("status");
                        long needReadTime = task.optLong("needReadTime");
                        String taskId = task.optString("taskId");
                        tasks.add(new ReaderActTaskData(taskId, taskStatus, taskType, needReadTime));
                    }
                }

                ReaderBottomAnimData animData = new ReaderBottomAnimData(bonusIcon, bonusIconGray,
                    color, colorNight, url);
                BottomTipView.getInstance().bindData(animData);
                BottomTipView.getInstance().taskId = currentTask == null ? "" : currentTask.getTaskId();
                // Queues a countdown update through reportReadTime using the read-time counter's
                // current value.
                reportReadTime(ReadFlowManager.getInstance().readTimeCounter.longValue());
            }
        }


    }

    // 返回距下一个任务的剩余阅读时长，没有则返回-1
    public final long calcCountdown(long totalNewReadSum, long weekReadHistory,
        long dayReadHistory) {
        // Adds the new reading to each history to get the current day and week totals, then checks
        // tasks in order. Example: dayReadHistory 500 and totalNewReadSum 200 give 700; a day task
        // needing 600 lies between 500 and 700, so it is reached and becomes currentTask; a
        // following day task needing 1200 is above 700, so 500 is returned, it becomes nextTask
        // and the loop stops. The bounds are strict, so a task needing exactly 700 is neither
        // reached nor pending.
        NovelLog.logDebug(TAG, "calCountDownTime totalNewReadSum = " + totalNewReadSum
            + ", dayReadHistory = " + dayReadHistory + ", weekReadHistory =" + weekReadHistory);
        long currentDayReadTime = totalNewReadSum + dayReadHistory;
        long currentWeekhReadTime = totalNewReadSum + weekReadHistory;

        try {
            boolean success = false;
            long countDownTime = -1;
            for (int i = 0; i < tasks.size(); i++) {
                ReaderActTaskData task = tasks.get(i);
                if (task == null) continue;
                // A status of 2 makes the task current whatever the read time; a task reached
                // later in the same pass replaces it.
                if (task.getStatus() == 2) {
                    currentTask = task;
                }
                long needReadTime = task.getNeedReadTime();
                // Tasks whose type is neither "day" nor "week" only go through the status check
                // and never stop the loop.
                if (TextUtils.equals(task.getType(), "day")) {
                    if (dayReadHistory < needReadTime && needReadTime < currentDayReadTime) {
                        success = true;
                        currentTask = task;
                    }
                    if (needReadTime > currentDayReadTime) {
                        countDownTime = needReadTime - currentDayReadTime;
                        nextTask = task;
                        break;
                    }
                } else if (TextUtils.equals(task.getType(), "week")) {
                    if (weekReadHistory < needReadTime && needReadTime < currentWeekhReadTime) {
                        success = true;
                        currentTask = task;
                    }
                    if (needReadTime > currentWeekhReadTime) {
                        countDownTime = needReadTime - currentWeekhReadTime;
                        nextTask = task;
                        break;
                    }
                }
            }

            // Only when this call crossed some task threshold: the new read sum is written to the
            // database with the catalog update time and then uploaded.
            if (success) {
                NovelLog.logDebug(TAG, "task reached, upload readflow, currentDayReadTime = " + currentDayReadTime + "week: " + currentWeekhReadTime);
                long catalogUpdateTime = NovelUtils.getCatalogUpdateTime();
                ReadFlowDBHelper.getInstance().updateReadDurationInDb(totalNewReadSum,
                    catalogUpdateTime);
                ReadFlowDBHelper.getInstance().uploadReadSum(false, 0);
            }
            return countDownTime;
        } catch (Exception e) {
            // Any exception from the loop or the database calls ends here, and the method returns
            // -1.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The shared fallback parseResponse uses whenever there is no usable widget data; it passes
     * zero, false and an empty task id to BottomTipView.scheduleTask.
     */
    public void resetTask() {
        BottomTipView.getInstance().scheduleTask(0, false, "");
    }

    public synchronized void reportReadTime(long totalReadTime) {
        if (disabled) {
            return;
        }
        // The countdown is not computed here; a CountdownUpdater holding this manager and the
        // total is handed to CursorCloser.execute.
        CursorCloser.execute(new CountdownUpdater(this, totalReadTime));
    }

    public synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** Who hears about the reward tasks; the shelf clears it when a free-time request fails. */
    public Object listener;

    public synchronized void setListener(Object listener) {
        this.listener = listener;
    }

    /**
     * Not synchronized; it drops this singleton and BottomTipView's, first nulling the tip view's
     * container, icon and text references.
     */
    public static void release() {
        instance = null;
        BottomTipView tipView = BottomTipView.getInstance();
        tipView.container = null;
        tipView.firstIcon = null;
        tipView.secondIcon = null;
        tipView.normalText = null;
        tipView.loomingText = null;
        BottomTipView.instance = null;
    }
}
