/*
 * Runs runtime permission requests and a chained status check that reports enabled permissions to
 * the server. When every permission is already held, the public request methods call the caller's
 * onGranted at once. Otherwise they hand the request to StorageCallback, RationaleCallback or
 * RefuseCallback, which put up the shared refuseDialog on denial. requestNotificationPermission
 * checks notifications, the floating window and battery optimization in that fixed order. Each
 * step reports its task key through reportTask, remembers a server-accepted report in SPUtils, and
 * calls the next step whether or not the report worked; the last step calls onFinished.
 */
package com.hz.wzsdk.core.bll;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import sdk.stat.api.callback.EventCallback;
import permission.PermissionRequest;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGuideHelper {
    /**
     * Task key reported once the app is exempt from battery optimization; POWER_KEY records that
     * the server accepted that report.
     */
    private static final String POWER_OPTIMIZE_EVENT = "OPEN_SAVE_POWER_OPTIMIZE";
    /**
     * SPUtils flag that becomes true only after the float-window report comes back without error;
     * it is reset to false whenever the permission is found missing, so a later grant is reported
     * again.
     */
    public static final String ALERT_WINDOW_KEY = "alert_window_key";
    private static final String FLOAT_PERMISSION_EVENT = "OPEN_FLOAT_PERMISSION";
    public static final String POWER_KEY = "power_key";
    /**
     * Same scheme as ALERT_WINDOW_KEY, applied to notifications; POWER_KEY does the same for the
     * battery step.
     */
    public static final String NOTIFICATION_KEY = "notification_key";

    /**
     * Serves both as the reported task key and as the event action name in
     * checkNotificationPermission.
     */
    public static final String NOTICE_POWER_EVENT = "PLAT_NOTICE_POWER";
    public static final int REQUEST_CODE = 0x11;

    /**
     * Single shared slot for whichever refuse dialog was shown last; the confer and ignore
     * callbacks dismiss through it, so a second dialog shown before the first is handled replaces
     * the reference.
     */
    static PermissionRefuseDialog refuseDialog;
    /**
     * Set by openAppSettings so a screen returning to the foreground can tell the user went to
     * settings; it stays true until setAwaitingSettingsReturn is called.
     */
    private static boolean awaitingSettingsReturn;

    /**
     * Starts the notification chain without a callback, so nothing is told when the chain ends.
     */
    public static void promptNotificationSettings(Context context) {
        PermissionGuideHelper.checkNotification(context);
    }

    /**
     * Asks for the permission set PermissionUtils picks for this device; when all are held, the
     * caller gets onGranted with the full list and isAll true without any system prompt.
     */
    public static void checkStoragePermission(Activity activity, PermissionRequest.PermissionCallback2 callback) {
        String[] permissions = PermissionUtils.getExternalStorageAndReadPhonePermission(activity);
        if (!PermissionRequest.PermissionChecker2.hasPermissions(activity, permissions)) {
            PermissionRequest.PermissionChecker2.request(activity).permissions(permissions)
                    .start(new StorageCallback(callback, activity));
        } else {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions), true);
            }
        }
    }

    private static void checkNotification(Context context) {
        checkNotificationPermission(context, null);
    }

    /**
     * Sends the SYSTEM_ALERT_WINDOW request but drops the outcome, because both callbacks are
     * empty; callers have to check the permission again themselves.
     */
    public static void requestFloatWindowPermission(FragmentActivity activity) {
        String[] permissions = new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
        PermissionRequest.PermissionChecker2.request(activity).permissions(permissions)
                .start(new PermissionRequest.PermissionCallback2() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isPermanentlyDenied) {

                    }
                });
    }

    /**
     * Middle link of the chain; every branch ends in checkPowerOptimization, so the chain always
     * reaches the battery step.
     */
    private static void checkFloatWindowPermission(Context context, PermissionResultCallback callback) {
        if (!PermissionRequest.PermissionChecker2.hasPermissions(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            // Clearing the flag lets a later grant be reported anew.
            SPUtils.putBoolean(ALERT_WINDOW_KEY, false);
            checkPowerOptimization(context, callback);
            return;
        }
        // Already reported and accepted, so the network call is skipped.
        if (SPUtils.getBoolean(ALERT_WINDOW_KEY, false)) {
            checkPowerOptimization(context, callback);
            return;
        }
        reportTask(FLOAT_PERMISSION_EVENT, new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
                // Only an error-free result marks the task as done; an error result still moves
                // on, and the report is retried on the next run.
                if (!o.getError()) {
                    SPUtils.putBoolean(ALERT_WINDOW_KEY, true);
                }
                checkPowerOptimization(context, callback);
            }

            @Override
            public void onFail(String errorMsg) {
                // A network failure leaves the flag false, so the next run reports again.
                checkPowerOptimization(context, callback);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        });
    }

    /**
     * Runs the whole chain; callback.onFinished is reached from the battery step at the end.
     */
    public static void requestNotificationPermission(Context context, PermissionResultCallback callback) {
        checkNotificationPermission(context, callback);
    }

    // Checks run in a chain: notifications, then floating window, then battery optimization.
    private static void checkNotificationPermission(Context context, PermissionResultCallback callback) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        if (!notification.areNotificationsEnabled()) {
            SPUtils.putBoolean(NOTIFICATION_KEY, false);
            checkFloatWindowPermission(context, callback);
            return;
        }
        if (SPUtils.getBoolean(NOTIFICATION_KEY, false)) {
            checkFloatWindowPermission(context, callback);
            return;
        }
        // Logs an event action alongside the report; its result is ignored and does not hold up
        // the chain.
        DataApi.getInstance().addEventAction(11, NOTICE_POWER_EVENT, new EventCallback() {
            @Override
            public void onSuccess(String action) {

            }

            @Override
            public void onFail(String description) {

            }
        });
        // Reached only when notifications are on and not yet recorded as reported.
        reportTask(NOTICE_POWER_EVENT, new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
                if (!o.getError()) {
                    SPUtils.putBoolean(NOTIFICATION_KEY, true);
                }
                checkFloatWindowPermission(context, callback);
            }

            @Override
            public void onFail(String errorMsg) {
                checkFloatWindowPermission(context, callback);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        });
    }

    public static void openAppSettings(Context context) {
        // The flag is set before the intent is built, so it is on even if startActivity throws.
        awaitingSettingsReturn = true;
        Intent intent = new Intent();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Picks a settings screen by API level. O and later open the app details page. 21 to 25
        // open the app notification settings with package and uid extras. KITKAT opens app details
        // through a package: URI, and every other level falls into the legacy branch.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", AppUtils.getPackageName(), null);
            intent.setData(uri);
        } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", AppUtils.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (sdkVersion == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + AppUtils.getPackageName()));
        } else {
            // Covers API 20 and levels below 19; levels 9 and up use the details action, while 8
            // and lower name the settings activity directly.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (sdkVersion >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
            } else if (sdkVersion <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getPackageName());
            }
        }
        // Only the O-and-later and legacy branches add FLAG_ACTIVITY_NEW_TASK, so on levels 19 to
        // 25 the context must be an Activity.
        context.startActivity(intent);
    }

    public static void setAwaitingSettingsReturn(boolean awaitingSettingsReturn) {
        PermissionGuideHelper.awaitingSettingsReturn = awaitingSettingsReturn;
    }

    public static boolean isAwaitingSettingsReturn() {
        return awaitingSettingsReturn;
    }

    /**
     * Opens the system prompt for this package and does not wait for the answer; the result is
     * read later by checkPowerOptimization.
     */
    public static void requestIgnoreBatteryOptimizations(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + AppUtils.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Plain denials go straight back to the caller; a permanent denial shows the refuse dialog
     * through RationaleCallback instead.
     */
    public static void requestPermissionsWithRationale(Activity activity, String[] permissions, String message, PermissionRequest.PermissionCallback2 callback) {
        if (!PermissionRequest.PermissionChecker2.hasPermissions(activity, permissions)) {
            PermissionRequest.PermissionChecker2.request(activity).permissions(permissions)
                    .start(new RationaleCallback(callback, activity, message));
        } else {
            if (callback != null)
                callback.onGranted(Arrays.asList(permissions), true);
        }
    }

    /**
     * Unlike the rationale variant, RefuseCallback shows the dialog for any denial.
     */
    public static void requestPermissionsWithRefuse(Activity activity, String[] permissions, String message, PermissionRequest.PermissionCallback2 callback) {
        if (!PermissionRequest.PermissionChecker2.hasPermissions(activity, permissions)) {
            PermissionRequest.PermissionChecker2.request(activity).permissions(permissions)
                    .start(new RefuseCallback(callback, activity, message));
        } else {
            if (callback != null)
                callback.onGranted(Arrays.asList(permissions), true);
        }
    }

    /**
     * Last link of the chain. Before API 23 there is no battery optimization, so the app counts as
     * exempt and only the report is made. Every branch ends in onFinished, either at once or from
     * the report's callbacks.
     */
    private static void checkPowerOptimization(Context context, PermissionResultCallback callback) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(AppUtils.getPackageName())) {
            if (SPUtils.getBoolean(POWER_KEY, false)) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            reportTask(POWER_OPTIMIZE_EVENT, new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (!resultBean.getError()) {
                        SPUtils.putBoolean(POWER_KEY, true);
                    }
                    if (callback != null) {
                        callback.onFinished();
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }
            });
        } else {
            // Not exempt: clear the flag so a later exemption gets reported, and finish without a
            // network call.
            SPUtils.putBoolean(POWER_KEY, false);
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Builds a signed reportTask request with num 0 and the given taskKey and runs it through
     * TaskExecutor's runOnMain; the result reaches observer, which the chain steps use to move on.
     */
    public static void reportTask(String key, CommonObserver observer) {
        TaskExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("num", 0);
                map.put("taskKey", key);
                HttpClient httpClient = HttpClient.INSTANCE;
                httpClient.execute(httpClient.getService(WzApi.class).reportTask(HttpParamsUtils.buildSignedParams(map)), observer);
            }
        });
    }

    /**
     * The only signal that the chain has ended; it carries no result, so callers read the
     * permissions themselves.
     */
    public interface PermissionResultCallback {
        void onFinished();
    }
}
