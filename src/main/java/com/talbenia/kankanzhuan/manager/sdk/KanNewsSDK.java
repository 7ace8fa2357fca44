/*
 * Gives a host app one entry point to set up the news SDK, log a user in against the server, read
 * that user's task figures and open the SDK's H5, search, feedback and withdraw screens. init
 * stores the Application, sets up crash handling, the event bus and the web core, and restores
 * cached channel values from SpUtils before any network call is made. Login runs two requests at
 * once: an app check that saves a token, and a channel fetch that fills the public static channel
 * fields. The static flags checkApp and checkChannel are shared by both requests, and the login
 * listener is told of success only when both are true. Results are delivered through mMainHandler,
 * so init has to run before any other call.
 */
package com.talbenia.kankanzhuan.manager.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.UserRemainderTaskInfo;
import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;
import com.talbenia.kankanzhuan.mvp.controller.CallBackUserTaskInfoListener;
import com.talbenia.kankanzhuan.mvp.controller.KanNewsStartListener;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.talbenia.kankanzhuan.mvp.controller.UserTaskRemainderCallListener;
import com.talbenia.kankanzhuan.mvp.ui.feedback.FeedbackQuestionActivity;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsH5Activity;
import com.talbenia.kankanzhuan.mvp.ui.main.SearchMiddleActivity;
import com.talbenia.kankanzhuan.mvp.ui.withdraw.WithdrawActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.HttpResponse;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

import app.core.sdk.util.crash.CrashHandler;
import kankan.sdk.core.common.lifecycle.AppForegroundMonitor;
import app.kan.sdk.report.ReportClient;
import kankan.sdk.core.common.storage.SpUtils;
import app.core.sdk.util.toast.ToastUtil;
import app.core.sdk.util.common.AppInfo;
import app.core.sdk.util.common.Router;

public class KanNewsSDK {

    public static final int TIME_OUT = 300;
    public static final String SDK_VERSION = "5.3.9";

    public static final String TAG = "KanNewsSDK";



    /**
     * Created lazily by getInstance with no locking, so the banner caches it holds belong to
     * whichever instance that call returned.
     */
    private static KanNewsSDK mInstance;

    /**
     * unit, name, tradeCashSwitch, mainH5Link, cid and newUserFlag are overwritten by every
     * successful getChannel; init restores unit, tradeCashSwitch and mainH5Link from preferences
     * so they hold values before the first fetch returns.
     */
    public static String unit;

    public static String name;

    public static int tradeCashSwitch;

    public static String mainH5Link;
    /**
     * 渠道 ID
     */
    public static String cid;

    /**
     * Counter read by the foreground monitor in init; onBack copies it into sdkTrackBackTime and
     * onFront compares the two.
     */
    public static int sdkTrackTime = 0;

    public static int sdkTrackBackTime = 0;

    public static int newUserFlag;

    /**
     * Banner list cached by getBannerInfo, so later searches skip the request; logout sets it to
     * null.
     */
    private List<BannerTaskList> bannerTaskLists;

    /**
     * First sub-task from getBannerTask, cached so later searches build the intent directly;
     * logout clears it.
     */
    private BannerSubTaskList bannerSubTaskEntity;

    public Intent intent;

    /**
     * Built when the instance is first created, which the entries do before they run init: it
     * takes the process's main looper, which app would give.
     */
    private Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    // 登录成功需要应用校验和渠道信息都完成
    private static boolean[] checkApp = new boolean[]{false};
    /**
     * One-element arrays so the anonymous callbacks can set them. Whichever of the two requests
     * finishes second sees both flags true and fires onSuccess, so the order in which the
     * responses arrive does not matter.
     */
    private static boolean[] checkChannel = new boolean[]{false};

    /**
     * Set in init or lazily in getHandler; the callbacks post through it without a null check, so
     * init must run before login or any data request.
     */
    private static Handler mMainHandler;

    /**
     * appKey and mUserId hold the current credentials; when a field is empty, the getters reload
     * it from preferences.
     */
    private static String appKey;

    private static String mUserId;

    /**
     * Assigned only by the three-argument login, which replaces any earlier listener, and cleared
     * by logout; the two-argument login reuses whatever listener is already here.
     */
    private static LoginCallListener listener;


    /**
     * Assigned by init; nearly every method reads string resources through it, so it must be set
     * first.
     */
    public static Application app;

    public static Context appContext;

    /**
     * Reads the persisted flag, not the newUserFlag field: a stored value of 0 gives true.
     * getNewUserFlay instead tests whether the field equals 1.
     */
    public static boolean IsNewUserFlag() {
        return SpUtils.api(app.getString(R.string.str_sdk_guide_new_user_flag)) == 0;
    }


    /**
     * Fails at once with -102 if either credential is empty. Otherwise it sends the check request
     * and returns checkApp[0] as it stands at send time; the real result arrives later through the
     * listener.
     */
    private static boolean checkApp() {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mUserId)) {
            checkApp[0] = false;
            if (listener != null) {
                listener.onFailed(-102, "appKey或userId为空");
            }
            return checkApp[0];
        }

        HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_check), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
            @Override
            public void success(String response) {
                // An empty response clears both credentials and reports -101. It then falls
                // through to the parse below, which finds no "data" key.
                if (TextUtils.isEmpty(response)) {
                    mUserId = "";
                    appKey = "";
                    checkApp[0] = false;
                    if (listener != null) {
                        mMainHandler.post(() -> listener.onFailed(-101, "请求返回数据为空，请重试"));
                    }
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null && jsonObject.containsKey("data")) {
                        // Persists the token from "data" with the credentials that produced it, so
                        // getToken and later launches can read them back.
                        SpUtils.put(app.getString(R.string.str_preference_token), jsonObject.getString("data"));
                        SpUtils.put(app.getString(R.string.str_preference_key), appKey);
                        SpUtils.put(app.getString(R.string.str_preference_id), mUserId);
                        checkApp[0] = true;
                        if (listener != null && checkApp[0] && checkChannel[0]) {
                            mMainHandler.post(() -> {
                                listener.onSuccess();
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any parse or storage exception counts as a failed check and reports -100.
                    checkApp[0] = false;
                    if (listener != null) {
                        mMainHandler.post(() -> listener.onFailed(-100, "应用校验失败"));
                    }
                }
            }

            @Override
            public void failed(int code, String msg) {
                // A network failure wipes the in-memory credentials, so a later getAppKey or
                // getUserId reloads them from preferences.
                mUserId = "";
                appKey = "";
                checkApp[0] = false;
                if (listener != null) {
                    mMainHandler.post(() -> listener.onFailed(code, msg));
                }
            }
        });
        return checkApp[0];
    }

    /**
     * Channel half of login. It needs the same non-empty credentials as checkApp and reports -102
     * otherwise.
     */
    private static void getChannel() {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mUserId)) {
            if (listener != null) {
                listener.onFailed(-102, "appKey或userId为空");
            }
            return;
        }
        HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_getChannel), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
            @Override
            public void success(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (listener != null) {
                        listener.onFailed(-104, "获取渠道信息失败");
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null && jsonObject.containsKey("data")) {
                        // The flag is set before the fields are read. If tradeCashSwitch or
                        // newUserFlag is missing, unboxing the null Integer throws, and the catch
                        // sets the flag back to false and reports -100.
                        checkChannel[0] = true;
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        unit = dataJson.getString("unit");
                        name = dataJson.getString("name");
                        tradeCashSwitch = dataJson.getInteger("tradeCashSwitch");
                        cid = dataJson.getString("cid");
                        newUserFlag = dataJson.getInteger("newUserFlag");
                        mainH5Link = dataJson.getString("h5Link");
                        // Persisted so that the next init, and IsNewUserFlag, see these values
                        // before a new fetch completes.
                        SpUtils.put(app.getString(R.string.str_sdk_guide_new_user_flag), newUserFlag);
                        SpUtils.put(app.getString(R.string.str_channer_cid), cid);
                        SpUtils.put(app.getString(R.string.str_tradeCashSwitch), tradeCashSwitch);
                        SpUtils.put(app.getString(R.string.str_preference_unit), unit);
                        SpUtils.put(app.getString(R.string.str_main_h5_link), mainH5Link);
                        if (listener != null && checkApp[0] && checkChannel[0]) {
                            mMainHandler.post(() -> listener.onSuccess());
                        }
                    }
                } catch (Exception e) {
                    checkChannel[0] = false;
                    if (listener != null) {
                        mMainHandler.post(() -> listener.onFailed(-100, "获取渠道信息失败"));
                    }
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (listener != null) {
                    // Calls the listener directly rather than posting to mMainHandler, so it runs
                    // on whatever thread HttpClient delivers failures on.
                    listener.onFailed(code, msg);
                }
            }
        });
    }


    /**
     * Returns the token saved by a successful app check, or "" if none has been stored.
     */
    public String getToken() {
        return SpUtils.getString(app.getString(R.string.str_preference_token), "");
    }

    /**
     * Reads the in-memory field, which is 0 until getChannel or setNewUserFlag assigns it.
     */
    public static boolean getNewUserFlay() {
        return newUserFlag == 1;
    }

    /**
     * Order matters here: app and mMainHandler are set before checkApp and getChannel, because
     * their callbacks use both. The flags are reset before the two requests start, so stale
     * success from a previous login cannot fire onSuccess.
     */
    public static void init(Application context) {
        app = context;
        appContext = app.getApplicationContext();
        CrashHandler.getInstance().init(context);
        // Observers stay active whatever their lifecycle state, and the bus clears its data
        // automatically.
        LiveEventBus.config()
                .lifecycleObserverAlwaysActive(true)
                .autoClear(true);

        // The web core settings are applied before initX5Environment so they affect that
        // initialisation; both callbacks are left empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        };
        QbSdk.initX5Environment(app, cb);

        mMainHandler = new Handler(app.getMainLooper());
        // unit falls back to "金币" when nothing has been stored.
        unit = SpUtils.getString(app.getString(R.string.str_preference_unit), "金币");
        tradeCashSwitch = SpUtils.api(app.getString(R.string.str_tradeCashSwitch));
        mainH5Link = SpUtils.getString(app.getString(R.string.str_main_h5_link));
        // Both getters fall back to preferences, so credentials saved in an earlier session are
        // used for the checks below.
        appKey = KanNewsSDK.getAppKey();
        mUserId = KanNewsSDK.getUserId();
        ReportClient.reportInit();
        checkApp[0] = false;
        checkChannel[0] = false;
        checkApp();
        getChannel();
        // 前后台切换时记录并上报停留时长
        new AppForegroundMonitor().register(context, new AppForegroundMonitor.AdUrlClickListener() {
            @Override
            public void onFront() {
                // Reports only when sdkTrackTime has grown by at least 300 since the onBack
                // snapshot. For example, with a snapshot of 100 and a counter of 400, it reports
                // ms=100 and resets the counter to 0; with a counter of 350, nothing is sent.
                if ((sdkTrackTime - sdkTrackBackTime) >= (5 * 60)) {
                    JSONObject jsonObject = ReportClient.buildCommonParams();
                    jsonObject.put("eventName", "sdkTaskStayTime");
                    jsonObject.put("ms", sdkTrackBackTime);
                    ReportClient.reportJson(jsonObject);
                    sdkTrackTime = 0;
                    SpUtils.put("NEED_TRACK", false);
                }
                // The snapshot and the pending mark are cleared on every return to the foreground,
                // whether or not a report was sent.
                sdkTrackBackTime = 0;
                SpUtils.put("NEED_TRACK", false);
            }

            @Override
            public void onBack() {
                // The snapshot is persisted with NEED_TRACK=true, so if the process dies in the
                // background, the next init can still report it.
                sdkTrackBackTime = sdkTrackTime;
                SpUtils.put("NEED_TRACK", true);
                SpUtils.put("NEED_TRACK_TIME", sdkTrackBackTime);
            }
        });
        // Sends the report left pending by a previous process, using the persisted snapshot, then
        // clears the mark so it is sent only once.
        if (SpUtils.getBoolean("NEED_TRACK", false)) {
            JSONObject jsonObject = ReportClient.buildCommonParams();
            jsonObject.put("eventName", "sdkTaskStayTime");
            jsonObject.put("ms", SpUtils.countDownView("NEED_TRACK_TIME", 0));
            ReportClient.reportJson(jsonObject);
            SpUtils.put("NEED_TRACK", false);
        }
    }

    /**
     * synchronized so concurrent callers do not both reload the key. It returns the field when set
     * and preferences otherwise, and logs the value through Router.route.
     */
    public synchronized static String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = SpUtils.getString(app.getString(R.string.str_preference_key));
        }
        Router.route("KKZHUAN", "getAppKey----" + appKey);
        return appKey;
    }

    /**
     * Same pattern as getAppKey, applied to the user id.
     */
    public synchronized static String getUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = SpUtils.getString(app.getString(R.string.str_preference_id));
        }
        Router.route("KKZHUAN", "getUserId----" + mUserId);
        return mUserId;
    }


    /**
     * Lazily creates the main-thread handler if init has not yet done so; this still needs app to
     * be set.
     */
    public static Handler getHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(app.getMainLooper());
        }
        return mMainHandler;
    }

    /**
     * Lazy singleton without synchronisation; callers are expected to use it from one thread.
     */
    public static KanNewsSDK getInstance() {
        if (mInstance == null) {
            mInstance = new KanNewsSDK();
        }
        return mInstance;
    }


    /**
     * Writes the preference and the field together, so IsNewUserFlag and getNewUserFlay agree
     * afterwards when flag is 0 or 1.
     */
    public static void setNewUserFlag(int flag) {
        SpUtils.put(app.getString(R.string.str_sdk_guide_new_user_flag), flag);
        newUserFlag = flag;
    }


    /**
     * Runs init on first use with the caller's Application. The credentials go only to
     * preferences; a non-empty appKey or mUserId field keeps its earlier value, because the
     * getters reload only when the field is empty.
     */
    public boolean startKanNewActivity(Context context, String userId, String appKey, String extraUrl, boolean fullScreen, boolean emptyTips) {
        if (app == null) init((Application) context.getApplicationContext());
        if (TextUtils.isEmpty(userId)){
            ToastUtil.showToast("userId 不能为空");
            return false;
        }
        SpUtils.put(app.getString(R.string.str_preference_key), appKey);
        SpUtils.put(app.getString(R.string.str_preference_id), userId);
        return KanNewsH5Activity.start(context, userId, appKey, extraUrl, fullScreen, emptyTips);
    }


    public void startFeedbackQuestion(Context context) {
        FeedbackQuestionActivity.start(context);
    }

    public void startWithDrawa(Context context) {
        WithdrawActivity.start(context);
    }


    /**
     * Returns true when either credential is missing, checking the user id first, and false only
     * when both are present.
     */
    public static boolean checkHasAccountMumber() {
        if (TextUtils.isEmpty(KanNewsSDK.getUserId())) {
            Router.route("KKZHUAN", "用户为空---userid");
            return true;
        }
        if (TextUtils.isEmpty(KanNewsSDK.getAppKey())) {
            Router.route("KKZHUAN", "Appkey为空----key");
            return true;
        }
        Router.route("KKZHUAN", "关键参数为空----不为空");
        return false;
    }


    /**
     * Logs in with the given credentials and, once both checks succeed, runs the banner search.
     * The anonymous listener replaces any listener set earlier.
     */
    public void startSearchActivity(Context context, String appKey, String userId) {
        if (TextUtils.isEmpty(userId)){
            ToastUtil.showToast("userId 不能为空");
            return;
        }
        login(appKey, userId, new LoginCallListener() {
            @Override
            public void onSuccess() {
                bannerSearch(context);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Uses the cached banner list when it is non-empty; otherwise it fetches the list, and the
     * fetch jumps on its own once loaded.
     */
    private void bannerSearch(Context context) {
        if (bannerTaskLists != null && bannerTaskLists.size() > 0) {
            jumpBannerSearch(context);
        } else {
            getBannerInfo(context);
        }
    }

    /**
     * Unlike the other requests, this reads the API path through the given context, not app.
     */
    private void getBannerInfo(Context context) {
        HttpClient.getInstance().sendHttp(context.getString(R.string.str_api_getBanners), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
            @Override
            public void success(String response) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.showToast("配置信息错误");
                    return;
                }
                // Responses without both "code" and "msg" text are dropped silently; only code 1
                // goes on to parse "data".
                if (!response.contains("code") || !response.contains("msg")) {
                    return;
                }
                try {
                    HttpResponse base = JSON.parseObject(response, HttpResponse.class);
                    if (base == null) return;
                    if (base.code == 1) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null && jsonObject.containsKey("data")) {
                            bannerTaskLists = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), BannerTaskList.class);
                            // The jump starts an activity, so it is posted to the instance's
                            // main-thread handler.
                            mainHandler.post(() -> {
                                jumpBannerSearchIfLoaded(context);
                            });
                        } else {
                            ToastUtil.showToast("配置信息错误");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("配置信息错误");
                }
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtil.showToast("网络错误，请重试");
            }

            // Re-checks the list on the main thread, so an empty "data" array opens nothing.
            private void jumpBannerSearchIfLoaded(Context context) {
                if (bannerTaskLists != null && bannerTaskLists.size() > 0) {
                    jumpBannerSearch(context);
                }
            }

        });
    }

    /**
     * Acts only on the first entry whose type is 4, then stops; if there is no such entry, nothing
     * happens.
     */
    private void jumpBannerSearch(Context context) {
        for (BannerTaskList dataItem : bannerTaskLists) {
            if (dataItem.getType() == 4) {
                // When onLineSum is more than 1, the middle activity opens. Otherwise a search
                // intent opens directly, built from the cached sub-task or from one fetched first.
                if (dataItem.getOnLineSum() > 1) {
                    SearchMiddleActivity.start(context, dataItem.getH5Link(), dataItem.getBannerId(), true);
                } else {
                    if (bannerSubTaskEntity != null) {
                        // An explicit SEARCH intent limited to this app's own package, carrying
                        // the sub-task pid and the current user id as query parameters.
                        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
                        builder.appendQueryParameter("pid", bannerSubTaskEntity.getPid());
                        builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
                        Uri uri = builder.build();
                        Intent webSearchIntent = new Intent("android.intent.action.SEARCH");
                        webSearchIntent.setData(uri);
                        webSearchIntent.setPackage(AppInfo.getPackageName());
                        context.startActivity(webSearchIntent);
                    } else {
                        getBannerTask(context, dataItem);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sends the banner id and type on top of the default JSON body to a literal path, not a string
     * resource.
     */
    private void getBannerTask(Context context, BannerTaskList bannerTaskList) {
        JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
        jsonObject.put("bannerId", bannerTaskList.getBannerId());
        jsonObject.put("taskType", bannerTaskList.getType());

        HttpClient.getInstance().sendHttp("/sdk/v1/getBannerTasks", jsonObject, new NetCallback() {
            @Override
            public void success(String response) {
                try {
                    // If "data" or "taskResponseList" is absent, the chained calls throw and the
                    // catch shows the config-error toast.
                    List<BannerSubTaskList> bannerTasks = JSON.parseArray(JSON.parseObject(response).getJSONObject("data").
                            getJSONArray("taskResponseList").toJSONString(), BannerSubTaskList.class);
                    if (bannerTasks != null && bannerTasks.size() > 0) {
                        // Only the first sub-task is used and cached, so later searches skip this
                        // request.
                        bannerSubTaskEntity = bannerTasks.get(0);
                        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
                        builder.appendQueryParameter("pid", bannerSubTaskEntity.getPid());
                        builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
                        Uri uri = builder.build();
                        Intent webSearchIntent = new Intent("android.intent.action.SEARCH");
                        webSearchIntent.setData(uri);
                        webSearchIntent.setPackage(AppInfo.getPackageName());
                        context.startActivity(webSearchIntent);
                    } else {
                        ToastUtil.showToast("配置信息错误");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("配置信息错误");
                }
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Checks credentials through the getters, so preferences can supply them. An empty response,
     * or one with no "data" key, returns without calling the listener at all.
     */
    public void getUserTaskData(final CallBackUserTaskInfoListener callListener) {
        if (TextUtils.isEmpty(KanNewsSDK.getAppKey()) || TextUtils.isEmpty(KanNewsSDK.getUserId())) {
            if (callListener != null) {
                callListener.onFailed(-102, "appKey或userId为空");
            }
            return;
        }
        HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_userIdCoins), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
            @Override
            public void success(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (callListener != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null && jsonObject.containsKey("data")) {
                            UserTaskInfo userTaskInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), UserTaskInfo.class);
                            if (userTaskInfo != null) {
                                mMainHandler.post(() -> {
                                    callListener.onSuccess(userTaskInfo);
                                });
                            }
                        }
                    } catch (Exception e) {
                        mMainHandler.post(() -> {
                            callListener.onFailed(-100, "获取任务信息失败");
                        });
                    }
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (callListener != null) {
                    mMainHandler.post(() -> {
                        callListener.onFailed(code, msg);
                    });
                }
            }
        });
    }

    /**
     * Sets the credentials and restarts both requests, but keeps any existing listener and does
     * not reset the flags, so a flag left true from an earlier login still counts.
     */
    public void login(String appKey, String mUserId) {
        KanNewsSDK.mUserId = mUserId;
        KanNewsSDK.appKey = appKey;
        checkApp();
        getChannel();
    }

    /**
     * Resets both flags before sending, so onSuccess needs fresh results from both requests of
     * this login.
     */
    public void login(String appKey, String mUserId, LoginCallListener loginCallListener) {
        KanNewsSDK.mUserId = mUserId;
        KanNewsSDK.appKey = appKey;
        listener = loginCallListener;
        KanNewsSDK.checkApp[0] = false;
        checkChannel[0] = false;
        checkApp();
        getChannel();
    }

    /**
     * Clears the credentials, the banner caches, the listener and the three stored preference
     * values. The channel fields and the check flags keep their last values.
     */
    public void logout() {
        appKey = "";
        mUserId = "";
        bannerTaskLists = null;
        bannerSubTaskEntity = null;
        listener = null;
        SpUtils.put(app.getString(R.string.str_preference_key), "");
        SpUtils.put(app.getString(R.string.str_preference_id), "");
        SpUtils.put(app.getString(R.string.str_preference_token), "");
    }


    /**
     * Same flow as getUserTaskData against the remainder endpoint, reporting -100 with its own
     * message when parsing fails.
     */
    public void getUserRemainderTaskData(final UserTaskRemainderCallListener callListener) {
        if (TextUtils.isEmpty(KanNewsSDK.getAppKey()) || TextUtils.isEmpty(KanNewsSDK.getUserId())) {
            if (callListener != null) {
                callListener.onFailed(-102, "appKey或userId为空");
            }
            return;
        }
        HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_remainder_num), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
            @Override
            public void success(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (callListener != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null && jsonObject.containsKey("data")) {
                            UserRemainderTaskInfo userTaskInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), UserRemainderTaskInfo.class);
                            if (userTaskInfo != null) {
                                mMainHandler.post(() -> {
                                    callListener.onSuccess(userTaskInfo);
                                });
                            }
                        }
                    } catch (Exception e) {
                        mMainHandler.post(() -> {
                            callListener.onFailed(-100, "获取剩余任务信息失败");
                        });
                    }
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (callListener != null) {
                    mMainHandler.post(() -> {
                        callListener.onFailed(code, msg);
                    });
                }
            }
        });
    }


    /**
     * Same as startKanNewActivity, except it returns nothing and passes startActivityListener on
     * to the H5 activity.
     */
    public void startKanNewActivityWithListener(Context context, String userId, String appKey, String extraUrl, boolean fullScreen, boolean emptyTips, KanNewsStartListener startActivityListener) {
        if (app == null) init((Application) context.getApplicationContext());
        if (TextUtils.isEmpty(userId)){
            ToastUtil.showToast("userId 不能为空");
            return;
        }
        SpUtils.put(app.getString(R.string.str_preference_key), appKey);
        SpUtils.put(app.getString(R.string.str_preference_id), userId);
        KanNewsH5Activity.start(context, userId, appKey, extraUrl, fullScreen, emptyTips, startActivityListener);
    }


}
