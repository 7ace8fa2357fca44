/*
 * Runs a bound service that tracks how long a task has been running, restores that progress from a
 * saved record, and shows a floating countdown window over other apps. onCreate promotes the
 * service to the foreground. Each onBind reads the intent extras, builds a new MonitorController,
 * and starts its one-second AppUsageCheckTask timer and an optional timeout timer. It also adds
 * the float window if it is allowed. Other code reaches the service through LocalBinder and calls
 * postUpdateCountdown or postRefresh, which hop to the main thread before touching the window.
 * onDestroy removes the window and stops the controller's timers.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alnenix.support.AppUsageCheckTask;
import com.alnenix.support.AppUtils2;
import com.alnenix.support.DisplayUtils;
import com.alnenix.support.MonitorController;
import com.alnenix.support.OverlayPermissionHelper;
import com.alnenix.support.PermissionManager;
import com.alnenix.support.ScreenShotMarker;
import com.alnenix.support.SharedPrefsUtil;
import com.alnenix.support.TaskFloatWindow;
import com.alnenix.support.UnbindCountDownTimer;

import java.util.Timer;

import org.json.JSONObject;

import app.sdk.core.prefs.SdkPreferences;

public class AppMonitorService extends Service implements ScreenShotMarker {
    public Context context;
    public TaskFloatWindow floatWindow;
    public MonitorController monitorController;
    public boolean showFloat;
    public boolean tryRecode;
    public Handler handler;

    public String taskId;
    public LocalBinder binder = new LocalBinder();
    public String title;
    public String finishTitle;
    public long timeOut;

    /**
     * Returned from every onBind so bound clients in the same process can call the service's
     * public methods directly.
     */
    public class LocalBinder extends Binder {
        public AppMonitorService getService() {
            return AppMonitorService.this;
        }
    }

    /**
     * Builds the tap-to-return label. The generic "点击返回app" is kept unless the app name is at most
     * 3 characters: a 3-character name "ABC" gives "点击返回ABC", while a 4-character name keeps the
     * generic text. The back arrow is shown again because updateCountdown hides it.
     */
    private void refreshFloat() {
        String appName = DisplayUtils.getAppName(context);
        String appLable = "点击返回app";
        if (appName.length() <= 3) {
            appLable = "点击返回" + appName;
        }

        if (!AppUtils2.isValidValue(appLable)) {
            floatWindow.updateText(appLable, "去领赏金");
        } else if (AppUtils2.isValidValue(finishTitle)) {
            floatWindow.updateText(finishTitle, "返回APP");
        } else {
            floatWindow.updateText(appLable, null);
        }

        floatWindow.backArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the default prompt when title fails isValidValue, and always appends "S", so 7
     * becomes "7S".
     */
    private void updateCountdown(int countdown) {
        if (!AppUtils2.isValidValue(title)) {
            floatWindow.updateText("离领赏金还剩", countdown + "S");
        } else {
            floatWindow.updateText(title, countdown + "S");
        }

        floatWindow.hideBackArrow();

        // At zero or below, pendingTap is raised on the window so its own tap handling can act on
        // the finished countdown.
        if (countdown <= 0) {
            floatWindow.pendingTap = true;
        }
    }

    /**
     * 显示前台服务通知
     */
    @SuppressLint("NewApi")
    public final void showForegroundNotice() {

        // Without privacy consent the method returns before startForeground, so the service stays
        // a plain background service.
        if (!SdkPreferences.getInstance().isAgreePrivacyStrategy(this)) return;

        String appName = DisplayUtils.getAppName(this);

        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mzq_task_helper")
                .setContentTitle(appName)
                .setContentText(appName + "正在运行");
        int icon = 0;
        try {
            // If the package lookup fails, the icon stays 0 and is still passed to setSmallIcon.
            icon = getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Notification notification = builder
                .setSmallIcon(icon)
                .build();
        // Uses notification id 1; a later call with the same id replaces this notification.
        startForeground(1, notification);
    }

    /**
     * Does nothing until onBind has created a float window. The work is posted to a main-looper
     * Handler because views may only be changed on the UI thread, so callers may run on timer
     * threads.
     */
    public void postRefresh() {
        if (floatWindow == null) {
            return;
        }
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // The window text is changed later, when the main thread runs this task, not during this
        // call.
        handler.post(() -> refreshFloat());
    }

    /**
     * Same main-thread hop as postRefresh; countdown is captured by the lambda, so the value at
     * call time is what gets shown.
     */
    public void postUpdateCountdown(int countdown) {
        if (floatWindow == null) {
            return;
        }
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> updateCountdown(countdown));
    }

    public AppMonitorService() {
    }


    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {

        // Each bind builds a fresh controller. The one from the previous bind has its timers
        // stopped first.
        if (monitorController != null) {
            monitorController.stopTimers();
        }
        context = this;
        MonitorController controller = new MonitorController(this);
        monitorController = controller;
        controller.context = context;

        if (intent != null) {
            String packageName = intent.getStringExtra("packagename");
            taskId = intent.getStringExtra("taskid");
            // Starting time comes from the "time" extra, defaulting to 10, and may be replaced by
            // the saved record below.
            int recordIndex = intent.getIntExtra("time", 10);
            // 尝试恢复本次task中的已运行时间
            if (intent.getBooleanExtra("tryReocde", true)) {
                String record = SharedPrefsUtil.getString(controller.context, "mzq_task_try_recode", "");
                if (AppUtils2.isValidValue(record) && AppUtils2.isValidValue(taskId)) {
                    try {
                        JSONObject object = new JSONObject(record);
                        String recordTaskId = object.getString("taskId");
                        long addTime = object.optLong("addTime");
                        // A record older than 60000 ms resets the start to 0 whatever task it
                        // belongs to. A fresher record only applies when its taskId matches. For
                        // example, one saved 30 s ago for this task with taskTime 25 gives 25, and
                        // one saved 90 s ago gives 0.
                        if (System.currentTimeMillis() - addTime > 60000L) {
                            recordIndex = 0;
                        } else if (taskId.equals(recordTaskId)) {
                            recordIndex = object.getInt("taskTime");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reads the same record a second time. totalTime is taken only when the record is both
            // fresh (within 60000 ms) and for the same task; otherwise it stays 0.
            int totalTime = 0;
            if (intent.getBooleanExtra("tryReocde", true)) {
                String record = SharedPrefsUtil.getString(controller.context, "mzq_task_try_recode", "");
                if (AppUtils2.isValidValue(record) && AppUtils2.isValidValue(taskId)) {
                    try {
                        JSONObject object = new JSONObject(record);
                        String recordTaskId = object.getString("taskId");
                        long addTime = object.optLong("addTime");
                        if (System.currentTimeMillis() - addTime <= 60000L && taskId.equals(recordTaskId)) {
                            totalTime = object.getInt("totalTime");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            title = intent.getStringExtra("title");
            finishTitle = intent.getStringExtra("finishTitle");
            timeOut = intent.getLongExtra("timeOut", 0);
            showFloat = intent.getBooleanExtra("showFloat", true);
            tryRecode = intent.getBooleanExtra("tryReocde", true);

            controller.recordIndex = recordIndex;
            controller.totalTime = totalTime;
            controller.taskId = taskId;
            controller.packageName = packageName;
            controller.timeOut = timeOut;
            controller.tryRecode = tryRecode;
            if (controller.timer == null) {
                controller.timer = new Timer();
                // Starts AppUsageCheckTask at once and repeats it every 1000 ms on the Timer's own
                // background thread.
                controller.timer.schedule(new AppUsageCheckTask(controller), 0L, 1000L);
            }
            // A timeout of 0, the default, means no timeout timer. Otherwise any earlier countdown
            // is cancelled before a new one ticks every 1000 ms for timeOut ms.
            if (controller.timeOut > 0L) {
                CountDownTimer countDownTimer = controller.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    controller.countDownTimer = null;
                }
                controller.countDownTimer = new UnbindCountDownTimer(controller, controller.timeOut, 1000L);
                controller.countDownTimer.start();
            }

            // 显示悬浮窗
            if (showFloat && PermissionManager
                    .getInstance()
                    .hasPermission(context, new OverlayPermissionHelper())) {

                if (floatWindow == null) {
                    floatWindow = new TaskFloatWindow(this);
                }
                // The view is added only when it has no parent, because WindowManager.addView
                // throws for a view that is already attached.
                if (!floatWindow.floatView.isShown()) {
                    try {
                        if (floatWindow.floatView.getParent() == null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            floatWindow.windowManager.getDefaultDisplay().getMetrics(metrics);
                            WindowManager.LayoutParams params = floatWindow.layoutParams;
                            params.x = 0;
                            // The window is placed at the left edge, half the screen height minus
                            // the status bar. For example, 2400 px high with an 80 px bar gives y
                            // = 1120.
                            params.y = metrics.heightPixels / 2
                                    - DisplayUtils.getStatusBarHeight(floatWindow.context);
                            floatWindow.windowManager.addView(floatWindow.floatView, floatWindow.layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Shows the restored start time straight away. Unlike postUpdateCountdown, this runs
            // directly, since onBind is called on the main thread.
            if (floatWindow != null) {
                if (!AppUtils2.isValidValue(title)) {
                    floatWindow.updateText("离领赏金还剩", recordIndex + "S");
                } else {
                    floatWindow.updateText(title, recordIndex + "S");
                }

                floatWindow.hideBackArrow();
            }
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the window only when it is both shown and attached, so a window that was never
        // added is left alone.
        if (floatWindow != null && floatWindow.floatView.isShown()) {
            if (floatWindow.floatView.getParent() != null) {
                floatWindow.windowManager.removeView(floatWindow.floatView);
            }
        }
        if (monitorController != null) {
            monitorController.stopTimers();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A failure here is caught so that it cannot stop the service from being created.
            showForegroundNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
