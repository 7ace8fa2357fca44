package com.telsaria.jtrw.mzqjtrw.image;

import app.sdk.core.json.JsonUtil2;
import app.sdk.core.prefs.SdkPreferences;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.telsaria.jtrw.bean.AliPayInfoH5;
import com.telsaria.jtrw.bean.AppMonitorRecodeBean;
import com.telsaria.jtrw.bean.DownloadStatusH5;
import com.telsaria.jtrw.bean.PreferenceBean;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnSaveImageListener;
import com.telsaria.jtrw.impl.PayResultCallback;
import com.telsaria.jtrw.manager.MiniProgramManager;
import com.telsaria.jtrw.manager.PayAuthHelper;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.bean.TaskStatusBean;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;
import com.telsaria.jtrw.sobot.SobotMainActivity;
import com.alnenix.support.AdMaterial;
import com.alnenix.support.AdTargetImpl;
import com.alnenix.support.ApkDownloadHelper;
import com.alnenix.support.ApkDownloadTask;
import com.alnenix.support.AppUtils2;
import com.alnenix.support.BitmapRequest;
import com.alnenix.support.DeviceInfo2;
import com.alnenix.support.DisplayUtils;
import com.alnenix.support.DownloadListener2;
import com.alnenix.support.FileInfo;
import com.alnenix.support.Marker2;
import com.alnenix.support.MonitorController;
import com.alnenix.support.OverlayPermissionChecker;
import com.alnenix.support.OverlayPermissionHelper;
import com.alnenix.support.PermissionManager;
import com.alnenix.support.ProfileData;
import com.alnenix.support.RewardSource;
import com.alnenix.support.SharedPrefsUtil;
import com.alnenix.support.TaskDispatcher;
import com.alnenix.support.TaskFloatWindow;
import com.alnenix.support.TextBufferHolder;
import com.alnenix.support.WebUrlHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveController {
    public String currentAction;
    public String jsToken;
    public String symbol;
    private boolean serviceBound;
    private DownloadStatusH5 downloadStatus;
    private TextBufferHolder operateSteps;

    public Marker2 downloadTask = null;
    private String currentApkKey;
    private String downloadCallback;
    private String permissionCallback;
    private String pendingPermission;

    private Activity activity;
    private Handler mainHandler;
    private IWebView webView;
    private AdMaterial adMaterial;

    private android.content.ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            monitorBinder = (AppMonitorService.LocalBinder) service;
            serviceBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private int resultCode;
    private AppMonitorService.LocalBinder monitorBinder;
    private long lastTickMillis;
    public String interceptFunc;
    public boolean backPressIntercept = false;

    public ImageSaveController(Context activity, IWebView webView) {
        this.activity = (Activity) activity;
        this.webView = webView;
        operateSteps = new TextBufferHolder();
    }

    public void onResume() {
        checkPendingPermission();
        evaluateJs("onPageResume");
        appendStepWithTime("onResume");
    }

    public void onPause() {
        evaluateJs("onPageOnPause");
        appendStepWithTime("onPause");
    }

    public void onStop() {
        evaluateJs("onPageOnStop");
        appendStepWithTime("onStop");
    }

    /**
     * 页面销毁时调用，释放所有资源，避免内存泄漏
     */
    public void onPageDestroy() {
        this.evaluateJs("onPageDestroy");
        // 解绑服务
        if (serviceConnection != null && serviceBound) {
            this.activity.unbindService(serviceConnection);
            serviceBound = false;
        }
        // 清除下载回调
        clearDownloadListener();
        // 停止下载
        stopAndClearDownload();
        // 清除权限回调
        PermissionManager.getInstance().callback = null;
        // 释放Activity引用
        activity = null;
        // 清空操作步骤缓存
        if (operateSteps != null && operateSteps.buffer != null) {
            operateSteps.buffer.setLength(0);
        }
    }

    private void clearDownloadListener() {
        Marker2 task = this.downloadTask;
        if (task != null) {
            ((ApkDownloadTask) task).listener = null;
        }
    }

    private void stopAndClearDownload() {
        Marker2 task = this.downloadTask;
        if (task != null) {
            ((ApkDownloadTask) task).cancel();
            ((ApkDownloadTask) this.downloadTask).listener = null;
        }
    }

    public void unbindMonitorService() {
        if (serviceConnection != null && serviceBound) {
            this.activity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    public boolean handleBackPressed() {
        String t = "onBackPressed=" + this.webView + "-" + this.webView.canGoBack();
        if (this.backPressIntercept) {
            this.evaluateJs("onBackPressed");
            return true;
        } else if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void onShouldOverrideUrl(String url) {
        appendStepWithTime("shouldOverrideUrlLoading-" + url);
    }

    public void onPageCreated(String url) {
        appendStepWithTime("onCreate-" + url);
    }

    public void onPageStarted(String url) {
        appendStepWithTime("onPageStarted-" + url);
    }

    public void onPageFinished(String url) {
        appendStepWithTime("onPageFinished-" + url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity != null && !activity.isFinishing() && requestCode != 100) {
            activity.setResult(resultCode, data);
        }

        this.reportActivityResult(requestCode, resultCode);
    }

    @JavascriptInterface
    public void goBack() {
        if (activity == null) {
            return;
        }
        this.getMainHandler().post(new Runnable() {
            public void run() {
                ImageSaveController.this.goBackInternal();
            }
        });
    }

    private void goBackInternal() {
        String st = "" + this.webView.canGoBack();
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.finishPage();
        }
    }

    @JavascriptInterface
    public void goCreditFunc(final String str) {
        if (activity == null) {
            return;
        }
        this.currentAction = "goCreditFunc";
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Map map = JsonUtil2.parseJson(str);
                    if (map == null) {
                        return;
                    }
                    ImageSaveController.this.symbol = "" + map.get("symbol");
                    ImageSaveController.this.jsToken = "" + map.get("jsToken");
                    try {
                        ImageSaveController.this.resultCode = Integer.parseInt("" + map.get("result"));
                    } catch (Exception e) {

                    }

                    if (TextUtils.equals(ImageSaveController.this.symbol, "backPressIntercept")) {
                        ImageSaveController.this.interceptFunc = "" + map.get("funcName");
                        return;
                    }
                    Intent intent = new Intent((Context) ImageSaveController.this.activity, MzqJtrwWebActivity.class);
                    intent.putExtra("url", "" + map.get("url"));
                    ImageSaveController.this.activity.startActivityForResult(intent, ImageSaveController.this.resultCode);
                } catch (Exception e2) {
                }
            }
        });
    }

    @JavascriptInterface
    public void qrScan(String params) {
    }

    @JavascriptInterface
    public void closeTaskHelper() {
        if (this.activity == null) {
            return;
        }
        Intent taskHelperIntent = new Intent(this.activity, ScreenShotHelperService.class);
        activity.stopService(taskHelperIntent);
    }

    @JavascriptInterface
    public int openTaskHelper(final String taskInfo) {
        if (this.activity == null) {
            return 2;
        }
        if (activity.isFinishing()) {
            return 3;
        }
        if (!PermissionManager.getInstance().hasPermission(this.activity.getApplicationContext(), new OverlayPermissionHelper())) {
            return 1;
        }
        Intent mScreenShotIntent = new Intent(this.activity, ScreenShotHelperService.class);
        mScreenShotIntent.putExtra("title", taskInfo);
        activity.startService(mScreenShotIntent);
        return 0;
    }

    @JavascriptInterface
    public boolean goAppSettingDetials(String packageName) {
        try {
            Context context = activity.getApplicationContext();
            if (AppUtils2.isValidValue(packageName)) {
                Intent localIntent = new Intent();
                localIntent.addFlags(268435456);
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", packageName, null));
                context.startActivity(localIntent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public void goSystemSetingForAction(final String permissionAction) {
        if (TextUtils.isEmpty(permissionAction) || this.activity == null || activity.isFinishing()) {
            return;
        }
        this.getMainHandler().post(new Runnable() {
            public void run() {
                Context context = ImageSaveController.this.activity;
                try {
                    Intent intent = new Intent(permissionAction);
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Intent localIntent = new Intent("android.settings.SETTINGS");
                        localIntent.setFlags(268435456);
                        context.startActivity(localIntent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    @JavascriptInterface
    public void goSystemSetting(final String applicationName) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (AppUtils2.isValidValue(applicationName)) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            Activity activity2 = ImageSaveController.this.activity;
            OverlayPermissionChecker checker = permissionManager.findChecker(applicationName);
            if (checker != null) {
                checker.openSettings(activity2);
            }
        } else {
            AppUtils2.openSystemSettings(this.activity);
        }
    }

    @JavascriptInterface
    public void goSetFloatPermission(String callback) {
        if (activity == null) {
            return;
        }
        this.currentAction = "goSetFloatPermission";
        this.interceptFunc = callback;
        PermissionManager.getInstance().requestPermission(activity, new OverlayPermissionHelper(), null);
    }

    @JavascriptInterface
    public void setBackPressIntercept(boolean ok) {
        this.backPressIntercept = ok;
    }

    public synchronized void sendCallback(String str) {
        if (this.webView != null && !TextUtils.isEmpty(str)) {
            if (this.activity == null) {
                return;
            }
            final String temp = "" + str;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= 19) {
                        ImageSaveController.this.webView.evaluateJavascript("(function(){callBackJava(" + JSONObject.quote(temp) + ")})()");
                    } else {
                        ImageSaveController.this.webView.loadUrl("javascript:(function(){callBackJava(" + JSONObject.quote(temp) + ")})()");
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void refresh() {
        if (this.webView != null && this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    ImageSaveController.this.webView.reload();
                }
            });
        }
    }

    @JavascriptInterface
    public void openQQLinkMan(String openid) {
        final String openid2 = openid;
        getMainHandler().post(new Runnable() {
            public void run() {
                ImageSaveController.this.openQqChat(openid2);
            }
        });
    }

    @JavascriptInterface
    public void openQQGroup(String key) {
        final String key2 = key;
        getMainHandler().post(new Runnable() {
            public void run() {
                ImageSaveController.this.joinQqGroup(key2);
            }
        });
    }

    @JavascriptInterface
    public void startPage(String url) {
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent(this.activity, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + url);
        activity.startActivityForResult(intent, 0);
        appendStepWithTime("startPage-" + url);
    }

    @JavascriptInterface
    public void browser(String url) {
        try {
            if (this.activity != null) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(url));
                activity.startActivity(localIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void finishMe() {
        if (activity != null) {
            this.activity.finish();
        }
    }

    @JavascriptInterface
    public void finishPage() {
        if (activity != null) {
            this.activity.finish();
        }
    }

    @JavascriptInterface
    public void startPage(String url, int requesId) {
        if (this.activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(this.activity, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + url);
        activity.startActivityForResult(intent, requesId);
    }

    @JavascriptInterface
    public void finishMeRecode(final int result) {
        if (activity != null) {
            activity.setResult(result);
            activity.finish();
        }
    }

    @JavascriptInterface
    public void getAppInfo(String str) {
        if (this.activity == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            String paramName = json.optString("paramName");
            String jsToken = json.optString("jsToken");
            if (TextUtils.isEmpty(paramName)) {
                return;
            }
            char c = 65535;
            int hashCode = paramName.hashCode();
            if (hashCode != -794273169) {
                if (hashCode == -266803431 && paramName.equals("userInfo")) {
                    c = 0;
                }
            } else if (paramName.equals("appInfo")) {
                c = 1;
            }
            if (c != 0) {
                if (c == 1) {
                    DeviceInfo2.buildDeviceInfoJson(this.activity);
                }
            } else {
                JSONObject result = new JSONObject();
                if (TextUtils.isEmpty(jsToken)) {
                    jsToken = "";
                }
                result.put("jsToken", jsToken);
                JSONObject userInfo = new JSONObject();
                userInfo.put("userId", SdkPreferences.getInstance().getThirdUserId(activity.getApplicationContext()));
                userInfo.put("appId", SdkPreferences.getInstance().getAppId(activity.getApplicationContext()));
                userInfo.put("userId", SdkPreferences.getInstance().getThirdUserId(activity.getApplicationContext()));
                result.put("result", userInfo);
                sendCallback(result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportActivityResult(int requestCode, int resultCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("requestCode", requestCode);
            result.put("resultCode", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.invokeJs("onActivityResult", result.toString());
    }

    @JavascriptInterface
    public String getWebUrl() {
        return WebUrlHolder.currentUrl;
    }

    @JavascriptInterface
    public void setCurrentWebUrl(String url) {
        WebUrlHolder.currentUrl = url;
    }

    @JavascriptInterface
    public String getUserInfo() {
        if (this.activity == null) {
            return "";
        }
        return this.activity.getSharedPreferences("hnmzqjtrwtasksdk", 0).getString("mzq_task_info", null);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String packageName, int miao) {
        return startMonitorService(taskId, packageName, miao, null);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String packageName, int miao, String title) {
        return startMonitorService(taskId, packageName, miao, title, 0L);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String packageName, int miao, String title, long timeOut) {
        return startMonitorService(taskId, packageName, miao, title, timeOut, true, null, true);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String packageName, int miao, String title, long timeOut, String finishTitle) {
        return startMonitorService(taskId, packageName, miao, title, timeOut, true, finishTitle, true);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String packageName, int miao, String title, long timeOut, boolean showFloatWindowFlag, String finishTitle) {
        return startMonitorService(taskId, packageName, miao, title, timeOut, showFloatWindowFlag, finishTitle, true);
    }

    @JavascriptInterface
    public int startMonitorService(String taskId, String packageName, int miao, String title, long timeOut, boolean showFloatWindowFlag, String finishTitle, boolean tryRecode) {
        appendStepWithTime("startMonitorService-" + taskId + "-" + packageName + "-" + miao + "-" + title + "-" + timeOut + "-" + showFloatWindowFlag + "-" + finishTitle);
        if (this.activity == null) {
            return 7;
        } else if (!AppUtils2.isValidValue(taskId)) {
            return 3;
        } else if (!AppUtils2.isValidValue(packageName)) {
            return 4;
        } else if (miao <= 0) {
            return 5;
        } else if (!PermissionManager.getInstance().hasPermission(this.activity, new AdTargetImpl())) {
            return 2;
        } else {
            try {
                Intent intent = new Intent(this.activity, AppMonitorService.class);
                intent.putExtra("taskid", taskId);
                intent.putExtra("packagename", packageName);
                intent.putExtra("time", miao);
                intent.putExtra("title", title);
                intent.putExtra("finishTitle", finishTitle);
                intent.putExtra("timeOut", timeOut);
                intent.putExtra("showFloat", showFloatWindowFlag);
                intent.putExtra("tryReocde", tryRecode);
                activity.bindService(intent, serviceConnection, 1);
                appendStepWithTime("startMonitorService-ok");
                return 0;
            } catch (Exception e) {
                appendStepWithTime("startMonitorService-" + e.getMessage());
                e.printStackTrace();
                return 6;
            }
        }
    }

    @JavascriptInterface
    public int startCountDownService(String taskId, int miao, String title) {
        return startCountDownService(taskId, miao, title, 0L);
    }

    @JavascriptInterface
    public int startCountDownService(String taskId, int miao, String title, long timeOut) {
        return startCountDownService(taskId, miao, title, timeOut, true);
    }

    @JavascriptInterface
    public int startCountDownService(String taskId, int miao, String title, long timeOut, boolean showFloat) {
        appendStepWithTime("startCountDownService-" + taskId + "-" + miao + "-" + title + "-" + timeOut + "-" + showFloat);
        if (this.activity == null) {
            return 7;
        } else if (!AppUtils2.isValidValue(taskId)) {
            return 3;
        } else if (miao <= 0) {
            return 5;
        } else {
            try {
                Intent intent = new Intent(this.activity, AppMonitorService.class);
                intent.putExtra("taskid", taskId);
                intent.putExtra("time", miao);
                intent.putExtra("title", title);
                intent.putExtra("timeOut", timeOut);
                intent.putExtra("showFloat", showFloat);
                activity.bindService(intent, serviceConnection, 1);
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 6;
            }
        }
    }

    @JavascriptInterface
    public void stopMonitorService() {
        if (this.activity != null && this.serviceConnection != null && serviceBound) {
            this.activity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @JavascriptInterface
    public String checkDrainageTaskStatus(String taskId) {
        return checkTaskStatus(taskId);
    }

    @JavascriptInterface
    public String checkTaskStatus(String taskId) {
        AppMonitorService.LocalBinder binder = this.monitorBinder;
        if (binder != null) {
            TaskStatusBean result = new TaskStatusBean();
            AppMonitorService service = binder.getService();
            if (service.monitorController == null) {
                result.serviceStatus = 2;
                result.msg = "mIAppMonitorPresent=null";
            } else if (AppUtils2.isValidValue(taskId)) {
                if (!taskId.equals(service.taskId)) {
                    result.serviceStatus = 2;
                    result.msg = "任务id与当前监控id不一致:当前任务id=" + taskId + "--监控的任务id=" + service.taskId;
                } else {
                    TaskFloatWindow floatWindow = service.floatWindow;
                    boolean clicked = floatWindow != null ? floatWindow.returnedToApp : false;
                    MonitorController controller = service.monitorController;
                    result.taskTime = controller.taskTime;
                    result.offlineTime = controller.offlineTime;
                    result.isClick = clicked;
                    result.serviceStatus = 1;
                    result.totalTime = controller.totalTime;
                    result.msg = "监控服务正常";
                }
            } else {
                result.serviceStatus = 2;
                result.msg = "taskId=null";
            }
            return JsonUtil2.objectToJson(result);
        }
        TaskStatusBean result = new TaskStatusBean();
        result.serviceStatus = 3;
        result.msg = "监控服务未绑定";
        return JsonUtil2.objectToJson(result);
    }

    @JavascriptInterface
    public String checkAliPaySdk() {
        Activity activity = this.activity;
        String checkResult = DeviceInfo2.aliPaySdkStatus;
        if (checkResult == null) {
            JSONObject object = new JSONObject();
            int status;
            String msg;
            // instantiate the Alipay PayTask by reflection to see whether the SDK is bundled
            try {
                Class.forName("com.alipay.sdk.app.PayTask").getConstructor(Activity.class).newInstance(activity);
                status = 1;
                msg = "success";
            } catch (IllegalAccessException e) {
                status = 2;
                msg = e.getMessage() + "";
            } catch (InstantiationException e) {
                status = 3;
                msg = e.getMessage() + "";
            } catch (InvocationTargetException e) {
                status = 4;
                msg = e.getMessage() + "";
            } catch (NoSuchMethodException e) {
                status = 5;
                msg = "" + e.getMessage();
            } catch (ClassNotFoundException e) {
                status = 6;
                msg = "" + e.getMessage();
            } catch (NullPointerException e) {
                status = 7;
                msg = "" + e.getMessage();
            }
            try {
                object.put("status", status);
            } catch (Exception e) {
            }
            try {
                object.put("msg", msg);
            } catch (Exception e) {
            }
            checkResult = object.toString();
            DeviceInfo2.aliPaySdkStatus = checkResult;
        }
        return checkResult;
    }

    @JavascriptInterface
    public String getClipContent() {
        if (this.activity == null) {
            return "";
        }
        String content = "";
        ClipboardManager cmb = (ClipboardManager) this.activity.getSystemService("clipboard");
        if (cmb != null && cmb.hasPrimaryClip() && cmb.getPrimaryClipDescription().hasMimeType("text/plain")) {
            CharSequence temp = cmb.getPrimaryClip().getItemAt(0).getText();
            if (temp != null) {
                content = temp.toString();
            }
        }
        return content;
    }

    @JavascriptInterface
    public void copyToClipboard(String text) {
        if (this.activity == null) {
            return;
        }
        DeviceInfo2.copyToClipboard(this.activity.getApplicationContext(), text);
    }

    @JavascriptInterface
    public void showToast(String message) {
        showToastOnUi(message);
    }

    private void showToastOnUi(final String message) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    AppUtils2.showMessage(ImageSaveController.this.activity.getApplicationContext(), message);
                }
            });
        }
    }

    @JavascriptInterface
    public void putString(String key, String value) {
        if (this.activity == null) {
            return;
        }
        SharedPrefsUtil.putString(this.activity.getApplicationContext(), key, value);
    }

    @JavascriptInterface
    public void putBoolean(String key, boolean value) {
        if (this.activity == null) {
            return;
        }
        android.content.SharedPreferences.Editor editor = this.activity.getApplicationContext().getSharedPreferences("hnmzqjtrwtasksdk", 0).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @JavascriptInterface
    public void putInt(String key, int value) {
        if (this.activity == null) {
            return;
        }
        android.content.SharedPreferences.Editor editor = this.activity.getApplicationContext().getSharedPreferences("hnmzqjtrwtasksdk", 0).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @JavascriptInterface
    public int getInt(String key) {
        if (this.activity == null) {
            return 0;
        }
        return this.activity.getApplicationContext().getSharedPreferences("hnmzqjtrwtasksdk", 0).getInt(key, 0);
    }

    @JavascriptInterface
    public boolean getBoolean(String key) {
        if (this.activity == null) {
            return false;
        }
        return this.activity.getApplicationContext().getSharedPreferences("hnmzqjtrwtasksdk", 0).getBoolean(key, false);
    }

    @JavascriptInterface
    public void reportError(String userId, String content) {
        if (this.activity == null) {
            return;
        }
        AppUtils2.reportCrash(this.activity.getApplicationContext(), userId, content);
    }

    @JavascriptInterface
    public void deleteApp(String packageName) {
        if (this.activity == null) {
            return;
        }
        Context context = this.activity.getApplicationContext();
        try {
            Intent paramIntent = new Intent("android.intent.action.DELETE", Uri.parse("package:" + packageName));
            paramIntent.addFlags(268435456);
            context.startActivity(paramIntent);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void requestAppPermission(String permissionCode) {
        requestPermissionWithCallback(permissionCode, null);
    }

    @JavascriptInterface
    public void requestAppPermission(String permissionCode, String callbackMethod) {
        requestPermissionWithCallback(permissionCode, callbackMethod);
    }

    @JavascriptInterface
    public boolean checkAppPermission(String permissionCode) {
        if (this.activity == null) {
            return true;
        }
        PermissionManager permMgr = PermissionManager.getInstance();
        Context context = this.activity.getApplicationContext();
        OverlayPermissionChecker checker = permMgr.findChecker(permissionCode);
        if (checker != null) {
            return permMgr.hasPermission(context, checker);
        }
        return false;
    }

    @JavascriptInterface
    public String getAllAppList() {
        final ArrayList<ProfileData> list = new ArrayList<>();
        if (this.activity == null) {
            String result = "";
            return result;
        }
        try {
            PackageManager pm = this.activity.getApplicationContext().getPackageManager();
            List<PackageInfo> appList = pm.getInstalledPackages(0);
            for (int i = 0; i < appList.size(); i++) {
                PackageInfo pi = appList.get(i);
                ProfileData profileData = new ProfileData();
                profileData.name = pi.applicationInfo.loadLabel(pm).toString();
                profileData.address = pi.packageName;
                profileData.token = pi.versionName;
                profileData.versionCode = pi.versionCode;
                list.add(profileData);
            }
        } catch (Exception e) {
        }
        String appInfoListToJson = appInfoListToJson(list);
        return appInfoListToJson;
    }

    @JavascriptInterface
    public String getAllSystemAppList() {
        final ArrayList<ProfileData> list = new ArrayList<>();
        if (this.activity == null) {
            String result = "";
            return result;
        }
        try {
            PackageManager pm = this.activity.getApplicationContext().getPackageManager();
            List<PackageInfo> appList = pm.getInstalledPackages(0);
            for (int i = 0; i < appList.size(); i++) {
                PackageInfo pi = appList.get(i);
                ProfileData profileData = new ProfileData();
                profileData.name = pi.applicationInfo.loadLabel(pm).toString();
                profileData.address = pi.packageName;
                profileData.token = pi.versionName;
                profileData.versionCode = pi.versionCode;
                if ((pi.applicationInfo.flags & 1) != 0) {
                    list.add(profileData);
                }
            }
        } catch (Exception e) {
        }
        String appInfoListToJson = appInfoListToJson(list);
        return appInfoListToJson;
    }

    @JavascriptInterface
    public String getAllOtherAppList() {
        final ArrayList<ProfileData> list = new ArrayList<>();
        if (this.activity == null) {
            String result = "";
            return result;
        }
        try {
            PackageManager pm = this.activity.getApplicationContext().getPackageManager();
            List<PackageInfo> appList = pm.getInstalledPackages(0);
            for (int i = 0; i < appList.size(); i++) {
                PackageInfo pi = appList.get(i);
                ProfileData profileData = new ProfileData();
                profileData.name = pi.applicationInfo.loadLabel(pm).toString();
                profileData.address = pi.packageName;
                profileData.token = pi.versionName;
                profileData.versionCode = pi.versionCode;
                if ((pi.applicationInfo.flags & 1) == 0) {
                    list.add(profileData);
                }
            }
        } catch (Exception e) {
        }
        String appInfoListToJson = appInfoListToJson(list);
        return appInfoListToJson;
    }

    @JavascriptInterface
    public void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                AppUtils2.deletePath(this.activity, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public boolean deleteCacheApkFile() {
        if (this.activity == null) {
            return false;
        }
        try {
            AppUtils2.deletePath(this.activity.getApplicationContext(), "mzq_app_tmp");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public boolean deleteApkFile(String apkHash) {
        if (this.activity == null) {
            return false;
        }
        boolean deleted = false;
        Context applicationContext = this.activity.getApplicationContext();
        Map<String, ApkDownloadTask> taskCache = ApkDownloadTask.taskCache;
        Marker2 task;
        ApkDownloadTask cachedTask;
        if (taskCache != null && (cachedTask = taskCache.get(apkHash)) != null) {
            task = cachedTask;
        } else {
            task = ApkDownloadHelper.createDownloadTask(applicationContext, apkHash, 1000);
        }
        ApkDownloadTask apkTask = (ApkDownloadTask) task;
        try {
            File file = apkTask.apkFile;
            if (file != null) {
                file.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    @JavascriptInterface
    public void setActivityResult(final int result) {
        postSetResult(result);
    }

    private void postSetResult(final int result) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ImageSaveController.this.activity == null) {
                    return;
                }
                if (ImageSaveController.this.activity.isFinishing()) {
                    return;
                }
                ImageSaveController.this.activity.setResult(result);
            }
        });
    }

    @JavascriptInterface
    public void openWxScan() {
        openWeChat();
    }

    private void openWeChat() {
        if (this.activity == null) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = ImageSaveController.this.activity.getApplicationContext();
                if (context != null) {
                    try {
                        context = context.getApplicationContext();
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        launchIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                        context.startActivity(launchIntent);
                    } catch (Exception e) {
                        DisplayUtils.openApp(context, "com.tencent.mm");
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void openAPP(final String packageName) {
        if (this.activity != null && !TextUtils.isEmpty(packageName)) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DisplayUtils.openApp(ImageSaveController.this.activity, packageName);
                }
            });
        }
    }

    @JavascriptInterface
    public void openLink(String url) {
        openExternalUrl(url);
        appendStepWithTime("openLink-" + url);
    }

    @JavascriptInterface
    public void openMarketSearch(String appPackage, String goodsPackageName) {
        Context context = this.activity;
        if (context != null) {
            try {
                if (TextUtils.isEmpty(goodsPackageName)) {
                    DisplayUtils.openApp(context, appPackage);
                } else {
                    Intent paramIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=" + goodsPackageName));
                    paramIntent.setPackage("" + appPackage);
                    context.startActivity(paramIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appPackage));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @JavascriptInterface
    public void openAppMarketDetails(String packageName, String marketPackage) {
        if (this.activity == null) {
            return;
        }
        if (!AppUtils2.isValidValue(packageName)) {
            return;
        }
        Context context = this.activity;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        if (AppUtils2.isValidValue(marketPackage)) {
            intent.setPackage("" + marketPackage);
        }
        // fall back to the Play Store web page when no market app can handle the link
        if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null) {
                return;
            }
        }
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getThirdConfigInfo() {
        return SdkPreferences.toJson();
    }

    @JavascriptInterface
    public void payByAli(final String str, final String callbackName) {
        if (this.activity == null || activity.isFinishing()) {
            return;
        }
        PayAuthHelper.pay(this.activity, str, new PayResultCallback() {
            @Override
            public void postPayStart() {
            }

            @Override
            public void postPayError(String errMsg) {
                AliPayInfoH5 alipay = new AliPayInfoH5();
                alipay.setMsg("支付失败");
                alipay.setPayStatus("0");
                alipay.errorCode = errMsg;
                String result = JsonUtil2.objectToJson(alipay);
                ImageSaveController.this.invokeJs(callbackName, result);
            }

            @Override
            public void postPayFinish() {
                AliPayInfoH5 alipay = new AliPayInfoH5();
                alipay.setMsg("支付成功");
                alipay.setPayStatus("1");
                String result = JsonUtil2.objectToJson(alipay);
                ImageSaveController.this.invokeJs(callbackName, result);
            }
        });
    }

    @JavascriptInterface
    public void authByAli(String authInfo, String userInfo) {
        if (this.activity != null && !activity.isFinishing()) {
            PayAuthHelper.auth(this.activity, authInfo, new RewardSource() {
            });
        }
    }

    @JavascriptInterface
    public void downloadApk(String apkHash, String downLoadCallBack) {
        startDownload(downLoadCallBack, apkHash);
    }

    private void startDownload(String downLoadCallBack, String apkHash) {
        if (!TextUtils.isEmpty(apkHash)) {
            prepareDownload(downLoadCallBack, apkHash);
            if (this.downloadTask != null) {
                if ("RUNNING".equals(((ApkDownloadTask) this.downloadTask).getStatus())) {
                    ((ApkDownloadTask) this.downloadTask).cancel();
                } else {
                    ((ApkDownloadTask) this.downloadTask).start();
                }
            } else {
                ((ApkDownloadTask) this.downloadTask).start();
            }
        }
    }

    @JavascriptInterface
    public void downloadStop() {
        cancelDownload();
    }

    private void cancelDownload() {
        if (this.downloadTask != null) {
            ((ApkDownloadTask) this.downloadTask).cancel();
        }
    }

    @JavascriptInterface
    public String getDownloadStatus(String apkHashCode) {
        String status = computeDownloadStatus(null, apkHashCode);
        return status;
    }

    private String computeDownloadStatus(String callbackUrl, String apkHashCode) {
        if (TextUtils.isEmpty(apkHashCode)) {
            return "0";
        }
        prepareDownload(callbackUrl, apkHashCode);
        if (this.downloadTask == null || this.downloadStatus == null) {
            return "0";
        }
        if ("RUNNING".equals(((ApkDownloadTask) this.downloadTask).getStatus())) {
            this.downloadStatus.setStatus("1");
        } else if ("IDLE".equals(((ApkDownloadTask) this.downloadTask).getStatus())) {
            this.downloadStatus.setStatus("3");
        } else if ("COMPLETED".equals(((ApkDownloadTask) this.downloadTask).getStatus())) {
            this.downloadStatus.setStatus("2");
        } else {
            this.downloadStatus.setStatus("0");
        }
        return this.downloadStatus.getStatus();
    }

    @JavascriptInterface
    public void installApk(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (this.downloadTask != null) {
            ApkDownloadTask task = (ApkDownloadTask) this.downloadTask;
            if (!TextUtils.isEmpty(task.saveDir + task.fileName)) {
                final Context context = this.activity.getApplicationContext();
                String path = task.saveDir + task.fileName;
                try {
                    File apkTmp = new File(path);
                    Intent localIntent = new Intent("android.intent.action.VIEW");
                    localIntent.addFlags(268435456);
                    Uri localUri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        String str = ".mzqTask.fileProvider";
                        String fileProvider = context.getPackageName() + str;
                        localUri = FileProvider.getUriForFile(context, fileProvider, apkTmp);
                        int flags = 1;
                        localIntent.addFlags(flags);
                    } else {
                        localUri = Uri.fromFile(apkTmp);
                    }
                    localIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
                    context.startActivity(localIntent);
                } catch (Exception e) {
                }
            }
        }
    }

    private void prepareDownload(String downLoadCallBack, String apkHash) {

        if (this.activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(downLoadCallBack)) {
            this.downloadCallback = downLoadCallBack;
        }
        if (!TextUtils.isEmpty(apkHash)) {
            if (!apkHash.equals(this.currentApkKey) || this.downloadTask == null) {
                this.downloadStatus = new DownloadStatusH5();
                this.currentApkKey = apkHash;
                Context applicationContext = this.activity.getApplicationContext();
                Map<String, ApkDownloadTask> taskCache = ApkDownloadTask.taskCache;
                Marker2 task;
                ApkDownloadTask cachedTask;
                if (taskCache != null && (cachedTask = taskCache.get(apkHash)) != null) {
                    task = cachedTask;
                } else {
                    task = ApkDownloadHelper.createDownloadTask(applicationContext, apkHash, 1000);
                }
                DownloadListener2 listener = new ApkDownloadListener(this);
                ApkDownloadTask apkDownloadTask = (ApkDownloadTask) task;
                if (apkDownloadTask.worker == null) {
                    apkDownloadTask.worker = apkDownloadTask.new Worker();
                }
                apkDownloadTask.listener = listener;
                apkDownloadTask.progressListener = listener;
                this.downloadTask = apkDownloadTask;
            }
        }
    }

    @JavascriptInterface
    public String checkApkListExist(String packageNameListJson) {
        if (this.activity == null) {
            return "";
        }
        if (this.activity.isFinishing()) {
            return "";
        }
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray(packageNameListJson);
            ArrayList<String> packageNameList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                packageNameList.add(jsonArray.optString(i));
            }
            Activity activity = ImageSaveController.this.activity;
            if (packageNameList.size() > 0) {
                JSONArray jsonArray1 = new JSONArray();
                for (int i2 = 0; i2 < packageNameList.size(); i2++) {
                    if (DisplayUtils.isAppInstalled(activity, packageNameList.get(i2))) {
                        jsonArray1.put(packageNameList.get(i2));
                    }
                }
                result = jsonArray1.toString();
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String getMarketPackageNameForList(String packageNameListJson) {
        if (this.activity == null) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray(packageNameListJson);
            ArrayList<String> packageNameList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                packageNameList.add(jsonArray.optString(i));
            }
            Context context = this.activity.getApplicationContext();
            if (packageNameList.size() > 0) {
                for (int i2 = 0; i2 < packageNameList.size(); i2++) {
                    if (DisplayUtils.isAppInstalled(context, packageNameList.get(i2))) {
                        return packageNameList.get(i2);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public int checkApkExist(String packageName) {
        if (this.activity == null) {
            return 2;
        }
        if (TextUtils.isEmpty(packageName) || "null".equals(packageName)) {
            return 2;
        }
        if (DisplayUtils.isAppInstalled(this.activity.getApplicationContext(), packageName)) {
            return 1;
        }
        return 0;
    }

    @JavascriptInterface
    public String getAppRuningTime(String packageName, long timeStamp) {
        return findRunningTime(packageName, timeStamp);
    }

    private String findRunningTime(String packageName, long timeStamp) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            List<FileInfo> infoList = DisplayUtils.getUsageStats(this.activity.getApplicationContext(), timeStamp);
            for (int i = 0; i < infoList.size(); i++) {
                if (packageName.equals(infoList.get(i).path)) {
                    return JsonUtil2.objectToJson((FileInfo) infoList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public String getAppUseStatus(long timeStamp) {
        List<FileInfo> appUseList = DisplayUtils.getUsageStats(this.activity.getApplicationContext(), timeStamp);
        if (appUseList.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (FileInfo fileInfo : appUseList) {
                    if (fileInfo.lastModified > 0 || fileInfo.fileSize > 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("packageName", fileInfo.path);
                        jsonObject.put("lastRuningTime", fileInfo.lastModified);
                        jsonObject.put("totalTime", fileInfo.fileSize);
                        jsonArray.put(jsonObject);
                    }
                }
                return jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @JavascriptInterface
    public void preferenceAction(final String json) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    PreferenceBean preferenceBean = (PreferenceBean) JsonUtil2.fromMap(JsonUtil2.parseJson(json), PreferenceBean.class);
                    if (preferenceBean == null) {
                        return;
                    }
                    char c = 65535;
                    String action = preferenceBean.getAction();
                    String key = preferenceBean.getKey();
                    String jsToken = preferenceBean.getJsToken();
                    int hashCode = action.hashCode();
                    if (hashCode != 48) {
                        if (hashCode == 49 && action.equals("1")) {
                            c = 1;
                        }
                    } else if (action.equals("0")) {
                        c = 0;
                    }
                    if (c != 0) {
                        if (c == 1) {
                            String result3 = SharedPrefsUtil.getString2(ImageSaveController.this.activity.getApplicationContext(), key, "");
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("jsToken", TextUtils.isEmpty(jsToken) ? "" : jsToken);
                            JSONObject json2 = new JSONObject();
                            json2.put("key", key);
                            json2.put("value", result3);
                            json2.put("action", action);
                            resultJson.put("result", json2);
                            ImageSaveController.this.sendCallback(resultJson.toString());
                        }
                    } else {
                        String thevalue = preferenceBean.getValue();
                        android.content.SharedPreferences preference = ImageSaveController.this.activity.getApplicationContext().getSharedPreferences("hnmzqjtrwtasksdk", 0);
                        android.content.SharedPreferences.Editor editor = preference.edit();
                        editor.putString(key, thevalue);
                        editor.commit();
                        JSONObject json3 = new JSONObject();
                        json3.put("jsToken", TextUtils.isEmpty(jsToken) ? "" : jsToken);
                        JSONObject json22 = new JSONObject();
                        json22.put("key", key);
                        json22.put("value", thevalue);
                        json22.put("action", action);
                        json3.put("result", json22);
                        ImageSaveController.this.sendCallback(json3.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        String deviceinfo = DeviceInfo2.buildDeviceInfoJson(this.activity);
        return deviceinfo;
    }

    @JavascriptInterface
    public String getDeviceInfoSimple() {
        String deviceinfo = DeviceInfo2.buildHostInfoJson(this.activity);
        return deviceinfo;
    }

    @JavascriptInterface
    public String getDeviceInfo(String key) {
        Context context = this.activity;
        String result = "";
        if (context != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                switch (key) {
                    case "oaId":
                        return SdkPreferences.getInstance().getOaid(applicationContext);
                    case "versionCode":
                        result = AppUtils2.getVersionCode(applicationContext) + "";
                        break;
                    case "hostVersionCode":
                        result = DisplayUtils.getHostVersionCode(applicationContext) + "";
                        break;
                    case "cacheOaid":
                        return SdkPreferences.getInstance().getCacheOaId(applicationContext);
                    case "imei1":
                        return DeviceInfo2.getImei1(applicationContext);
                    case "imei2":
                        return DeviceInfo2.getImei2(applicationContext);
                    case "imei":
                        return DisplayUtils.getImei(applicationContext);
                    case "androidId":
                        return DeviceInfo2.getAndroidId(applicationContext);
                    case "sysApiVersion":
                        result = Build.VERSION.SDK_INT + "";
                        break;
                    case "deviceBrand":
                        return Build.BRAND;
                    case "deviceModel":
                        return Build.MODEL;
                    case "netType":
                        result = AppUtils2.getNetworkType(applicationContext) + "";
                        break;
                    case "developModeFlag":
                        result = DeviceInfo2.isAdbEnabled(applicationContext) + "";
                        break;
                    case "simOperatorName":
                        return DeviceInfo2.getSimOperatorName(applicationContext,
                                (TelephonyManager) applicationContext.getSystemService("phone"));
                    case "simState":
                        return AppUtils2.getSimState(applicationContext,
                                (TelephonyManager) applicationContext.getSystemService("phone"));
                    case "width":
                        result = AppUtils2.getScreenSize(applicationContext)[0] + "";
                        break;
                    case "height":
                        result = AppUtils2.getScreenSize(applicationContext)[1] + "";
                        break;
                    case "rootFlag":
                        result = DeviceInfo2.isDeviceRooted() + "";
                        break;
                    case "drmId":
                        result = DeviceInfo2.getDrmId() + "";
                        break;
                    case "simulatorFlag":
                        result = DeviceInfo2.isEmulator() + "";
                        break;
                    case "mzqId":
                        return AppUtils2.getMzqId(context);
                    case "appPackageName":
                        result = applicationContext.getPackageName() + "";
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    @JavascriptInterface
    public String getHostAppInfi() {
        Context context = this.activity;
        if (context != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mzqSdkversionCode", AppUtils2.getVersionCode(context));
                jsonObject.put("mzqSdkversionName", AppUtils2.getVersionName(context));
                jsonObject.put("hostVersionCode", DisplayUtils.getHostVersionCode(context));
                jsonObject.put("hostVersionName", DisplayUtils.getHostVersionName(context));
                jsonObject.put("sysApiVersion", "" + Build.VERSION.SDK_INT);
                jsonObject.put("hostAppName", DisplayUtils.getHostAppName(context));
                String appPackageName = context.getPackageName();
                jsonObject.put("appPackageName", "" + appPackageName);
                jsonObject.put("appMd5Sign", DisplayUtils.getAppMd5Sign(context, appPackageName));
                return jsonObject.toString();
            } catch (Exception e) {
            }
        }
        return "{}";
    }

    @JavascriptInterface
    public boolean checkFloatPermission() {
        if (this.activity == null) {
            return true;
        }
        return PermissionManager.getInstance().hasPermission(this.activity.getApplicationContext(), new OverlayPermissionHelper());
    }

    @JavascriptInterface
    public int getNetType() {
        if (this.activity == null) {
            return 0;
        }
        if (this.activity.isFinishing()) {
            return 0;
        }
        return AppUtils2.getNetworkType(this.activity.getApplicationContext());
    }

    @JavascriptInterface
    public int getSystemBarHeight() {
        if (this.activity == null) {
            return 0;
        }
        if (this.activity.isFinishing()) {
            return 0;
        }
        Context context = this.activity.getApplicationContext();
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        // pixels converted to dp
        return (int) (height / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @JavascriptInterface
    public String getAppTryReocde() {
        String result = "";
        if (this.monitorBinder != null) {
            MonitorController controller = this.monitorBinder.getService().monitorController;
            if (controller != null) {
                MonitorController controllerImpl = controller;
                JSONArray jsonArray = new JSONArray();
                for (AppMonitorRecodeBean monitorRecodeBean : controllerImpl.recordList) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("openAppTime", monitorRecodeBean.openAppTime);
                        jsonObject.put("runTime", monitorRecodeBean.runTime);
                        jsonObject.put("packageName", monitorRecodeBean.packageName);
                        jsonArray.put(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result = jsonArray.toString();
            }
        }
        return result;
    }

    @JavascriptInterface
    public void saveImageForUrl(String url) {
        saveImageForUrl(url, "");
    }

    public Handler getMainHandler() {
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        return this.mainHandler;
    }

    @JavascriptInterface
    public void openSobot(String params) {
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent(this.activity, SobotMainActivity.class);
        intent.putExtra("url", "" + params);
        activity.startActivityForResult(intent, 0);
    }

    @JavascriptInterface
    public void saveImageForUrl(final String url, final String key) {
        if (this.activity != null && !TextUtils.isEmpty(url)) {
            if (this.activity.isFinishing()) {
                return;
            }
            TaskDispatcher.getInstance().submit(this.activity.getApplicationContext(), url, new BitmapSaveCallback(this, key));
        }
    }

    @JavascriptInterface
    public void saveImageForBase64(String base64String) {
        saveImageForBase64(base64String, "");
    }

    @JavascriptInterface
    public void saveImageForBase64(final String base64String, final String methodName) {
        try {
            if (this.activity == null) {
                return;
            }
            final Bitmap bitmap = AppUtils2.decodeBase64Bitmap(base64String);
            if (bitmap == null) {
                return;
            }
            AppUtils2.saveImage(this.activity, bitmap, new OnSaveImageListener() {
                @Override
                public void onSaveSuccess(String result) {
                    if (ImageSaveController.this.activity == null) {
                        return;
                    }
                    if (ImageSaveController.this.activity.isFinishing()) {
                        return;
                    }
                    ImageSaveController.this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            AppUtils2.showMessage(ImageSaveController.this.activity.getApplicationContext(), "图片已保存成功");
                        }
                    });
                    ImageSaveController.this.invokeJs(methodName, "1");
                }

                @Override
                public void onSaveFailure(String errMsg) {
                    ImageSaveController.this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            AppUtils2.showMessage(ImageSaveController.this.activity.getApplicationContext(), "图片保存失败");
                        }
                    });
                    ImageSaveController.this.invokeJs(methodName, "" + errMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void saveImageForBase64WxQrCode(String base64String) {
        saveImageForBase64WxQrCode(base64String, "");
    }

    private void openExternalUrl(String url) {
        if (activity == null) {
            return;
        }
        if (!AppUtils2.isValidValue(url)) {
            return;
        }
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(url));
                activity.startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(268435456);
            Context context = activity.getApplicationContext();
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                activity.startActivity(intent);
            }
        } catch (Exception e2) {
        }
    }

    @JavascriptInterface
    public void saveImageForBase64WxQrCode(String base64String, final String methodName) {
        try {
            if (this.activity == null) {
                return;
            }
            final Bitmap bitmap = AppUtils2.decodeBase64Bitmap(base64String);
            if (bitmap == null) {
                return;
            }
            AppUtils2.saveImage(this.activity, bitmap, new OnSaveImageListener() {
                @Override
                public void onSaveSuccess(String result) {
                    ImageSaveController.this.openWeChat();
                    ImageSaveController.this.invokeJs(methodName, "1");
                }

                @Override
                public void onSaveFailure(String errMsg) {
                    ImageSaveController.this.invokeJs(methodName, "" + errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void saveImageOpenApp(String base64String, final String appPackage) {
    }

    @JavascriptInterface
    public void saveImageOpenWxScan(String imageBase64String, final boolean prizeState) {
    }

    @JavascriptInterface
    public void saveImageWxQrCode(String url) {
        saveImageWxQrCode(url, "");
    }

    @JavascriptInterface
    public void saveImageWxQrCode(String url, final String key) {
        if (this.activity != null && !TextUtils.isEmpty(url)) {
            if (this.activity.isFinishing()) {
                return;
            }
            TaskDispatcher.getInstance().submit(this.activity.getApplicationContext(), url, new BitmapRequest.BitmapCallback() {
                @Override
                public void onDecoded(Bitmap bitmap) {
                    if (ImageSaveController.this.activity == null || ImageSaveController.this.activity.isFinishing()) {
                        return;
                    }
                    AppUtils2.saveImage(ImageSaveController.this.activity, bitmap, new OnSaveImageListener() {
                        @Override
                        public void onSaveSuccess(String path) {
                            ImageSaveController.this.openWeChat();
                            ImageSaveController.this.invokeJs(key, "1");
                        }

                        @Override
                        public void onSaveFailure(String errMsg) {
                            ImageSaveController.this.invokeJs(key, "" + errMsg);
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void setStatusBarColor(final String color) {
        if (this.activity == null) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        this.getMainHandler().post(new Runnable() {
            public void run() {
                try {
                    DisplayUtils.setStatusBarColor(ImageSaveController.this.activity, Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void setStatusBarTextColor(final int colorType) {
        if (this.activity == null) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        this.getMainHandler().post(new Runnable() {
            public void run() {
                if (colorType == 0) {
                    if (ImageSaveController.this.activity != null) {
                        DisplayUtils.setStatusBarDarkText(((Activity) new WeakReference(ImageSaveController.this.activity).get()).getWindow(), true);
                    }
                } else if (ImageSaveController.this.activity != null) {
                    DisplayUtils.setStatusBarDarkText(((Activity) new WeakReference(ImageSaveController.this.activity).get()).getWindow(), false);
                }
            }
        });
    }

    @JavascriptInterface
    public void notScreen() {
        if (this.activity == null) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        getMainHandler().post(new Runnable() {
            public void run() {
                Activity finalActivity = ImageSaveController.this.activity;
                try {
                    finalActivity.getWindow().setFlags(8192, 8192);
                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void allowScreen() {
        if (this.activity == null) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        this.getMainHandler().post(new Runnable() {
            public void run() {
                Activity finalActivity = ImageSaveController.this.activity;
                try {
                    finalActivity.getWindow().clearFlags(8192);
                } catch (Exception e) {
                }
            }
        });

    }

    @JavascriptInterface
    public String getString(String key) {
        if (this.activity == null) {
            return "";
        }
        return SharedPrefsUtil.getString2(this.activity.getApplicationContext(), key, "");
    }

    @JavascriptInterface
    public void clearPreferencesCache() {
        if (this.activity == null) {
            return;
        }
        SharedPrefsUtil.clear3(this.activity.getApplicationContext());

    }

    @JavascriptInterface
    public void clearWebCache() {
        if (activity == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        webView.clearWebCache();
    }

    @JavascriptInterface
    public void shareSystemText(String text) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        getMainHandler().post(new Runnable() {
            public void run() {
                ImageSaveController.this.shareText(text);
            }
        });
    }

    private void shareText(String text) {
        Context context = this.activity;
        if (context != null && text != null) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", text);
            context.startActivity(Intent.createChooser(intent, "Choose a channel to share your text..."));
        }
    }

    @JavascriptInterface
    public void shareSystemImageByUrl(String url) {
        if (this.activity == null || TextUtils.isEmpty(url) || this.activity.isFinishing()) {
            return;
        }
        TaskDispatcher.getInstance().submit(this.activity.getApplicationContext(), url, new BitmapRequest.BitmapCallback() {
            @Override
            public void onDecoded(Bitmap bitmap) {
                if (ImageSaveController.this.activity != null && !ImageSaveController.this.activity.isFinishing()) {
                    final Context context = ImageSaveController.this.activity.getApplicationContext();
                    AppUtils2.saveImage(context, bitmap, new OnSaveImageListener() {
                        @Override
                        public void onSaveSuccess(String path) {
                            if (ImageSaveController.this.activity != null && !ImageSaveController.this.activity.isFinishing()) {
                                final String andPath = path;
                                ImageSaveController.this.getMainHandler().post(new Runnable() {
                                    public void run() {
                                        shareSavedFile(andPath);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSaveFailure(String errMsg) {
                            ImageSaveController.this.getMainHandler().post(new Runnable() {
                                public void run() {
                                    showShareFailed();
                                }
                            });
                        }

                        private void showShareFailed() {
                            final String strMsg = "分享失败,图片加载失败";
                            AppUtils2.showMessage(context, strMsg);
                        }

                        private void shareSavedFile(String path) {
                            File savedFile = new File(path);
                            AppUtils2.shareFile(ImageSaveController.this.activity, savedFile);
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void shareSystemImageToWxByBase64(String base64String) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        Bitmap bitmap = AppUtils2.decodeBase64Bitmap(base64String);
        if (bitmap == null) {
            return;
        }
        AppUtils2.saveImage(this.activity, bitmap, new OnSaveImageListener() {
            @Override
            public void onSaveSuccess(String path) {
                if (ImageSaveController.this.activity != null && !ImageSaveController.this.activity.isFinishing()) {
                    final String andPath = path;
                    ImageSaveController.this.getMainHandler().post(new Runnable() {
                        public void run() {
                            shareSavedFile(andPath);
                        }
                    });
                }
            }

            @Override
            public void onSaveFailure(String errMsg) {
                ImageSaveController.this.getMainHandler().post(new Runnable() {
                    public void run() {
                        showShareFailed();
                    }
                });
            }

            private void showShareFailed() {
                final String strMsg = "分享失败,图片加载失败";
                AppUtils2.showMessage(ImageSaveController.this.activity, strMsg);
            }

            private void shareSavedFile(String path) {
                File savedFile = new File(path);
                AppUtils2.shareFile(ImageSaveController.this.activity, savedFile);
            }
        });
    }

    @JavascriptInterface
    public void shareImageToWxByBase64(String base64String) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        Bitmap bitmap = AppUtils2.decodeBase64Bitmap(base64String);
        if (bitmap == null) {
            return;
        }
        AppUtils2.shareImageToWx(this.activity, bitmap);
    }

    @JavascriptInterface
    public void openMarketSearch(String appPackage) {
        if (this.activity == null) {
            return;
        }
        if (!AppUtils2.isValidValue(appPackage)) {
            return;
        }
        try {
            Context context = this.activity.getApplicationContext();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://search?q=" + appPackage));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/search?q=" + appPackage));
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    return;
                }
            }
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareImageToWx(String url) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        TaskDispatcher.getInstance().submit(this.activity.getApplicationContext(), url, new BitmapRequest.BitmapCallback() {
            @Override
            public void onDecoded(Bitmap bitmap) {
                if (ImageSaveController.this.activity != null && !ImageSaveController.this.activity.isFinishing()) {
                    AppUtils2.shareImageToWx(ImageSaveController.this.activity, bitmap);
                }
            }
        });
    }

    @JavascriptInterface
    public void shareImageToCircle(String url, String desc) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        final String str = desc;
        TaskDispatcher.getInstance().submit(this.activity.getApplicationContext(), url, new BitmapRequest.BitmapCallback() {
            @Override
            public void onDecoded(Bitmap bitmap) {
                if (ImageSaveController.this.activity != null && !ImageSaveController.this.activity.isFinishing()) {
                    AppUtils2.shareImageToCircle(ImageSaveController.this.activity, bitmap, str);
                }
            }
        });
    }

    @JavascriptInterface
    public void shareImageToCircleByBase64(String base64Data, String desc) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        Bitmap temp = AppUtils2.decodeBase64Bitmap(base64Data);
        if (temp == null) {
            return;
        }
        AppUtils2.shareImageToCircle(this.activity, temp, desc);
    }

    @JavascriptInterface
    public void toMiniProgram(String miniappId, String faceUrl, String imageUrl) {
        Activity activity2 = this.activity;
        if (activity2 == null) {
            return;
        }
        if (activity2.isFinishing()) {
            return;
        }
        String liveApp = AppUtils2.isValidValue(miniappId) ? miniappId : SdkPreferences.getInstance().getWxAppId(this.activity);
        final String str = faceUrl;
        final String str2 = imageUrl;
        final String str3 = liveApp;
        getMainHandler().post(new Runnable() {
            public void run() {
                ImageSaveController.this.launchMiniProgram(str3, str, str2);
            }
        });
    }

    @JavascriptInterface
    public String getOperateStep() {
        if (operateSteps == null) {
            return "";
        }
        if (operateSteps.buffer == null) {
            return "";
        }
        StringBuffer stringBuffer = operateSteps.buffer;
        return stringBuffer.toString();
    }

    @JavascriptInterface
    public void addOperateStep(String log) {
        appendStep(log);
    }

    @JavascriptInterface
    public void addOperateStepTime(String log) {
        appendStepWithTime(log);
    }

    private void appendStep(String log) {
        if (operateSteps != null && operateSteps.buffer != null) {
            StringBuffer stringBuffer = operateSteps.buffer;
            stringBuffer.append("\n");
            stringBuffer.append(log);
        }
    }

    private void appendStepWithTime(String log) {
        if (operateSteps != null) {
            String time = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            StringBuffer stringBuffer = operateSteps.buffer;
            if (stringBuffer != null) {
                stringBuffer.append("\n");
                stringBuffer.append(time + " " + log);
            }
        }
    }

    private void openQqChat(String qq) {
        String tips = "QQ号不存在，请联系客服!";
        if (!TextUtils.isEmpty(qq)) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                tips = "没有安装qq";
            }
        }
        AppUtils2.showMessage(this.activity, tips);
    }

    private void joinQqGroup(String key) {
        Context context = this.activity;
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils2.showMessage(context, "未安装手Q或安装的版本不支持自动加群");
        }
    }

    private void launchMiniProgram(String originId, String path, String type) {
        MiniProgramManager.getInstance().launch(originId, path, type, activity);
    }

    private void requestPermissionWithCallback(String permissionName, String callbackName) {
        this.permissionCallback = callbackName;
        this.pendingPermission = permissionName;
        if (this.activity == null) {
            return;
        }
        this.getMainHandler().post(new PermissionRequestTask(this, permissionName, callbackName));
    }

    public static Activity getActivity(ImageSaveController controller) {
        return controller.activity;
    }

    public static DownloadStatusH5 getProgressBean(ImageSaveController controller) {
        return controller.downloadStatus;
    }

    public static String getCallbackName(ImageSaveController controller) {
        return controller.downloadCallback;
    }

    static void updatePermissionState(ImageSaveController controller, String callbackName, boolean granted) {
        controller.sendPermissionResult(callbackName, granted);
    }

    static void resetPendingTask(ImageSaveController controller, String callbackName) {
        controller.permissionCallback = callbackName;
    }

    static void clearPendingRequest(ImageSaveController controller, String permission) {
        controller.pendingPermission = permission;
    }

    static void dismissProgress(ImageSaveController controller) {
        // saving an image shows no progress on this page: nothing to dismiss
    }

    private void checkPendingPermission() {
        if (this.activity == null) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(this.permissionCallback) && !TextUtils.isEmpty(this.pendingPermission)) {
            boolean granted = false;
            PermissionManager permMgr = PermissionManager.getInstance();
            Activity activity = ImageSaveController.this.activity;
            OverlayPermissionChecker checker = permMgr.findChecker(this.pendingPermission);
            if (checker != null) {
                granted = permMgr.hasPermission(activity, checker);
            }
            sendPermissionResult(this.permissionCallback, granted);
            this.permissionCallback = null;
            this.pendingPermission = null;
        }
    }

    private void sendPermissionResult(String callback, boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("funcName", callback);
            result.put("permissionStatus", success ? "1" : "0");
            invokeJs(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void invokeJs(final String callbackName, final String content) {
        if (this.activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(callbackName) && !TextUtils.isEmpty(content) && this.webView != null) {
            final String temp = "" + callbackName + "-" + content;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!ImageSaveController.this.activity.isFinishing()) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            if (ImageSaveController.this.webView != null) {
                                ImageSaveController.this.webView.evaluateJavascript("(function(){" + callbackName + "(" + JSONObject.quote(content) + ")})()");
                            }
                        } else if (ImageSaveController.this.webView != null) {
                            ImageSaveController.this.webView.loadUrl("javascript:(function(){" + callbackName + "(" + JSONObject.quote(content) + ")})()");
                        }
                    }
                }
            });
        }
    }

    public synchronized void evaluateJs(final String methName) {
        if (this.activity == null) {
            return;
        }
        if (this.webView == null || TextUtils.isEmpty(methName)) {
            return;
        }
        if (!TextUtils.isEmpty(methName)) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= 19) {
                        ImageSaveController.this.webView.evaluateJavascript("(function(){" + methName + "()})()");
                    } else {
                        ImageSaveController.this.webView.loadUrl("javascript:(function(){" + methName + "()})()");
                    }
                }
            });
        }
    }


    private String appInfoListToJson(List<ProfileData> list) {
        if (list == null) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (ProfileData profileData : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appName", profileData.name);
                jsonObject.put("packageName", profileData.address);
                jsonObject.put("versionName", profileData.token);
                jsonObject.put("versionCode", profileData.versionCode);
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

}
