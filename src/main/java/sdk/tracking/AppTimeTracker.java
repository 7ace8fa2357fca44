/*
 * Tracks app usage through static state shared by all callers. appVisible and appHidden count
 * visible screens and send a report when the count drops back to zero. startTimer and stopTimer
 * share a once-per-second counter guarded by a reference count, so start and stop calls must be
 * paired. Reports go through HttpCreatManager with the context stored by the constructor, so an
 * instance must exist before appHidden or stopTimer reports.
 */
package sdk.tracking;

import android.content.Context;

import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

import java.util.Timer;
import java.util.TimerTask;

public class AppTimeTracker {

    public static    Context            context;
    public static    TimerTask          timerTask;
    public static    Timer              timer;
    public static    AppTimeTracker     instance;
    public static  boolean         timerRunning    = false;
    public static boolean appForeground=false;
    /**
     * This holds the number of appVisible calls minus the number of appHidden calls.
     */
    public static long activeCount = 0;
    public static long timerRefCount = 0;

    public static long elapsedSeconds = 0;



    public AppTimeTracker(Context ctx) {
        context = ctx;
    }


    public static AppTimeTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppTimeTracker(context);
        }
        return instance;
    }

    public static void appVisible() {
        activeCount++;
        if (!appForeground) {
            appForeground = true;
        }
    }

    //首次调用时启动每秒计时，之后只增加引用计数
    public static void startTimer() {
        // Only the first start creates the Timer, and later starts just raise the count; for
        // example, two starts give a count of 2 with one timer.
        if (timer == null && timerTask == null && !timerRunning) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    tick();
                }
            };
            // The first tick comes after one second and then every second on the Timer's
            // background thread, each adding one to elapsedSeconds.
            timer.schedule(timerTask, 1000, 1000);
            timerRunning = true;
        }
        timerRefCount++;
    }

    public static long tick() {
        // The post-increment returns the value from before this tick.
        return elapsedSeconds++;
    }

    public static void appHidden() {
        activeCount--;
        // A report is sent only on the change from visible to hidden, when the last counted screen
        // hides.
        if (activeCount == 0 && appForeground) {
            activeCount = 0;
            appForeground = false;
            HttpCreatManager.getInstance(context).AppTrack(52,"1");
        }
    }

    //引用计数归零时停止计时并上报累计秒数
    public static void stopTimer() {
        timerRefCount--;
        // With two starts, the first stop leaves the count at 1 and the timer running; the second
        // stop cancels the task and timer and reports the total.
        if (timerRunning && timerRefCount == 0) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timerRefCount = 0;
            timerRunning = false;
            // elapsedSeconds is not reset here, so a later start continues counting from this
            // total.
            HttpCreatManager.getInstance(context).AppTrack(51,elapsedSeconds+"");
        }

    }

}
