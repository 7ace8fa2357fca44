/*
 * Entry points for starting the statistics SDK, where every public overload funnels into
 * initInternal with a fixed pair of feature flags and an app key. initInternal rejects calls from
 * a non-main process, or with a null context, a non-positive appId or an empty channel. It then
 * initialises SdkCore on the calling thread and submits a task that initialises DeviceIdManager.
 * The optional InitCallback receives either an early validation failure or the outcome relayed
 * from the device-id step.
 */
package sdk.stat.api;

import DalreRia.stat.sdk.core.stat.DeviceIdManager;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;

import java.lang.reflect.Method;

/**
 * SDK初始化类
 */
public class SdkInit {

    /**
     * 基础初始化方法，无回调
     *
     * @param context   应用上下文
     * @param appId     应用在平台上的唯一标识
     * @param channelId 渠道标识
     */
    public static void init(Context context, int appId, String channelId) {
        // Runs with both features off, an empty app key and no callback, so any failure goes
        // unreported.
        initWithCallback(context, appId, channelId, null);
    }

    /**
     * Initialisation with the device-id key and a callback (what WZSDK calls): the same as initFull,
     * with both features on.
     */
    public static void init(Context context, int appId, String channelId, String appKey, InitCallback callback) {
        initFull(context, appId, channelId, appKey, callback);
    }

    /**
     * Shared body of all overloads. enableFeature1 goes to both SdkCore and DeviceIdManager, while
     * enableFeature2 only reaches DeviceIdManager. Checks stop at the first failure, and each
     * failure returns before SdkCore is touched.
     */
    private static void initInternal(Context context, int appId, String channelId,
                                     boolean enableFeature1, boolean enableFeature2,
                                     String appKey, InitCallback callback) {
        // Runs before the null-context check: with a null context, getPackageName throws inside
        // isMainProcess, its catch returns true, and the check below still reports the null
        // context.
        if (!isMainProcess(context)) {
            if (callback != null) {
                callback.onFail("init fail, is not Main Process");
            }
            return;
        }

        if (context == null) {
            if (callback != null) callback.onFail("init fail, context is null!");
            return;
        }
        // Zero or negative ids are rejected; a valid id is later passed to SdkCore as its decimal
        // string, e.g. 42 becomes "42".
        if (appId <= 0) {
            if (callback != null) callback.onFail("init fail, appId is null!");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            if (callback != null) callback.onFail("init fail, channelId is null!");
            return;
        }

        SdkCore.getInstance().init(context, appId + "", channelId, appKey, enableFeature1);

        // Local copies captured by the anonymous Task below.
        final boolean finalFeature = enableFeature1;
        final boolean finalSubFeature = enableFeature2;
        final InitCallback finalCallback = callback;

        TaskExecutor.getInstance().runOnIo(new Task() {
            @Override
            public void work(Object... args) {
                try {
                    // Success or failure from the device-id step is relayed to the caller's
                    // callback, when one was given.
                    DeviceIdManager.getInstance().init(finalFeature, finalSubFeature, new DeviceIdManager.InitCallback() {
                        @Override
                        public void onFail(String msg) {
                            if (finalCallback != null) {
                                finalCallback.onFail(msg);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (finalCallback != null) {
                                finalCallback.onSuccess();
                            }
                        }
                    });
                } catch (Throwable e) {
                    if (finalCallback != null) {
                        finalCallback.onFail("stat init fail, errMsg: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Reads the process name reflectively through
     * ActivityThread.currentActivityThread().getProcessName() and compares it to the package name,
     * ignoring case; e.g. package a.b running in process a.b:remote gives false. Any reflection
     * failure counts as the main process.
     */
    private static boolean isMainProcess(Context context) {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object at = method.invoke(null);
            Method of = atClass.getDeclaredMethod("getProcessName");
            of.setAccessible(true);
            String processName = (String) of.invoke(at);
            String packageName = context.getPackageName();
            return packageName.equalsIgnoreCase(processName);
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * 全功能初始化方法，启用所有特性，带初始化回调
     * 与initPartial()区分，此方法启用所有特性
     *
     * @param context    应用上下文
     * @param appId      应用唯一标识
     * @param appKey     应用密钥
     * @param channelId  渠道标识，用于区分不同发布渠道
     * @param callback   初始化完成回调，用于处理成功/失败结果
     */
    public static void initFull(Context context, int appId, String channelId, String appKey, InitCallback callback) {
        initInternal(context, appId, channelId, true, true, appKey, callback);
    }

    /**
     * 带渠道标识的初始化方法，启用所有特性，无回调
     *
     * @param context   应用上下文
     * @param appId     应用唯一标识
     * @param appKey    应用密钥
     * @param channelId 渠道标识
     */
    public static void initWithChannel(Context context, int appId, String channelId, String appKey) {
        initFull(context, appId, channelId, appKey, null);
    }

    /**
     * 带回调的初始化方法，不启用任何特性（enableFeature1=false, enableFeature2=false）
     *
     * @param context   应用上下文
     * @param appId     应用唯一标识
     * @param channelId 渠道标识
     * @param callback  初始化完成回调
     */
    public static void initWithCallback(Context context, int appId, String channelId, InitCallback callback) {
        // Passes an empty app key together with both flags off.
        initInternal(context, appId, channelId, false, false, "", callback);
    }

    /**
     * 部分初始化方法，启用特定特性但不启用另一特性（enableFeature1=false, enableFeature2=true）
     *
     * @param context                应用上下文
     * @param appId                  应用唯一标识
     * @param appKey                 应用密钥
     * @param channelId              渠道标识
     * @param callback               初始化完成回调
     */
    public static void initPartial(Context context, int appId, String channelId, String appKey, InitCallback callback) {
        // Only the second flag is on, so SdkCore starts with enableFeature1=false.
        initInternal(context, appId, channelId, false, true, appKey, callback);
    }
}
