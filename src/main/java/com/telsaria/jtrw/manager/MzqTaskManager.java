/*
 * Configures and launches a web task screen and fetches task, order and collection lists for a
 * host app. Setters keep values in fields and in SdkPreferences and return this, so calls can be
 * chained. The launch methods check privacy consent and credentials, then start MzqJtrwWebActivity
 * with a taskType extra. Each load method passes a flag string to a lazily created SdkInitializer,
 * which reports back through onInitSuccess; that dispatches to a background POST whose start,
 * error and finish events reach the StatusCallback. The callback must be set before loading,
 * because every load path returns silently while apiCallback is null.
 */
package com.telsaria.jtrw.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.impl.MzqPrivacyConfig;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.callback.StatusCallback;
import app.sdk.core.prefs.SdkPreferences;
import com.alnenix.support.SharedPrefsUtil;
import com.alnenix.support.ResultCallback;
import com.alnenix.support.SdkInitContract;
import com.alnenix.support.DeviceInfo2;
import com.alnenix.support.ApiUrls;
import com.alnenix.support.InitListener;
import com.alnenix.support.AppUtils2;
import com.alnenix.support.SdkInitializer;
import com.alnenix.support.ThreadPoolHelper;

import java.util.HashMap;

/**
 * Implements InitListener as well as the entrance interface so it can pass itself to
 * SdkInitializer and receive the init outcome in onInitSuccess, onInitError and onInitFail.
 */
public class MzqTaskManager implements IMzqEntrance, InitListener {

    /**
     * Sent as the taskType extra of the web activity; TASK_TYPE_RECEIVE is also the type every
     * load method passes to the initializer.
     */
    public static final int TASK_TYPE_RECEIVE = 1;
    public static final int TASK_TYPE_RELEASE = 2;

    /**
     * Stays null when the constructor gets null; the launch methods and getMzqId check for that,
     * while the setters call getApplicationContext on it directly.
     */
    private Context context;

    /**
     * Receives every request and init result; while null, loads end without a request, and
     * in-flight callbacks return early.
     */
    private StatusCallback apiCallback;

    /**
     * Created on the first load by initTaskLoader and reused by all later loads, so one
     * initializer serves every flag.
     */
    private SdkInitContract taskLoader;
    /**
     * The appId, appSecret and userId fields are what checkConfigured validates; the requests
     * themselves read the values saved in SdkPreferences.
     */
    private String oaId;
    private String gaid;
    private String appId;
    private String userId;
    private String appSecret;
    /**
     * Sent as "" + orderType, so leaving it unset sends the four-character text null.
     */
    private String orderType;

    /**
     * Sent as "current" in both the URL and the body; setPage keeps it at least 1.
     */
    private int page = 1;
    private int pageSize = 10;

    private int oldFlag;
    /**
     * When true, request callbacks are posted to the main looper; when false they run on whatever
     * thread postAsync reports from.
     */
    private boolean runInUiThread = true;
    /**
     * Defaults to true; when false, checkConfigured blocks every launch that calls it and shows a
     * message.
     */
    private boolean privacyAgreed = true; // 是否已经同意app隐私政策内容
    /**
     * These filters default to 0; sortStyle, collectionId and platformId go only into the
     * order-list body, submitStatus only into the task-record body.
     */
    private int sortStyle;
    private int collectionId;
    private int submitStatus;
    private int platformId;

    public MzqTaskManager(Context context) {
        if(context != null){
            this.context = context;
        }
    }

    /**
     * Clears the initializer's callback field and drops apiCallback; callbacks that arrive
     * afterwards see null and return early.
     */
    @Override
    public void release() {
        if(taskLoader != null){
            ((SdkInitializer) taskLoader).callback = null;
        }
        apiCallback = null;
    }

    /**
     * The field drives checkConfigured, while the saved preference keeps the choice across
     * instances.
     */
    @Override
    public IMzqEntrance agreePrivacyStrategy(boolean agree) {
        privacyAgreed = agree;
        SdkPreferences.getInstance().setAgreePrivacyStrategy(context.getApplicationContext(),privacyAgreed);
        return this;
    }

    @Override
    public IMzqEntrance setPrivacyConfig(MzqPrivacyConfig config) {
        // Sets a static field, so the config applies to every instance rather than only this one.
        DeviceInfo2.privacyConfig = config;
        return this;
    }

    /**
     * Starts the web screen in release mode; FLAG_ACTIVITY_NEW_TASK is added when the context is
     * not an Activity, because Android requires it when starting an activity from such a context.
     */
    @Override
    public void releaseTask() {
        if(context == null){
            return;
        }
        if (!checkConfigured()) return;
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_RELEASE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * When the context is an Activity, it starts for result with request code 0, so that Activity
     * receives onActivityResult when the screen closes.
     */
    @Override
    public void openTask() {
        if (!checkConfigured()) return;

        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType",TASK_TYPE_RECEIVE);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as releaseTask, but the extra isMyTask=true is added alongside the release type.
     */
    @Override
    public void openMyReleaseTask() {
        if(context == null){
            return;
        }
        if (!checkConfigured()) return;
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType",TASK_TYPE_RELEASE);
        intent.putExtra("isMyTask", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Receive mode with isMyTask=true; unlike openTask it uses a plain startActivity even from an
     * Activity.
     */
    @Override
    public void openMyTask() {
        if (!checkConfigured()) return;
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType",TASK_TYPE_RECEIVE);
        intent.putExtra("isMyTask", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Skips checkConfigured and sets no taskType extra; only the url extra, built by concatenating
     * with "", is passed to the web screen.
     */
    @Override
    public void openTaskDetails(String url) {
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + url);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public IMzqEntrance enabledX5Core(boolean enabled) {
        // Sets a static flag on X5WebViewHelper, which is shared by all instances.
        X5WebViewHelper.useX5Core = enabled;
        return this;
    }

    @Override
    public IMzqEntrance setForegroundService(boolean foregroundService) {
        SdkPreferences.getInstance().setForegroundService(foregroundService);
        return this;
    }

    @Override
    public IMzqEntrance setHeadPortrait(String headPortrait) {
        SdkPreferences.getInstance().setHeadPortrait(context.getApplicationContext(),headPortrait);
        return this;
    }

    @Override
    public IMzqEntrance setNickName(String nickName) {
        SdkPreferences.getInstance().setNickName(context.getApplicationContext(),nickName);
        return this;
    }

    @Override
    public IMzqEntrance setWxAppId(String wxAppId) {
        SdkPreferences.getInstance().setWxAppId(context.getApplicationContext(),wxAppId);
        return this;
    }

    @Override
    public IMzqEntrance setOaId(String oaId) {
        // The field is kept as well as the saved value, which updateOaid stores.
        this.oaId = oaId;
        SdkPreferences.getInstance().updateOaid(context.getApplicationContext(),oaId);
        return this;
    }

    @Override
    public IMzqEntrance setGaid(String gaid) {
        this.gaid = gaid;
        SdkPreferences.getInstance().setGaid(context.getApplicationContext(),this.gaid);
        return this;
    }

    /**
     * Reads the stored appId before overwriting it. When both values pass isValidValue and differ,
     * for example stored "a" and new "b", it clears data through SharedPrefsUtil.clear3 and resets
     * both static init flags, so the next load runs the initializer again. If either value is
     * invalid, the new value is just saved.
     */
    @Override
    public IMzqEntrance setAppId(String appId) {
        String appId1 = SdkPreferences.getInstance().getAppId(context.getApplicationContext());
        this.appId = appId;
        if(AppUtils2.isValidValue(appId) && AppUtils2.isValidValue(appId1) && !appId.equals(appId1)){
            SharedPrefsUtil.clear3(context);
            SdkInitializer.primaryInitDone = false;
            SdkInitializer.secondaryInitDone = false;
        }
        SdkPreferences.getInstance().setAppId(context.getApplicationContext(),appId);
        return this;
    }

    /**
     * Same reset rule as setAppId, comparing the new secret with the stored app key.
     */
    @Override
    public IMzqEntrance setAppSecret(String appSecret) {
        String appSecret1 = SdkPreferences.getInstance().getAppKey(context.getApplicationContext());
        this.appSecret = appSecret;
        if(AppUtils2.isValidValue(appSecret) && AppUtils2.isValidValue(appSecret1) && !this.appSecret.equals(appSecret1)){
            SharedPrefsUtil.clear3(context);
            SdkInitializer.primaryInitDone = false;
            SdkInitializer.secondaryInitDone = false;
        }
        SdkPreferences.getInstance().setAppKey(context.getApplicationContext(),appSecret);
        return this;
    }

    /**
     * Same reset rule, comparing with the stored third-party user id; switching users therefore
     * clears stored data before the new id is saved.
     */
    @Override
    public IMzqEntrance setUserId(String userId) {
        String userId1 = SdkPreferences.getInstance().getThirdUserId(context.getApplicationContext());
        this.userId = userId;
        if(AppUtils2.isValidValue(userId) && AppUtils2.isValidValue(userId1) && !userId.equals(userId1)){
            SharedPrefsUtil.clear3(context);
            SdkInitializer.primaryInitDone = false;
            SdkInitializer.secondaryInitDone = false;
        }
        SdkPreferences.getInstance().setThirdUserId(context.getApplicationContext(),userId);
        return this;
    }

    /**
     * Returns an empty string instead of touching a null context.
     */
    @Override
    public String getMzqId() {
        if(context == null){
            return "";
        }
        return AppUtils2.getMzqId(context.getApplicationContext());
    }

    @Override
    public IMzqEntrance setApiDataCallBackListener(StatusCallback callBackListener) {
        this.apiCallback = callBackListener;
        return this;
    }

    @Override
    public IMzqEntrance setTaskOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    @Override
    public IMzqEntrance setTaskOldFlag(int oldFlag) {
        this.oldFlag = oldFlag;
        return this;
    }

    @Override
    public IMzqEntrance setTaskSortStyle(int sortStyle) {
        this.sortStyle = sortStyle;
        return this;
    }

    @Override
    public IMzqEntrance setTaskCollectionId(int collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    @Override
    public IMzqEntrance setTaskSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
        return this;
    }

    @Override
    public IMzqEntrance setTaskPlatformId(int platformId) {
        this.platformId = platformId;
        return this;
    }

    @Override
    public IMzqEntrance setRunInUiThread(boolean runInUiThread) {
        this.runInUiThread = runInUiThread;
        return this;
    }

    /**
     * Clamps values below 1, so setPage(0) or setPage(-3) stores 1; setPageSize applies no such
     * bound.
     */
    @Override
    public IMzqEntrance setPage(int page) {
        if(page < 1){
            page = 1;
        }
        this.page = page;
        return this;
    }

    @Override
    public IMzqEntrance setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Only starts init; the request itself begins in onInitSuccess when the initializer reports
     * the "loadTaskList" flag.
     */
    @Override
    public void loadTaskList() {
        initTaskLoader();
        ((SdkInitializer) taskLoader).init(context, "loadTaskList",TASK_TYPE_RECEIVE);
    }

    @Override
    public void loadMyTaskRecode() {
        // The flag string must match the case label in onInitSuccess exactly, or the result is
        // silently ignored.
        initTaskLoader();
        ((SdkInitializer) taskLoader).init(context, "loadMyTaskRecode",TASK_TYPE_RECEIVE);
    }

    @Override
    public void loadApplyingTask() {
        initTaskLoader();
        ((SdkInitializer) taskLoader).init(context, "loadApplyingTask",TASK_TYPE_RECEIVE);
    }

    @Override
    public void loadCollectionList() {
        initTaskLoader();
        ((SdkInitializer) taskLoader).init(context, "loadCollectionList",TASK_TYPE_RECEIVE);
    }

    /**
     * Creates the loader once with this as listener; later calls reuse it.
     */
    private void initTaskLoader() {
        if(taskLoader == null){
            taskLoader = new SdkInitializer(this);
        }
    }

    /**
     * Routes by the flag echoed back from init; an invalid flag or one without a case does
     * nothing.
     */
    @Override
    public void onInitSuccess(String initFlag) {
        if(!AppUtils2.isValidValue(initFlag)){
            return;
        }
        switch (initFlag){
            case "loadTaskList":
                loadOrderList();
                break;
            case "loadApplyingTask":
                scheduleApplyingRequest();
                break;
            case "loadMyTaskRecode":
                requestMyTaskRecord();
                break;
            case "loadCollectionList":
                scheduleCollectionRequest();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own message: null
     * context (no message), privacy not agreed, then missing appId, appSecret or userId.
     */
    private boolean checkConfigured() {
        if(context == null){
            return false;
        }
        if(!privacyAgreed){
            AppUtils2.showMessage(context, "请先阅读并同意app隐私政策内容!");
            return false;
        }
        if (!AppUtils2.isValidValue(appId)){
            AppUtils2.showMessage(context, "未配置appId");
            return false;
        }
        if(!AppUtils2.isValidValue(appSecret)){
            AppUtils2.showMessage(context, "未配置appSecret");
            return false;
        }
        if(!AppUtils2.isValidValue(userId)){
            AppUtils2.showMessage(context, "未配置userId");
            return false;
        }
        return true;
    }

    /**
     * Does the request work on a ThreadPoolHelper thread, not on the thread that delivered the
     * init success.
     */
    private void loadOrderList() {
        if(apiCallback == null){
            return;
        }
        if(context == null){
            return;
        }
        ThreadPoolHelper.execute(()-> requestOrderList());
    }

    /**
     * errorNo is dropped; the code and message go straight to the callback without the main-thread
     * posting the request callbacks use.
     */
    @Override
    public void onInitError(int errorCode,String errorNo, String errorMsg) {
        if(apiCallback == null){
            return;
        }
        apiCallback.onStatus(errorCode, errorMsg);
    }

    /**
     * Forwards the exception with an empty message; initFlag is not used, so the caller cannot
     * tell which load failed.
     */
    @Override
    public void onInitFail(Exception e,String initFlag) {
        if(apiCallback == null){
            return;
        }
        apiCallback.onFailure(e, "");
    }

    //订单记录
    private void requestOrderList() {
        // Paging is sent twice: page 2 with size 10 puts current=2 and size=10 into the URL
        // through appendParams and into the body; cursor is always 0.
        HashMap<String, Object> params = new HashMap<>();
        String url = ApiUrls.getUrl("/order/api/order/general-order/getOrderList");
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("current",page);
        params1.put("size",pageSize);
        url = AppUtils2.appendParams(url,params1);
        // Credentials come from SdkPreferences, so they are the values the setters last saved, not
        // the checked fields.
        params.put("appId", SdkPreferences.getInstance().getAppId(context));
        params.put("appSecret", SdkPreferences.getInstance().getAppKey(context));
        params.put("thirdUserId", SdkPreferences.getInstance().getThirdUserId(context));
        params.put("userId", SdkPreferences.getInstance().getUserId(context));
        params.put("collectionId", collectionId);
        params.put("oldFlag", oldFlag);
        params.put("orderType", "" + orderType);
        params.put("platformId", platformId);
        params.put("sortStyle", sortStyle);
        params.put("current",page);
        params.put("size",pageSize);
        params.put("cursor",0);
        AppUtils2.postAsync(context, params, url, new ResultCallback() {

            @Override
            public void onStart(int stratCode, String statrOid) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadStartCallback(stratCode, statrOid);
                }else{
                    apiCallback.onStatus(stratCode, statrOid);
                }
                if(!AppUtils2.isValidValue(statrOid)) {
                    AppUtils2.reportCrash(context, "10005", stratCode + "");
                }
            }

            @Override
            public void onError(int errCode, String errNo, String errMsg, Exception e) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadFailureCallback(e);
                }else{
                    apiCallback.onFailure(e, "");
                }
                AppUtils2.reportCrash(context, "10005", errCode + "-" + errNo + "-" + errMsg);
            }

            // Forwards the finish code and message, and reports the code when the message fails
            // isValidValue.
            @Override
            public void onFinish(int finishCode, String finishNo, String finishMsg) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadFinishCallback(finishCode, finishMsg);
                }else{
                    apiCallback.onStatus(finishCode, finishMsg);
                }
                if(!AppUtils2.isValidValue(finishMsg)) {
                    AppUtils2.reportCrash(context, "10005", finishCode + "");
                }
            }

            // Each posted lambda checks apiCallback again, because release may clear it between
            // posting and running on the main thread.
            private void mainThreadFinishCallback(int finishCode, String finishMsg){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(finishCode, finishMsg); });
            }

            private void mainThreadStartCallback(int stratCode, String statrOid){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(stratCode, statrOid); });
            }

            private void mainThreadFailureCallback(Exception e){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onFailure(e, ""); });
            }
        });
    }

    /**
     * Public, so it can be called directly and skip the initializer; it still needs the callback
     * and the context.
     */
    public void scheduleApplyingRequest() {
        if(apiCallback == null){
            return;
        }
        if(context == null){
            return;
        }
        ThreadPoolHelper.execute(()->requestApplyingTask());
    }

    /**
     * Sends only the four credential fields: no paging or filters. Events are reported under code
     * "10006".
     */
    private void requestApplyingTask() {
        HashMap<String, Object> params = new HashMap<>();
        String url = ApiUrls.getUrl("/order/api/mission/mission-record/getMyApplyMission");
        params.put("appId", SdkPreferences.getInstance().getAppId(context));
        params.put("appSecret", SdkPreferences.getInstance().getAppKey(context));
        params.put("thirdUserId", SdkPreferences.getInstance().getThirdUserId(context));
        params.put("userId", SdkPreferences.getInstance().getUserId(context));
        AppUtils2.postAsync(context, params, url, new ResultCallback() {

            @Override
            public void onStart(int stratCode, String statrOid) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadStartCallback(stratCode, statrOid);
                }else{
                    apiCallback.onStatus(stratCode, statrOid);
                }
                if(!AppUtils2.isValidValue(statrOid)) {
                    AppUtils2.reportCrash(context, "10006", stratCode + "");
                }
            }

            @Override
            public void onError(int errCode, String errNo, String errMsg, Exception e) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadFailureCallback(e);
                }else{
                    apiCallback.onFailure(e, "");
                }
                AppUtils2.reportCrash(context, "10006", errCode + "-" + errNo + "-" + errMsg);
            }

            @Override
            public void onFinish(int finishCode, String finishNo, String finishMsg) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadFinishCallback(finishCode, finishMsg);
                }else{
                    apiCallback.onStatus(finishCode, finishMsg);
                }
                if(!AppUtils2.isValidValue(finishMsg)) {
                    AppUtils2.reportCrash(context, "10006", finishCode + "");
                }
            }

            private void mainThreadFinishCallback(int finishCode, String finishMsg){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(finishCode, finishMsg); });
            }

            private void mainThreadStartCallback(int stratCode, String statrOid){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(stratCode, statrOid); });
            }

            private void mainThreadFailureCallback(Exception e){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onFailure(e, ""); });
            }
        });
    }

    /**
     * Used for the "loadMyTaskRecode" flag; like the other schedulers, it moves the request off
     * the calling thread.
     */
    private void requestMyTaskRecord() {
        if(apiCallback == null){
            return;
        }
        if(context == null){
            return;
        }
        ThreadPoolHelper.execute(()->queryMyTaskRecord());
    }

    /**
     * Sends paging and submitStatus; as in the order list, paging appears in both the URL and the
     * body. Events are reported under code "10007".
     */
    private void queryMyTaskRecord() {
        HashMap<String, Object> params = new HashMap<>();
        String url = ApiUrls.getUrl("/order/api/mission/mission-record/missionRecordQueryByUser");
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("current",page);
        params1.put("size",pageSize);
        url = AppUtils2.appendParams(url,params1);
        params.put("appId", SdkPreferences.getInstance().getAppId(context));
        params.put("appSecret", SdkPreferences.getInstance().getAppKey(context));
        params.put("thirdUserId", SdkPreferences.getInstance().getThirdUserId(context));
        params.put("userId", SdkPreferences.getInstance().getUserId(context));
        params.put("submitStatus", submitStatus);
        params.put("current",page);
        params.put("size",pageSize);
        params.put("cursor",0);
        AppUtils2.postAsync(context, params, url, new ResultCallback() {

            @Override
            public void onStart(int stratCode, String statrOid) {
                if (apiCallback == null) return;
                if(runInUiThread){
                    mainThreadCallback(stratCode, statrOid);
                }else{
                    apiCallback.onStatus(stratCode,statrOid);
                }
                if(!AppUtils2.isValidValue(statrOid)) {
                    AppUtils2.reportCrash(context, "10007", stratCode + "");
                }
            }

            // This anonymous class overloads one helper name three times; the extra int on the
            // finish variant only separates it from this start variant, which has the same int and
            // String parameters.
            private void mainThreadCallback(int stratCode, String statrOid){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(stratCode, statrOid); });
            }

            @Override
            public void onError(int errCode, String errNo, String errMsg, Exception e) {
                if (apiCallback == null) return;
                if(runInUiThread){
                    mainThreadCallback(e);
                }else{
                    apiCallback.onFailure(e, "");
                }
                AppUtils2.reportCrash(context, "10007", errCode + "-" + errNo + "-" + errMsg);
            }

            private void mainThreadCallback(Exception e){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onFailure(e, ""); });
            }

            @Override
            public void onFinish(int finishCode, String finishNo, String finishMsg) {
                if (apiCallback == null) return;
                if(runInUiThread){
                    mainThreadCallback(finishCode, finishMsg,1);
                }else{
                    apiCallback.onStatus(finishCode,finishMsg);
                }
                if(!AppUtils2.isValidValue(finishMsg)) {
                    AppUtils2.reportCrash(context, "10007", finishCode + "");
                }
            }

            // The int parameter is not read; it exists only to make this overload distinct.
            private void mainThreadCallback(int finishCode, String finishMsg, int i) {
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(finishCode, finishMsg); });
            }
        });
    }

    /**
     * Credentials only, no paging; errors and invalid start or finish values are reported under
     * code "10004".
     */
    private void requestCollectionList() {
        HashMap<String, Object> params = new HashMap<>();
        String url = ApiUrls.getUrl("/order/api/order/order-type-collection/getCollection");
        params.put("appId", SdkPreferences.getInstance().getAppId(context));
        params.put("appSecret", SdkPreferences.getInstance().getAppKey(context));
        params.put("thirdUserId", SdkPreferences.getInstance().getThirdUserId(context));
        params.put("userId", SdkPreferences.getInstance().getUserId(context));
        AppUtils2.postAsync(context, params, url, new ResultCallback() {

            @Override
            public void onStart(int stratCode, String statrOid) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadStartCallback(stratCode, statrOid);
                }else{
                    apiCallback.onStatus(stratCode, statrOid);
                }
                if(!AppUtils2.isValidValue(statrOid)) {
                    AppUtils2.reportCrash(context, "10004", stratCode + "");
                }
            }

            @Override
            public void onError(int errCode, String errNo, String errMsg, Exception e) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadFailureCallback(e);
                }else{
                    apiCallback.onFailure(e, "");
                }
                AppUtils2.reportCrash(context, "10004", errCode + "-" + errNo + "-" + errMsg);
            }

            @Override
            public void onFinish(int finishCode, String finishNo, String finishMsg) {
                if (apiCallback == null) return;
                if(runInUiThread) {
                    mainThreadFinishCallback(finishCode, finishMsg);
                }else{
                    apiCallback.onStatus(finishCode, finishMsg);
                }
                if(!AppUtils2.isValidValue(finishMsg)) {
                    AppUtils2.reportCrash(context, "10004", finishCode + "");
                }
            }

            private void mainThreadFinishCallback(int finishCode, String finishMsg){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(finishCode, finishMsg); });
            }

            private void mainThreadStartCallback(int stratCode, String statrOid){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onStatus(stratCode, statrOid); });
            }

            private void mainThreadFailureCallback(Exception e){
                new Handler(Looper.getMainLooper()).post(() -> { if (apiCallback != null) apiCallback.onFailure(e, ""); });
            }
        });
    }

    /**
     * Reached from the "loadCollectionList" flag; the same null checks as the other schedulers
     * come before the background run.
     */
    private void scheduleCollectionRequest() {
        if(apiCallback == null){
            return;
        }
        if(context == null){
            return;
        }
        ThreadPoolHelper.execute(()->requestCollectionList());
    }
}
