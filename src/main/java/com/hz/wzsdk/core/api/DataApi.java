package com.hz.wzsdk.core.api;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ad.SegmentBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

/**
 * 对外开放的数据接口: user info, bonus info and receive, withdrawal, event actions and the device
 * reports, each through the wz API (ApiServices / ActivityApi.WzApi) or the stat SDK.
 */
public class DataApi {

    private static volatile DataApi instance;

    /**
     * Time of the last barrier-free report; openBarrierFree reports at most once per interval.
     */
    private long lastBarrierFreeTime;

    private DataApi() {
    }

    public static DataApi getInstance() {
        if (instance == null) {
            synchronized (DataApi.class) {
                if (instance == null) {
                    instance = new DataApi();
                }
            }
        }
        return instance;
    }

    //region 配置
    public NewDynamicConfig getDynamicConfig() {
        return DynamicConfigManager.getInstance().getConfig();
    }

    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        return DynamicConfigManager.getInstance().getMistakeTouchConf();
    }
    //endregion

    //region 用户
    /**
     * Fetches the user info ("我的" route) and caches it in UserInfoManager.
     */
    public void getUserInfo(final OnUserInfoCallback callback) {
        UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess3(MineInfo mineInfo) {
                if (callback != null) {
                    callback.onUserInfo(mineInfo);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Reports a payment account binding (type 1: WeChat) and whether this update changed it.
     */
    public void reportBind(int type, String account, boolean isChanged) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("account", account == null ? "" : account);
        map.put("isChange", isChanged ? 1 : 0);
        post(HttpClient.INSTANCE.getService(ApiServices.class).reportPaymentBind(HttpParamsUtils.buildAesParams(map)));
    }
    //endregion

    //region 奖励
    /**
     * Loads the bonus of a scene. A failed request shows its message when showErrorTip is set.
     */
    public void getBonusInfo(final String sceneParam, final boolean showErrorTip, final BonusInfoCallback callback) {
        final Map<String, Object> map = new HashMap<>();
        map.put("sceneParam", sceneParam);
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .getBonusInfo(HttpParamsUtils.buildAesParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        BonusInfoBean bean = result.getError() ? null : result.getJavaBean(BonusInfoBean.class);
                        if (bean == null) {
                            fail(result.getMsg());
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        fail(msg);
                    }

                    private void fail(String msg) {
                        if (showErrorTip && !TextUtils.isEmpty(msg)) {
                            ToastUtils.toast(msg);
                        }
                        if (callback != null) {
                            callback.onFail(sceneParam, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the bonus whose sign the bonus action returned.
     */
    public void bonusReceive(String bonusId, final boolean showErrorTip, final BonusReceiveCallback callback) {
        final Map<String, Object> map = new HashMap<>();
        map.put("rewardSign", bonusId);
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .submitBonusReward(HttpParamsUtils.buildAesParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        BonusResultBean bean = result.getError() ? null : result.getJavaBean(BonusResultBean.class);
                        if (bean == null) {
                            onFail(result.getMsg());
                            return;
                        }
                        UserInfoManager.getInstance().refreshUserInfo();
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }

                    /**
                     * The message is shown here only when no callback takes it.
                     */
                    @Override
                    public void onFail(String msg) {
                        if (showErrorTip && !TextUtils.isEmpty(msg) && callback == null) {
                            ToastUtils.toast(msg);
                        }
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Limit flags 1 (the day's rewards are used up) and 2 (the device may not receive) stop a
     * reward; the tip is shown when showTip is set.
     *
     * @return true when the reward is stopped
     */
    public boolean rewardError(int limitFlag, boolean showTip) {
        if (limitFlag != 1 && limitFlag != 2) {
            return false;
        }
        if (showTip) {
            ToastUtils.toast(XUtil.getContext().getString(limitFlag == 1 ? R.string.hzwz_tips_reward_limit
                    : R.string.hzwz_tips_reward_device_limit));
        }
        return true;
    }

    /**
     * Applies for a withdrawal of the given mode. A result with no review (isNeedCheck 0) was paid
     * out at once.
     */
    public void withdraw(int withdrawId, int schemeId, final WithdrawalCallback callback) {
        final Map<String, Object> map = new HashMap<>();
        map.put("withdrawId", withdrawId);
        map.put("schemeId", schemeId);
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .submitWithdraw(HttpParamsUtils.buildAesParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        if (callback == null) {
                            return;
                        }
                        if (result.getError()) {
                            callback.onWithdrawalResult(false, false, result.getMsg(), result.getErrCode());
                            return;
                        }
                        WithdrawalResultBean bean = result.getJavaBean(WithdrawalResultBean.class);
                        boolean isDirectly = bean != null && bean.getIsNeedCheck() == 0;
                        UserInfoManager.getInstance().refreshUserInfo();
                        callback.onWithdrawalResult(true, isDirectly, result.getMsg(), result.getErrCode());
                    }

                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }
                });
            }
        });
    }
    //endregion

    //region 流量分组
    public void flowPolicySegment(int scene, String ext, int adType, final SegmentCallback callback) {
        final Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("ext", ext == null ? "" : ext);
        map.put("adType", adType);
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .getFlowPolicySegment(HttpParamsUtils.buildAesParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        if (result.getError()) {
                            onFail(result.getMsg());
                            return;
                        }
                        if (callback != null) {
                            callback.onSegment(result.getJavaBean(SegmentBean.class));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onSegmentFail(msg);
                        }
                    }
                });
            }
        });
    }
    //endregion

    //region 事件
    public void addEventAction(int eventId, String value) {
        EventTracker.reportDuration(eventId, value);
    }

    public void addEventAction(int eventId, String value, EventCallback callback) {
        EventTracker.reportDurationWithCallback(eventId, value, callback);
    }

    public void addEventStartAction(int eventId) {
        EventTracker.addEventStartAction(eventId);
    }

    public void addEventEndAction(int eventId) {
        EventTracker.addEventEndAction(eventId);
    }

    /**
     * Reports that the user opened (played) an entry: an app, a game or a function code.
     */
    public void reportPlayInfo(int playType, String appId, int appType, String gameId, String funcOpt,
                               String icon, String name, int duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("playType", playType);
        map.put("appId", appId);
        map.put("appType", appType);
        map.put("gameId", gameId);
        map.put("funcOpt", funcOpt);
        map.put("icon", icon);
        map.put("name", name);
        map.put("duration", duration);
        post(HttpClient.INSTANCE.getService(ApiServices.class).reportPlay(HttpParamsUtils.buildAesParams(map)));
    }
    //endregion

    //region 设备
    /**
     * Reports the device's model and, when location is granted, its last known position.
     */
    public void reportDeviceInfo(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        Location location = lastLocation(activity);
        if (location != null) {
            map.put("lat", location.getLatitude());
            map.put("lng", location.getLongitude());
        }
        post(HttpClient.INSTANCE.getService(ApiServices.class).reportDeviceExtra(HttpParamsUtils.buildAesParams(map)));
    }

    /**
     * Reports the user-installed packages (system apps left out).
     */
    public void reportInstallApp(Application application) {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : application.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            packages.add(info.packageName);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("packageNames", TextUtils.join(",", packages));
        post(HttpClient.INSTANCE.getService(ApiServices.class).reportPackageInstall(HttpParamsUtils.buildAesParams(map)));
    }

    /**
     * Before a video: reports the enabled accessibility (无障碍) services, at most once per
     * interval ms. Nothing is sent when none is enabled.
     */
    public void openBarrierFree(Activity activity, long interval) {
        long now = System.currentTimeMillis();
        if (activity == null || now - lastBarrierFreeTime < interval) {
            return;
        }
        String services = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return;
        }
        lastBarrierFreeTime = now;
        Map<String, Object> map = new HashMap<>();
        map.put("services", services);
        post(HttpClient.INSTANCE.getService(ApiServices.class).openBarrierFree(HttpParamsUtils.buildAesParams(map)));
    }
    //endregion

    private static Location lastLocation(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }

    /**
     * Sends a report whose answer nobody waits for.
     */
    private static void post(final io.reactivex.Observable<ResultBean> observable) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(observable, new CommonObserver<ResultBean>() {
                });
            }
        });
    }

    //region 回调
    public interface OnUserInfoCallback {
        void onUserInfo(MineInfo mineInfo);

        void onFail(String msg);
    }

    public interface BonusInfoCallback {
        void onSuccess(BonusInfoBean bean);

        void onFail(String sceneParam, String msg);
    }

    public interface BonusReceiveCallback {
        void onSuccess(BonusResultBean result);

        void onFail(String msg);
    }

    public interface WithdrawalCallback {
        void onWithdrawalResult(boolean isSuccess, boolean isDirectly, String msg, String errorCode);

        void onFail(String msg);
    }

    public interface SegmentCallback {
        void onSegment(SegmentBean segmentBean);

        void onSegmentFail(String error);
    }

    public interface SplashNoticeStatCallback {
        void onSuccess();

        void onFail(String msg);
    }
    //endregion
}
