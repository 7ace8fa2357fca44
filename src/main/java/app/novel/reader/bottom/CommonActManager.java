/*
 * Walks through a list of timed bottom-bar acts one at a time. startCountDown takes the act at
 * currentIndex, skips any whose endTime has passed and schedules a CountDownTask on the shared
 * Timer for the time left. When that task fires it shows the act through showBottom, which posts a
 * PageLocation to the UI thread, and calls startCountDown again, so acts appear in list order.
 * parseActs hands the JSON to a FreeTimerLoadTask in the background.
 */
package app.novel.reader.bottom;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import app.ad.inner.widget.novel.reader.CursorCloser;
import base.app.activity.util.ActivityStack;
import app.novel.detail.NovelLog;

public class CommonActManager {

    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    public static CommonActManager instance;
    public static AtomicBoolean shown = new AtomicBoolean(false);

    /**
     * Index of the act now being counted down to. CountDownTask advances it after an act fires,
     * and startCountDown advances it past acts that have already ended.
     */
    public AtomicInteger currentIndex = new AtomicInteger(0);
    public CopyOnWriteArrayList<BottomTaskItem> acts = new CopyOnWriteArrayList<>();
    public Timer timer = new Timer();

    static {
        new CommonActInitializer();
    }

    public static CommonActManager getInstance() {
        if (instance == null) {
            synchronized (CommonActManager.class) {
                if (instance == null) {
                    instance = new CommonActManager();
                }
            }
        }
        return instance;
    }

    // Static accessors used by the tasks that drive the countdown.
    public static Timer setTimer(CommonActManager manager, Timer timer) {
        manager.timer = timer;
        return timer;
    }

    public static Timer getTimer(CommonActManager manager) {
        return manager.timer;
    }

    public static AtomicInteger getCurrentIndex(CommonActManager manager) {
        return manager.currentIndex;
    }

    public static CopyOnWriteArrayList getActs(CommonActManager manager) {
        return manager.acts;
    }

    public synchronized void showBottom(BottomTaskItem item) {
        ActivityStack.runOnUiThread(new PageLocation(this, item));
    }

    public void parseActs(JSONArray actArray, boolean isComplete) {
        CursorCloser.runInBackground(new FreeTimerLoadTask(this, actArray), "parseCommonActDatas", 1);
    }

    public synchronized void startCountDown() {
        // Returning here ends the chain, for example once the index has moved past the last act.
        if (acts == null || acts.size() == 0) {
            return;
        }
        if (currentIndex.get() < 0 || currentIndex.get() >= acts.size()) {
            return;
        }
        BottomTaskItem item = acts.get(currentIndex.get());
        if (item == null) {
            return;
        }

        if (timer == null) {
            timer = new Timer();
        }

        // Example: an act ending 10,000 ms from now gives a delay of 10,000; one that ended 500 ms
        // ago gives -500 and is skipped.
        long nextCountDownTime = item.endTime - System.currentTimeMillis();

        NovelLog.logDebug("NovelCommonActUtils", "countDown，nextCountDownTime =：  " + nextCountDownTime);
        // An act that has already ended is not scheduled but skipped, so the chain moves on to
        // the next act; Timer also rejects negative delays.
        if (nextCountDownTime < 0) {
            currentIndex.incrementAndGet();
            startCountDown();
            return;
        }
        // One task is scheduled per call, and each task calls startCountDown again for the next
        // act.
        timer.schedule(new CountDownTask(this), nextCountDownTime);
    }
}
