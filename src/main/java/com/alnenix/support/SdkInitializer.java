/*
 * Registers or logs in the SDK user against the gateway and stores the task entry URLs it returns.
 * init reports success at once when a user id is already stored, and skips the request if the
 * matching task type is already marked done. Depending on OS version and a storage or phone-state
 * permission, it then calls startInitAsync directly or after a permission request. startInitAsync
 * marks the task type done and hands requestUserSave to ThreadPoolHelper, which posts a JSON body
 * on NetThreadPool's executor. The static done flags are shared by all instances and are cleared
 * again on failure, so a later init call retries.
 */
package com.alnenix.support;

import app.sdk.core.prefs.SdkPreferences;
import app.sdk.core.json.JsonUtil2;
import app.sdk.core.version.SdkVersion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.telsaria.jtrw.bean.TaskInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer implements SdkInitContract {
    /**
     * Notified directly by init when a user id is already stored, and otherwise by the request
     * callbacks built in requestUserSave.
     */
    public InitListener callback;
    /**
     * Static, so one flag per task type is shared across all instances; type 1 uses this flag and
     * every other type value uses secondaryInitDone.
     */
    public static boolean primaryInitDone = false;     // 主任务初始化是否完成
    public static boolean secondaryInitDone = false;   // 副任务初始化是否完成

    public SdkInitializer(InitListener callback) {
        this.callback = callback;
    }

    /**
     * 异步初始化逻辑
     */
    public final void startInitAsync(Context context, String appId, int type, boolean notifyInitSuccess) {
        // 先设置完成标记
        if (type == 1) {
            // Set before the request runs so a second init call while it is in flight returns
            // early; requestUserSave clears it again when the request fails.
            primaryInitDone = true;
        } else {
            secondaryInitDone = true;
        }
        
        // Moves the request setup off the caller's thread; requestUserSave itself only queues a
        // JsonPostTask on NetThreadPool's executor.
        ThreadPoolHelper.execute(() -> {
            requestUserSave(context, type, notifyInitSuccess, appId);
        });
    }

    /**
     * 初始化
     */
    public void init(Context context, String appId, int type) {
        if (context == null) {
            return;
        }

        boolean needNotifyInitSuccess = true;
        // With a stored user id, success is reported at once and needNotifyInitSuccess becomes
        // false, so the refresh request still runs but reports neither success nor failure to the
        // callback.
        if (AppUtils2.isValidValue(SdkPreferences.getInstance().getUserId(context.getApplicationContext()))) {
            callback.onInitSuccess(appId);
            needNotifyInitSuccess = false;
        }
        
        // 检查是否已经初始化完成过，避免重复请求
        if (1 == type) {
            // Example: two init(ctx, id, 1) calls in a row; the first sets primaryInitDone in
            // startInitAsync, so the second returns here unless the first request has failed in
            // the meantime.
            if (primaryInitDone) {
                return;
            }
        } else {
            if (secondaryInitDone) {
                return;
            }
        }
        
        // 版本检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 安卓10及以上检查写sdcard权限
            PermissionManager.getInstance();
            // On Android 10 and later, every path on this branch ends in startInitAsync: directly
            // when granted, directly for a non-Activity context, and from both permission
            // callbacks.
            boolean hasWritePermission = AppUtils2.hasPermissions(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 如果已经有权限，直接执行（异步）
            if (hasWritePermission) {
                startInitAsync(context.getApplicationContext(), appId, type, needNotifyInitSuccess);
                return;
            }
            
            // requestPermission needs an Activity; with an application or service context, init
            // goes ahead without asking.
            if (!(context instanceof Activity)) {
                startInitAsync(context.getApplicationContext(), appId, type, needNotifyInitSuccess);
                return;
            }
            // Copied into an effectively final local so the anonymous callback can capture it.
            boolean finalNeedNotify = needNotifyInitSuccess;
            // 请求读写sdcard权限
            PermissionManager.getInstance().requestPermission(
                    (Activity) context,
                new PhonePermissionChecker(),
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        if (context == null) {
                            return;
                        }
                        startInitAsync(context.getApplicationContext(), appId, type, finalNeedNotify);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (context == null) {
                            return;
                        }
                        // 即使拒绝权限，也要启动异步初始化
                        startInitAsync(context.getApplicationContext(), appId, type, finalNeedNotify);
                    }
                }
            );
        } else {
            // 安卓10以下检测读手机状态权限
            PermissionManager.getInstance();
            // Below Android 10, READ_PHONE_STATE gates the request: with no Activity, or when the
            // user denies it, only a message is shown and the done flag stays false, so a later
            // init call can try again.
            boolean hasReadPermission = AppUtils2.hasPermissions(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            // 如果已经有权限，直接执行（异步）
            if (hasReadPermission) {
                startInitAsync(context.getApplicationContext(), appId, type, needNotifyInitSuccess);
                return;
            }
            
            if (!(context instanceof Activity)) {
                AppUtils2.showMessage(context, "请打开设备信息权限");
                return;
            }
            boolean finalNeedNotify = needNotifyInitSuccess;
            // 没有读手机状态权限,需要申请该权限
            PermissionManager.getInstance().requestPermission(
                    (Activity) context,
                new PhonePermissionChecker(),
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        if (context == null) {
                            return;
                        }
                        startInitAsync(context.getApplicationContext(), appId, type, finalNeedNotify);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        AppUtils2.showMessage(context, "请打开设备信息权限");
                    }
                }
            );
        }
    }

    /**
     * 用户注册/登录
     */
    private void requestUserSave(Context context, int whichTask, boolean notifyInitSuccess, String appId) {
        Map<String, Object> requestBody = new HashMap<>();
        String url = ApiUrls.buildUrl("/api/gateway/user/save");
        requestBody.put("appId", SdkPreferences.getInstance().getAppId(context));
        requestBody.put("appSecret", SdkPreferences.getInstance().getAppKey(context));
        requestBody.put("thirdUserId", SdkPreferences.getInstance().getThirdUserId(context));
        // Credentials and the third-party user id go in plain fields; userType is 0 for task type
        // 1 and 1 for any other type.
        requestBody.put("userType", (whichTask == 1 ? 0 : 1));
        // Device info JSON is parsed into a map and extended with profile fields; if parsing
        // yields null, the body is sent with no params entry at all.
        Map<String, Object> map = JsonUtil2.parseJson(DeviceInfo2.buildDeviceInfoJson(context));
        if (map != null) {
            map.put("nickName", SdkPreferences.getInstance().getNickName(context));
            map.put("avatarUrl", SdkPreferences.getInstance().getHeadPortrait(context));
            map.put("oaId", SdkPreferences.getInstance().getOaid(context));
            JSONObject jsonObject = new JSONObject();
            for (String key : map.keySet()) {
                Object data = map.get(key);
                try {
                    // A key whose value JSONObject rejects is logged and left out, while the other
                    // keys are kept.
                    jsonObject.put(key, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                // UTF-8 bytes are Base64 encoded with DEFAULT flags, which add line breaks to the
                // output; the "{}" fallback is sent unencoded.
                String encode = Base64.encodeToString(jsonObject.toString().getBytes("UTF-8"), Base64.DEFAULT);
                requestBody.put("params", encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                requestBody.put("params", "{}");
            }
        }

        ResultCallback requestCallback = new ResultCallback() {
            @Override
            public void onStart(int code, String data) {
                Log.d("askdoqnwfoqwf-", code + "-" + data);
                if (callback == null) {
                    return;
                }
                try {
                    // Expects data to be a JSON object whose result string is itself JSON, holding
                    // the user fields and a nested sdkEntryMap JSON string; a parse failure or a
                    // missing sdkEntryMap throws into the catch below.
                    JSONObject entity = new JSONObject(data);
                    String result = entity.optString("result");
                    // The raw result string is cached before parsing, so it stays stored even when
                    // a later step throws.
                    SharedPrefsUtil.putString(context, "mzq_task_info", result);
                    Map<String, Object> mapdata = JsonUtil2.parseJson(result);
                    TaskInfo taskInfo = (TaskInfo) JsonUtil2.fromMap(mapdata, TaskInfo.class);
                    SdkPreferences.getInstance().setUserId(context, taskInfo.id);

                    String sdkEntryMap = new JSONObject(result).optString("sdkEntryMap");
                    JSONObject sdkEntryJSONObject = new JSONObject(sdkEntryMap);
                    String orderUrl = sdkEntryJSONObject.optString("orderUrl");
                    String doTaskUrl = sdkEntryJSONObject.optString("missionUrl");
                    String myOrderUrl = sdkEntryJSONObject.optString("myOrderUrl");
                    String myMissionUrl = sdkEntryJSONObject.optString("myMissionUrl");

                    // Only doTaskUrl is rewritten, and String.replace swaps every match; the other
                    // three URLs are stored as received.
                    if (SdkVersion.version == 3) {
                        // 切换到预览地址
                        doTaskUrl = doTaskUrl.replace("sdk-web.vendor.example", "sdk-preview-web.vendor.example");
                    } else if (SdkVersion.version == 4) {
                        // 切换到预览地址并使用http
                        doTaskUrl = doTaskUrl.replace("sdk-web.vendor.example", "sdk-preview-web.vendor.example");
                        doTaskUrl = doTaskUrl.replace("https", "http");
                    }

                    SdkPreferences.getInstance().setDoTaskUrl(context, doTaskUrl);
                    SdkPreferences.getInstance().setPublicTaskUrl(context, orderUrl);
                    SdkPreferences.getInstance().setMyOrderUrl(context, myOrderUrl);
                    SdkPreferences.getInstance().setMyMissionUrl(context, myMissionUrl);
                    // Success is reported only after all four URLs are stored.
                    if (notifyInitSuccess) {
                        callback.onInitSuccess(appId);
                    }
                    if (whichTask == 1) {
                        primaryInitDone = true;
                    } else {
                        secondaryInitDone = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure clears the task's done flag so the next init call sends the request
                    // again, and reports code 10001 with the raw response appended.
                    if (notifyInitSuccess) {
                        callback.onInitFail(e, "初始化失败200!");
                    }
                    if (whichTask == 1) {
                        primaryInitDone = false;
                    } else {
                        secondaryInitDone = false;
                    }
                    AppUtils2.reportCrash(context, "10001", e.getMessage() + "-" + data);
                }
            }

            @Override
            public void onFinish(int code, String msg, String data) {
                // Handled like a failure: onInitError gets the code, message and data, the done
                // flag is cleared and code 10001 is reported.
                if (notifyInitSuccess) {
                    callback.onInitError(code, msg, data);
                }
                if (whichTask == 1) {
                    primaryInitDone = false;
                } else {
                    secondaryInitDone = false;
                }
                AppUtils2.reportCrash(context, "10001", code + "-" + msg + "-" + data);
            }

            @Override
            public void onError(int code, String msg, String data, Exception e) {
                if (notifyInitSuccess) {
                    callback.onInitFail(e, code + "-" + msg);
                }
                if (whichTask == 1) {
                    primaryInitDone = false;
                } else {
                    secondaryInitDone = false;
                }
                // Reported as 10002, apart from the 10001 used by onStart and onFinish.
                AppUtils2.reportCrash(context, "10002", "code=" + code + "-" + msg + "-" + data);
            }
        };

        JsonPostTask request = new JsonPostTask(url, requestBody, requestCallback);
        ThreadPoolExecutor executor = NetThreadPool.executor;
        // With a null executor the request is dropped: no callback fires and the done flag set by
        // startInitAsync stays true.
        if (executor != null) {
            executor.execute(request);
        }
    }
}
