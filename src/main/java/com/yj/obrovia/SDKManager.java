package com.yj.obrovia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yj.obrovia.core.manager.ActivityStackManager;
import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.core.utils.JSONObjectInUtils;
import com.yj.obrovia.data.ZbTaskInfo;
import com.yj.obrovia.data.ZbTaskInfoData;
import com.yj.obrovia.data.aso_home.AsoTaskInfo;
import com.yj.obrovia.data.aso_home.AsoTaskInfoData;
import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.obrovia.data.cpa_taskdetails.CpaTaskDetailsInfo;
import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsData;
import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsInfo;
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskData;
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.obrovia.data.zb_vip.Zb_CreateOrderData;
import com.yj.obrovia.module.aso.ASO_TaskDetailsActivity;
import com.yj.obrovia.module.cpa.CPA_TaskDetailsActivity;
import com.yj.obrovia.module.zb.ZB_TaskDetailsActivity;
import com.yj.obrovia.module.TaskHomeNewActivity;
import com.yj.obrovia.module.cpl.CPL_TaskDetailsActivity;
import com.yj.obrovia.module.zb.ZB_VipAcceptActivity;

import org.json.JSONObject;

import app.obrovia.core.ApiUrls;
import app.obrovia.core.net.http.Http;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/**
 * Entry of the task SDK (com.yj.obrovia). The host installs it with {@link #builder(Application)} (app id,
 * key, title) and starts it with {@link #startSDk(String, String)}: the user is signed in to the task server
 * (the token then goes with every request) and the task home opens. The screens load their lists and
 * details through the get* methods and open task details through the start*WithUI methods.
 */
public class SDKManager {
    private static SDKManager instance;

    private final Application application;

    /** Set by the host: pays for an order the VIP screens created. */
    public CreateOrderListener onCreatOrderListener;
    /** Set by the host: shares the app for a VIP trial. */
    public ShareTryVipListener onShareTryVipListener;

    public interface CreateOrderListener {
        void onCreateOrder(Zb_CreateOrderData data);
    }

    public interface ShareTryVipListener {
        void onShare();
    }

    private SDKManager(Application application) {
        this.application = application;
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /** The installed SDK; throws when {@link Builder#install()} has not run. */
    public static SDKManager get() {
        if (instance == null) throw new IllegalStateException("SDKManager is not installed");
        return instance;
    }

    public static class Builder {
        private final Application application;

    /** Set by the host: pays for an order the VIP screens created. */
    public CreateOrderListener onCreatOrderListener;
    /** Set by the host: shares the app for a VIP trial. */
    public ShareTryVipListener onShareTryVipListener;

    public interface CreateOrderListener {
        void onCreateOrder(Zb_CreateOrderData data);
    }

    public interface ShareTryVipListener {
        void onShare();
    }
        private String appId;
        private String appKey;
        private String appTitle;
        private boolean floatingWindow;

        Builder(Application application) {
            this.application = application;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder floatingWindow(boolean floatingWindow) {
            this.floatingWindow = floatingWindow;
            return this;
        }

        public SDKManager install() {
            ConfigManager c = ConfigManager.getInstance();
            c.setAppId(appId);
            c.setAppKey(appKey);
            c.setAppTitle(appTitle);
            c.setFloatingWindow(floatingWindow);
            ActivityStackManager.init(application);
            instance = new SDKManager(application);
            return instance;
        }
    }

    /**
     * Signs the user in (app id, key, the host's user id and device id) and opens the task home once the
     * server has given a token; a refused sign-in opens nothing.
     */
    public void startSDk(String userId, String deviceId) {
        ConfigManager c = ConfigManager.getInstance();
        c.setUserId(userId);
        Http.post(ApiUrls.loginUrl())
                .param("app_id", c.getAppId())
                .param("app_key", c.getAppKey())
                .param("user_id", userId)
                .param("device_id", deviceId)
                .param("model", Build.MODEL)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(ApiResponse<String, String> response) {
                        JSONObject data = data(response);
                        if (data == null || data.optString("token").isEmpty()) return;
                        c.setToken(data.optString("token"));
                        c.setCheckApp(data.optBoolean("check_app"));
                        c.setHasService(data.optBoolean("has_service"));
                        open(TaskHomeNewActivity.class, null, 0);
                    }
                });
    }

    private static JSONObject data(ApiResponse<?, ?> response) {
        try {
            JSONObject o = new JSONObject(response.body());
            return o.optInt("code") == 200 ? o.optJSONObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void open(Class<? extends Activity> cls, String id, int type) {
        Activity top = ActivityStackManager.getTopActivity();
        Context context = top != null ? top : application;
        Intent intent = new Intent(context, cls);
        if (id != null) intent.putExtra("id", id);
        intent.putExtra("type", type);
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface AsoTaskListListener {
        void onLoaded(AsoTaskInfo info);
    }

    public interface ZbTaskListListener {
        void onLoaded(ZbTaskInfo info);
    }

    public interface ZbMyTaskListListener {
        void onLoaded(ZbMyTaskInfo info);
    }

    public interface RaldaVioDetailsListener {
        void onLoaded(RaldaVioDetailsInfo info);
    }

    public interface CpaTaskDetailsListener {
        void onLoaded(CpaTaskDetailsInfo info);
    }

    /** A page of the ASO (app store search) tasks; null on failure. */
    public void getAsoTaskList(int page, String keyword, AsoTaskListListener listener) {
        page(ApiUrls.asoTaskListUrl(), page, "keyword", keyword, listener == null ? null : (data) -> {
            if (data == null) {
                listener.onLoaded(null);
                return;
            }
            AsoTaskInfo info = new AsoTaskInfo();
            info.currentPage = data.optInt("currentPage");
            info.totalPage = data.optInt("totalPage");
            info.zbTaskInfoData = JSONObjectInUtils.getArrayList(data.optJSONArray("data"), AsoTaskInfoData.class);
            listener.onLoaded(info);
        });
    }

    /** A page of the tasks on offer, found by key words; null on failure. */
    public void getZbTaskList(int page, String keyWords, ZbTaskListListener listener) {
        page(ApiUrls.getTaskListUrl(), page, "keywords", keyWords, (data) -> {
            if (data == null) {
                listener.onLoaded(null);
                return;
            }
            ZbTaskInfo info = new ZbTaskInfo();
            info.currentPage = data.optInt("currentPage");
            info.totalPage = data.optInt("totalPage");
            info.zbTaskInfoData = JSONObjectInUtils.getArrayList(data.optJSONArray("data"), ZbTaskInfoData.class);
            listener.onLoaded(info);
        });
    }

    /** A page of the user's own tasks in one state; null on failure. */
    public void getZbMyTaskList(int page, String status, ZbMyTaskListListener listener) {
        page(ApiUrls.myTaskListUrl(), page, "status", status, (data) -> {
            if (data == null) {
                listener.onLoaded(null);
                return;
            }
            ZbMyTaskInfo info = new ZbMyTaskInfo();
            info.currentPage = data.optInt("currentPage");
            info.totalPage = data.optInt("totalPage");
            info.zbMyTaskData = JSONObjectInUtils.getArrayList(data.optJSONArray("data"), ZbMyTaskData.class);
            listener.onLoaded(info);
        });
    }

    /** The details of a game (CPL) task; null when the task is gone. */
    public void getRaldaVioDetails(String taskId, int type, RaldaVioDetailsListener listener) {
        Http.get(ApiUrls.cplTaskDetailsUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("id", taskId)
                .param("type", type)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String, String> response) {
                        JSONObject data = data(response);
                        if (data == null) {
                            listener.onLoaded(null);
                            return;
                        }
                        RaldaVioDetailsInfo info = new RaldaVioDetailsInfo();
                        info.raldaVioDetailsData = JSONObjectInUtils.getPublicFiled(data, RaldaVioDetailsData.class);
                        listener.onLoaded(info);
                    }

                    @Override
                    public void onFailure() {
                        listener.onLoaded(null);
                    }
                });
    }

    /** The details of an app (CPA) task; null when the task is gone. */
    public void getCpaTaskDetails(String taskId, CpaTaskDetailsListener listener) {
        Http.get(ApiUrls.cpaTaskDetailsUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("id", taskId)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String, String> response) {
                        JSONObject data = data(response);
                        listener.onLoaded(data == null ? null
                                : new CpaTaskDetailsInfo(JSONObjectInUtils.getPublicFiled(data, AsoTaskDetailsData.class)));
                    }

                    @Override
                    public void onFailure() {
                        listener.onLoaded(null);
                    }
                });
    }

    private interface PageListener {
        void onPage(JSONObject data);
    }

    private void page(String url, int page, String key, Object value, PageListener listener) {
        Http.post(url)
                .tag(url)
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("page", page)
                .param(key, value)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String, String> response) {
                        if (listener != null) listener.onPage(data(response));
                    }

                    @Override
                    public void onFailure() {
                        if (listener != null) listener.onPage(null);
                    }
                });
    }

    public void startAsoTaskDetailsWithUI(String id, int type) {
        open(ASO_TaskDetailsActivity.class, id, type);
    }

    public void startCpaTaskDetailsWithUI(String id, int type) {
        open(CPA_TaskDetailsActivity.class, id, type);
    }

    public void startZBaonTaskDetailsWithUI(String id, int type) {
        open(ZB_TaskDetailsActivity.class, id, type);
    }

    public void startRaldaVioDetailsWithUI(String id, int type) {
        open(CPL_TaskDetailsActivity.class, id, type);
    }

    public void openVipAcceptActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ZB_VipAcceptActivity.class));
    }
}
