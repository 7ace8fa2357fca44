/*
 * Bootstraps the SDK in stages that share static state. preInit, in the main process only, stores
 * the app and channel ids, sets up token, config, fragment, notification and database helpers,
 * builds the processor list and queues background work. init, guarded by hasInit, starts
 * analytics, crash reporting, the web engine and the processors' onAppCreate on IO threads, then
 * calls initDevice. On statistics success, initWzSdk checks the black-user level, and login
 * decides whether phone or Wx binding must finish before IWZSDKInitListener.onSuccess. init reads
 * mAppId, mChannelId, processors and ContentConfig values, so preInit must run first.
 */
package com.hz.wzsdk.core.api;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.ActivityLifecycleHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.app.ProcessUtils;
import com.hz.lib.xutil.common.ReflectionUtils;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import sdk.stat.api.InitCallback;
import sdk.stat.api.SdkInit;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.ConfigHolder;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.fragmentation.Fragmentation;
import com.hz.wzsdk.common.fragmentation.helper.ExceptionHandler;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengHelper;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.LiveNotification;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.PatchManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.StateManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.AppDownloadDatabase;
import com.hz.wzsdk.core.download.DownloadManager2;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.receiver.AlarmReceiver;
import com.hz.wzsdk.core.ui.dialog.login.LoginWxDialog;
import com.hz.wzsdk.core.utils.OrientationSensorHelper;
import com.hz.wzsdk.core.web.WebPreloader;
import com.hz.wzsdk.core.web.X5WebInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WZSDK {

    private static Integer channelType;

    /**
     * Filled once by initSDKInitProcessor from manifest meta-data. init calls onAppCreate on each
     * entry, and initWzSdk calls onAppInit on each entry, in list order.
     */
    private static List<SdkInitProcessor> processors;

    /**
     * Latch so Fragmentation.builder().install() runs only once, even if preInit is called again.
     */
    private static boolean hasInitFragmention = false;

    /**
     * 对外开放 DialogApi
     */
    public static DialogApi dialog = DialogApi.getInstance();
    /**
     * 对外开放 LaunchApi
     */
    public static LaunchApi launch = LaunchApi.getInstance();
    /**
     * 对外开放 DataApi
     */
    public static DataApi data = DataApi.getInstance();
    /**
     * 对外开放 UiApi
     */
    public static UiApi ui = UiApi.getInstance();
    /**
     * 与用户信息相关的api
     */
    public static LoginApi login = LoginApi.getInstance();
    /**
     * initDevice resets this to false. It is set to true immediately before every
     * listener.onSuccess call, and set to false on every failure path.
     */
    public static boolean isInitSuccess;
    public static int mAppId;  //后台配置对应的appId
    public static String mChannelId;  //渠道id
    /**
     * Both version constants are also written into TokenManager by preInit.
     */
    public static final String VERSION_NAME = "4.0.6.0";
    public static final int VERSION_CODE = 40060;

    /**
     * Values meant for setSdkType and getSdkType. The stored value goes through ContentConfig.
     */
    public static final int FULL = 1;
    public static final int FLOAT = 2;
    public static final int AD_SDK = 3;

    public @interface SdkType {
    }

    /**
     * Latch for setSdkType. Only the first call stores a type.
     */
    private static boolean setSdkType = false;
    public static boolean isInnerApp = false;

    private static Map<Activity, BaseWindow> windowMap = new HashMap<>();

    /**
     * The body is empty, so calling this has no effect.
     */
    @Deprecated
    public static void attachBaseContext(Context context) {
    }

    public static void preInit(Application application, int appId, String channelId) {
        // In any other process the method returns here. None of the ids, helpers, background tasks
        // or alarms are set up there.
        if (!ProcessUtils.isMainProcess(application)) {
            return;
        }
        LogUtils2.debug("application", "-----application----preInit----:  " + appId);
        // These statics are read later by init, initDevice, initBaseSDK and isRiskChannel. Calling
        // init without this step leaves them at 0 and null.
        mAppId = appId;
        mChannelId = channelId;
        SdkCore.getInstance().preInit(application);
        XUtil.init(application);
        SdkCore.setReportUrl(channelId);
        TokenManager.init();
        // The app id is passed as a string to setChannelId, and the version constants go to the
        // setters as named.
        TokenManager.setChannelId(String.valueOf(appId));

        TokenManager.setCachedIconType(VERSION_CODE);
        TokenManager.setCachedDeviceToken(VERSION_NAME);

        // Must precede init and initBaseSDK, which read ContentConfig.mBaseFinalBean and the SDK
        // type.
        ContentConfig.init(application);
        initFragmentation();
        // The processor list has to exist before init iterates it.
        initSDKInitProcessor(application);
        initLiveNotification(application);
        QuickManager.INSTANCE.getAppChanel();
        DynamicConfigManager.getInstance().init();
        ApiConfig.getInstance().init();
        ContactServiceManager.getInstance().joinGroupSync();

        WebPreloader.getInstance().fetchCacheConfig();
        initDatabase(application);
        // The three steps run in this order on one IO task, off the calling thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                StaticConfigManager.getInstance().loadConfig();
                DownloadManager2.getInstance().init(application);
                PatchManager.getInstance().startPatchQuery();
            }
        });

        addActivityLifeTask();
        // 计时器: the two daily alarms (each sets itself again when it fires)
        AlarmReceiver.scheduleMidnight(application);
        AlarmReceiver.scheduleFiveAm(application);
    }

    /**
     * Database setup is queued in the background, so preInit does not wait for it.
     */
    private static void initDatabase(final Context context) {
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                AppDownloadDatabase.init(context);
            }
        });
    }

    public static void initLiveNotification(Application application) {
        LiveNotification.create(application);
    }

    /**
     * Registered under the key "WZSDK". Every resumed activity triggers a token refresh.
     */
    private static void addActivityLifeTask() {
        XUtil.getActivityLifecycleHelper().addTask("WZSDK", new ActivityLifecycleHelper.ActivityLifeCallback() {
            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onStarted(Activity activity) {

            }

            @Override
            public void onResumed(Activity activity) {
                TokenManager.refreshToken();
            }

            @Override
            public void onPaused(Activity activity) {

            }

            @Override
            public void onStopped(Activity activity) {

            }

            @Override
            public void onDestroyed(Activity activity) {
                // The activity is matched by its fully qualified class name. Only its destruction
                // clears the live notification.
                if (TextUtils.equals("com.hz.sdk.core.provider.TransActivity",activity.getClass().getName())) {
                    LiveNotification.clearNotification();
                }
            }
        });
    }

    /**
     * Maps the flag to Logger priority 0 in debug mode and 10 otherwise.
     */
    public static void setDebug(boolean isDebugMode) {
        Logger.setDebug(isDebugMode);
        if (isDebugMode) {
            Logger.setPriority(0);
        } else {
            Logger.setPriority(10);
        }
    }

    /**
     * Only the first call has an effect. For example, setSdkType(FULL) followed by
     * setSdkType(FLOAT) leaves FULL stored.
     */
    public static void setSdkType(@SdkType int type) {
        if (setSdkType) {
            return;
        }
        setSdkType = true;
        ContentConfig.setWz_sdk_type(type);
    }

    public static void init(Application application) {
        init(application, null);
    }

    public static void init(final Application application, final IWZSDKInitListener listener) {
        Log.d("启动计时", "WZSDK init");
        // These two lines run on every call, including repeats. Everything below runs once until
        // setHasInit(false) clears the guard.
        XUtil.init(application);
        StateManager.getInstance().setLevel(1);

        if (hasInit) return;
        hasInit = true;

        OrientationSensorHelper.readSensorOnce(application);

        WebPreloader.getInstance().prefillPoolWhenIdle();

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Uses the ids stored by preInit and the API key from ContentConfig.
                SdkCore.getInstance().init(application, String.valueOf(mAppId), mChannelId, ContentConfig.mBaseFinalBean.getSzlm_api_key(), true);
            }
        });

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                UmengHelper.init(application);
                // initRangerAppLog queues its own IO task, so AppLog starts from a nested task.
                initRangerAppLog(application, "YOUR_APPLOG_APP_ID", mChannelId);
            }
        });


        // Runs on the calling thread. It needs processors, which preInit builds.
        for (SdkInitProcessor processor : processors) {
            processor.onAppCreate(application);
        }

        // X5 setup runs first, then the WebView data directory check, both on one task.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                X5WebInitializer.initX5(application);
                handleWebviewDir(application);
            }
        });

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The debug and release builds pass different app id strings, and the debug flag
                // goes through as well.
                if (AppUtils.isAppDebug()) {
                    CrashReport.initCrashReport(application, "YOUR_BUGLY_DEBUG_APP_ID", AppUtils.isAppDebug());
                } else {
                    CrashReport.initCrashReport(application, "YOUR_BUGLY_RELEASE_APP_ID", AppUtils.isAppDebug());
                }
            }
        });

        // Called right away, without waiting for the IO tasks queued above.
        initDevice(application, listener);
    }

    /**
     * Clears isInitSuccess and starts the statistics SDK. Only its success callback continues to
     * initWzSdk.
     */
    public static void initDevice(final Application application, final IWZSDKInitListener listener) {
        isInitSuccess = false;
        initBaseSDK(application, mAppId, mChannelId, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("启动计时", "HZStatistic init success");
                initWzSdk(application, listener);
            }

            @Override
            public void onFail(String message) {
                Log.d("启动计时", "HZStatistic init fail : " + message);
                isInitSuccess = false;
                if (listener != null) {
                    // Any message containing "禁止登录" is reduced to exactly that text, so every ban
                    // case reaches the listener in the same form.
                    if (!TextUtils.isEmpty(message) && message.contains("禁止登录")) {
                        listener.onFail("禁止登录");
                    } else {
                         listener.onFail(message);
                    }
                }
            }
        });
    }

    private static void initWzSdk(final Application application, final IWZSDKInitListener listener) {
        Log.d("启动计时", "WZSDK initWzSdk start");
        UserInfoManager.getInstance().refreshUserInfo();
        // The Task receives application and listener as data[0] and data[1], and work reads them
        // back in that order.
        TaskExecutor.getInstance().runOnIo(new Task(application, listener) {
            @Override
            public void work(Object... data) {
                Application application = (Application) data[0];
                final IWZSDKInitListener listener = (IWZSDKInitListener) data[1];
                // A throw from the processors, the chRemark query or the black check reports a
                // failure to the listener. The steps after this block still run.
                try {
                    for (SdkInitProcessor processor : processors) {
                        processor.onAppInit(application);
                    }
                    QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChRemarkCallback() {
                        @Override
                        public void onChRemark(int chRemark) {
                            // chRemark 2 also fetches default segment 1 here; login checks the
                            // same value again.
                            if (2 == chRemark) {
                                FlowPolicyManager.getInstance().fetchDefaultSegment(1);
                            }
                        }
                    });
                    BlackManager.getInstance().checkBlackUser(new BlackManager.BlackCheckCallback() {
                        @Override
                        public void onSuccess(int blackLevel) {
                            // Level 0 goes on to login. Any other level fails with "禁止登录". A
                            // failed check also goes on to login.
                            if (blackLevel == 0) {
                                login(listener);
                            } else {
                                isInitSuccess = false;
                                if (listener != null) listener.onFail("禁止登录");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            login(listener);
                        }
                    });

                } catch (Throwable throwable) {
                    isInitSuccess = false;
                    if (listener != null) {
                        listener.onFail(ResUtils.getString(R.string.hzwz_text_init_failed) + ":" + throwable.getMessage());
                    }
                }

                // Each remaining step has its own try, so a failure in one does not skip the next.
                // SdkInitializer.initSdk is not wrapped and runs last.
                try {
                    ApiConfig.getInstance().refreshPublicKey();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    initJpush(application);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                try {
                    RiskManager.getInstance().init(application);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                try {
                    BlackManager.getInstance().scheduleAntiBrushUpdate();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                SdkInitializer.initSdk(application);
                Log.d("启动计时", "WZSDK initWzSdk end");
            }
        });
    }

    /**
     * Chooses between immediate success, phone binding and Wx binding. For example, with chRemark
     * 1, mobileOpen 1, weixinOpen 0, wxBind 0 and mobile "0", the Wx branch is skipped and
     * bindPhone(listener, false) runs.
     */
    private static void login(final IWZSDKInitListener listener) {
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChRemarkCallback() {
            @Override
            public void onChRemark(int chRemark) {
                // chRemark 2 skips every binding check and reports success.
                if (2 == chRemark) {
                    isInitSuccess = true;
                    if (listener != null) listener.onSuccess();
                } else {
                    final NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
                    // A missing config or app-in section counts as success.
                    if (config != null && config.getAppIn() != null) {
                        final int mobileOpen = config.getAppIn().getIsmobileopen();
                        final int weixinOpen = config.getAppIn().getIsweixinopen();
                        // When both switches are 0, no binding is required.
                        if (mobileOpen == 0 && weixinOpen == 0) {
                            isInitSuccess = true;
                            if (listener != null) listener.onSuccess();
                        } else {
                            // User info is read and binding UI opened on the main thread.
                            TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
                                    if (mineInfo != null) {
                                        // Wx binding is required but missing. Without a phone
                                        // (empty or "0"), phone binding runs first with
                                        // checkWxBind true; otherwise the Wx dialog opens
                                        // directly.
                                        if (mineInfo.getWxBind() != 1 && weixinOpen == 1) {
                                            if (TextUtils.isEmpty(mineInfo.getMobile()) || "0".equals(mineInfo.getMobile())) {
                                                bindPhone(listener, true);
                                            } else {
                                                bindWx(listener);
                                            }
                                        } else if ((TextUtils.isEmpty(mineInfo.getMobile()) || "0".equals(mineInfo.getMobile())) && mobileOpen == 1) {
                                            bindPhone(listener, false);
                                        } else {
                                            isInitSuccess = true;
                                            if (listener != null) listener.onSuccess();
                                        }
                                    } else {
                                        isInitSuccess = true;
                                        if (listener != null) listener.onSuccess();
                                    }
                                }
                            });
                        }
                    } else {
                        isInitSuccess = true;
                        if (listener != null) listener.onSuccess();
                    }
                }
            }
        });
    }
    /**
     * Set by init. setHasInit(false) lets init's guarded part run again.
     */
    private static boolean hasInit = false;

    public static void setHasInit(boolean hasInit) {
        WZSDK.hasInit = hasInit;
    }

    /**
     * Resolves the push registration id and uploads it. The sources are tried in order: the given
     * id, JPushInterface, then the stored "registrationID" preference. The result is written back
     * to preferences before it is uploaded as pushRegisterId.
     */
    public static void postJpushId(final Context context, final String currentRegId) {
        // Both overrides only call CommonObserver, so the upload result is handled there.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Task() {
            @Override
            public void work(Object... data) {
                String registrationId = currentRegId;
                //获取jpush极光
                if (TextUtils.isEmpty(registrationId)) {
                    registrationId = JPushInterface.getRegistrationID(context);
                }
                if (TextUtils.isEmpty(registrationId)) {
                    registrationId = SPUtils.getString("registrationID", registrationId);
                }
                SPUtils.put("registrationID", registrationId);
                LogUtils2.debug("jpush", "registrationID:" + registrationId);

                HashMap<String, Object> params = new HashMap<>();
                params.put("pushRegisterId", registrationId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).uploadPushId(HttpParamsUtils.createBody(params)), observer);
            }
        });
    }

    private static void initJpush(final Application application) {
        JPushInterface.init(application);
        // Sets the alias from TokenManager with sequence 0.
        JPushInterface.setAlias(application, 0, TokenManager.getPushAlias());
        LogUtils2.debug("jpush", "registrationID:" + JPushInterface.getRegistrationID(application));
        // doNext calls postJpushId with null, so the id is looked up at that later point instead
        // of now.
        RxTimerUtils.get().timer(500, new RxTimerUtils.OnRxTimer() {
            @Override
            public void onComplete() {

            }

            @Override
            public void doNext(long time) {
                postJpushId(application, null);
            }
        });
    }

    /**
     * Shows the Wx login dialog over the top activity. Success is reported only from its login
     * success callback.
     */
    private static void bindWx(final IWZSDKInitListener listener) {
        final LoginWxDialog loginDialog = new LoginWxDialog(ActivityTracker.getInstance().getTopActivity(), new LoginWxDialog.LoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
                isInitSuccess = true;
                if (listener != null) listener.onSuccess();
            }
        });
        loginDialog.show();
    }

    private static void bindPhone(final IWZSDKInitListener listener, final boolean checkWxBind) {
        // Opens the "OPERATE_BIND_PHONE" flow with "closeBack". Only a success result carrying
        // that same string continues; the other callbacks do nothing.
        QuickManager.INSTANCE.startWithAndroid(ActivityTracker.getInstance().getTopActivity(), "OPERATE_BIND_PHONE", "closeBack", new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String s) {
                if ("OPERATE_BIND_PHONE".equals(s)) {
                    // After phone binding, user info is fetched again. If Wx is still unbound the
                    // dialog follows; a failed fetch counts as success.
                    if (checkWxBind) {
                        DataApi.getInstance().getUserInfo(new DataApi.OnUserInfoCallback() {
                            @Override
                            public void onUserInfo(MineInfo info) {
                                if (info.getWxBind() != 1) {
                                    bindWx(listener);
                                } else {
                                    isInitSuccess = true;
                                    if (listener != null) listener.onSuccess();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                isInitSuccess = true;
                                if (listener != null) listener.onSuccess();
                            }
                        });
                    } else {
                        isInitSuccess = true;
                        if (listener != null) listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onRewardResult(boolean success) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    // 渠道号以这些前缀开头时视为风险渠道
    public static boolean isRiskChannel() {
        // The device uid is tested first and mChannelId is used only when the uid is empty. For
        // example, an empty uid and a channel "10201abc" return true.
        String realChannelId = TokenManager.getDeviceUid();
        if (TextUtils.isEmpty(realChannelId)) {
            realChannelId = mChannelId;
        }
        // A match on any listed five-digit prefix returns true. The order of the checks does not
        // change the result.
        return realChannelId.startsWith("10150")
                || realChannelId.startsWith("10183")
                || realChannelId.startsWith("10186")
                || realChannelId.startsWith("10188")
                || realChannelId.startsWith("10191")
                || realChannelId.startsWith("10193")
                || realChannelId.startsWith("10194")
                || realChannelId.startsWith("10196")
                || realChannelId.startsWith("10197")
                || realChannelId.startsWith("10199")
                || realChannelId.startsWith("10200")
                || realChannelId.startsWith("10201")
                || realChannelId.startsWith("10202")
                || realChannelId.startsWith("10203")
                || realChannelId.startsWith("10204")
                || realChannelId.startsWith("10205")
                || realChannelId.startsWith("10206")
                || realChannelId.startsWith("10207")
                || realChannelId.startsWith("10208")
                || realChannelId.startsWith("10185")
                ;
    }


    @SuppressLint("WrongConstant")
    public static void initRangerAppLog(final Application context, final String aidLast, final String mChannelId) {
        // 加载配置项
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Load Config
                InitConfig config = new InitConfig(aidLast, mChannelId);
                config.setUriConfig(0);
                config.setLogger((log, throwable) -> Log.d("RangerAppLog", log, throwable));
                config.setEnablePlay(true);
                config.setAbEnable(true);
                config.setAutoStart(true);

                // Init SDK
                AppLog.init(context, config);

                // The header always carries level 8 and gender "female" as a JSON object.
                HashMap<String, Object> userProfileMap = new HashMap<>();
                userProfileMap.put("level", 8);
                userProfileMap.put("gender", "female");
                AppLog.setHeader(new org.json.JSONObject(userProfileMap));
            }
        });

    }

    /**
     * Init outcome callback. onFail receives "禁止登录", a localized init-failed prefix with the
     * throwable's message, or the statistics SDK's message.
     */
    public interface IWZSDKInitListener {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Reads back what ContentConfig holds, which setSdkType writes on its first call.
     */
    public static int getSdkType() {
        return ContentConfig.getWz_sdk_type();
    }

    /**
     * Copies the SDK type and two base config fields into the TokenManager setters named here. It
     * then starts SdkInit.initFull, whose callback decides the next step.
     */
    private static void initBaseSDK(Application application, int appId, String channelId, InitCallback callback) {
        TokenManager.setPushState(ContentConfig.getWz_sdk_type());
        TokenManager.setLogLevel(ContentConfig.mBaseFinalBean.getWz_sdk_cooperate_type());
        TokenManager.setPlatformType(ContentConfig.mBaseFinalBean.getWz_sdk_version());
        LogUtils2.debug2("HZStatistic init start ");
        SdkInit.initFull(application, appId, channelId, ContentConfig.mBaseFinalBean.getSzlm_api_key(), callback);
    }

    /**
     * Reads meta-data keys for i from 0 to 14: "SDK_INIT_PROCESSOR" for i 0 and
     * "SDK_INIT_PROCESSOR_1" to "_14" after that. Empty keys are skipped, and instances that fail
     * to build are logged and left out. List order follows the key index, and a second call keeps
     * the existing list.
     */
    private static void initSDKInitProcessor(Application application) {
        if(processors!=null){
            return;
        }
        processors = new ArrayList<>();
        for (int i = 0; i < 15; i ++) {
            String aName;
            if (i == 0) {
                aName = "SDK_INIT_PROCESSOR";
            } else {
                aName = "SDK_INIT_PROCESSOR_" + i;
            }
            String typeName = AppUtils.getStringValueInMetaData(aName);
            if (!TextUtils.isEmpty(typeName)) {
                try {
                    SdkInitProcessor processor = (SdkInitProcessor) ReflectionUtils.newInstance(typeName);
                    if (processor != null) {
                        processors.add(processor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private static void initFragmentation() {
        if (hasInitFragmention) {
            return;
        }
        hasInitFragmention = true;
        // Installs Fragmentation with stack view mode 2 and the app's debug flag. The exception
        // handler discards every exception it receives.
        Fragmentation.Builder builder = Fragmentation.builder();
        builder.stackViewMode(2);
        builder.debug(AppUtils.isAppDebug());
        builder.handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception exception) {
            }
        });
        builder.install();
    }

    private static void handleWebviewDir(Application application) {
        // Application.getProcessName and WebView.setDataDirectorySuffix both need API 28.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }

        try {
            Set<String> dirSet = new HashSet<>();
            String dataDir = application.getDataDir().getAbsolutePath();
            String processName = Application.getProcessName();
            String packageName = application.getPackageName();
            // A non-main process gets its own WebView data directory suffix. Only that process's
            // suffixed lock path is a candidate, plus the app_hws_webview path when
            // ConfigHolder.isHuaweiDevice() is true.
            if (!TextUtils.equals(packageName, processName)) {
                if (TextUtils.isEmpty(processName)) {
                    processName = packageName;
                }
                WebView.setDataDirectorySuffix(processName); // 一般设置为进程名
                dirSet.add(dataDir + "/app_webview_" + processName + "/webview_data.lock"); //普通的webview
                if (ConfigHolder.isHuaweiDevice()) {
                    dirSet.add(dataDir + "/app_hws_webview_" + processName + "/webview_data.lock");
                }
            } else { // 主进程
                // In the main process both the plain and the process-suffixed lock paths are
                // candidates.
                dirSet.add(dataDir + "/app_webview/webview_data.lock");
                dirSet.add(dataDir + "/app_webview" + "_" + processName + "/webview_data.lock");
                if (ConfigHolder.isHuaweiDevice()) {
                    dirSet.add(dataDir + "/app_hws_webview" + "/webview_data.lock");
                    dirSet.add(dataDir + "/app_hws_webview" + "_" + processName + "/webview_data.lock");
                }
            }
            // HashSet iteration order is unspecified, so the lock file handled is whichever
            // existing path the set yields first.
            for (String fileStr : dirSet) {
                File file = new File(fileStr);
                if (!file.exists()) { // 文件不存在则跳过
                    continue;
                }
                tryLockOrRecreateFile(file); // 只处理第一个存在的锁文件
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tryLock returns null when another process holds the lock; the file is then deleted and
     * recreated. Any exception, including a lock already held in this process, also deletes an
     * existing file and recreates it. The file handle closes automatically.
     */
    @TargetApi(28)
    private static void tryLockOrRecreateFile(File file) {
        // 先尝试去写该文件，不成功就自行删除重建
        try (RandomAccessFile channelLock = new RandomAccessFile(file, "rw")) {
            FileLock lock = channelLock.getChannel().tryLock(); // 先去实际校验能否对该文件加锁
            if (lock != null) {
                lock.close(); // 释放锁
            } else { // 该文件已经被加锁，则删除重建
                createFile(file, file.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
            createFile(file, file.exists() ? file.delete() : false);
        }
    }

    /**
     * Recreates the file only when the delete succeeded and the path is now free. For example,
     * when delete returns false nothing is created.
     */
    private static void createFile(File file, boolean isFileDeleted) {
        try {
            if (isFileDeleted) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception newEx) {
            newEx.printStackTrace();
        }
    }

}
