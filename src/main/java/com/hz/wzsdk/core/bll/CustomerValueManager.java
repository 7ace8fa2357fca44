/*
 * Decides when to show a reward popup and reports each show and close to the server.
 * refreshUserValueConfig loads a close-to-reopen interval and an eCPM threshold from dynamic
 * config, then asks the server with trigger 2 if today's stored reward or full-screen eCPM average
 * is below that threshold. startInspection instead starts a repeating timer that asks the server
 * with trigger 1. A reply with enable 1 must pass a timing gate for its trigger before showDialog
 * runs, and showDialog also requires the app to be idle and no popup to be up. The static fields
 * are shared state for these gates, and intervalMillis and ecpmThreshold stay 0 until
 * refreshUserValueConfig has read a config.
 */
package com.hz.wzsdk.core.bll;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.value.UserValueCheckBean;
import com.hz.wzsdk.core.ui.dialog.CustomerValueRewardDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomerValueManager {
    /**
     * Set to true as soon as showDialog queues a dialog, not when it becomes visible, and cleared
     * by the dismiss listener; while true, every further showDialog call returns early.
     */
    public static boolean dialogShowing;
    /**
     * Stamped by the dismiss listener and read only by the trigger 2 gate in checkUserValue.
     */
    public static long lastDismissTime;
    /**
     * Baseline for the trigger 1 gate in isIntervalElapsed.
     */
    public static long lastPopupTime;
    long intervalMillis = 0;  //关闭弹窗后再次拉起的最小间隔（毫秒）
    /**
     * Set from the config's average value. At the default 0, no non-negative average counts as
     * below it.
     */
    double ecpmThreshold = 0;

    private CustomerValueManager() {

    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so the single
     * instance is created lazily without explicit locking.
     */
    private static class CustomerValueHolder {
        private static final CustomerValueManager instance = new CustomerValueManager();
    }

    public static CustomerValueManager getInstance() {
        return CustomerValueHolder.instance;
    }


    /**
     * The comparison is strict, so a gap of exactly 60000 ms still returns false.
     */
    final boolean isIntervalElapsed() {
        return (System.currentTimeMillis() - lastPopupTime) > 60 * 1000; // 比较时间差是否大于1分钟
    }

    /**
     * Sends the request on a background executor. A reply whose getError is true is dropped
     * without a log, and a transport failure only shows a toast with the message. Trigger values
     * other than 1 and 2 never show anything.
     */
    private void checkUserValue(final int triggerType) {//1-巡检；2-看看赚
        TaskExecutor.getInstance().runOnExecutor(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ActivityApi.class).checkUserValuePopup(
                                HttpParamsUtils.buildRequestParams(null)
                        ),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    UserValueCheckBean b = resultBean.getJavaBean(UserValueCheckBean.class);
                                    // A null bean and any enable value other than 1 both take the
                                    // logged refusal branch.
                                    if (b != null && b.getEnable() == 1) { //可以弹窗

                                        if (triggerType == 1) {  //巡检模式
                                            if (isIntervalElapsed()) {
                                                LogUtils2.logDebug("CustomerValueManager", "巡检模式弹窗");
                                                showDialog(triggerType, b.getGold(), b.getRewardSign());
                                            } else {
                                                LogUtils2.logDebug("CustomerValueManager", "巡检时间不满足条件，禁止展示弹窗");
                                            }
                                        } else if (triggerType == 2) {  //看看赚模式
                                            // Uses >=, so with intervalMillis at 0 the gate always
                                            // passes. With an interval of 5 minutes (300000 ms), a
                                            // popup closed at t can reopen from t+300000 onward.
                                            if (System.currentTimeMillis() - lastDismissTime >= intervalMillis) { //当前时间与上次关闭时间的差值
                                                LogUtils2.logDebug("CustomerValueManager", "看看赚模式弹窗");
                                                showDialog(triggerType, b.getGold(), b.getRewardSign());
                                            } else {
                                                LogUtils2.logDebug("CustomerValueManager", "看看赚关闭弹窗时间不满足条件，禁止展示弹窗");
                                            }
                                        }

                                    } else {
                                        LogUtils2.logDebug("CustomerValueManager", "不满足条件，禁止展示弹窗");
                                    }

                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                ToastUtils.toast(msg);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        }
                );

            }
        });
    }

    /**
     * BigDecimal.valueOf takes the Double.toString form of each value, so the division works on
     * the printed decimals. ROUND_HALF_DOWN rounds an exact half toward zero: divide2(5.25, 2, 2)
     * gives 2.625, which becomes 2.62. A d2 of 0 makes BigDecimal throw ArithmeticException.
     */
    public double divide2(double d1, double d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = BigDecimal.valueOf(d1);
        BigDecimal b2 = BigDecimal.valueOf(d2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    //triggerType：1-巡检触发；2-看看赚触发；reportType：1-展示；3-关闭
    public void reportEvent(int triggerType, int reportType) {
        // The map is built on the calling thread. The request runs on the executor, and its
        // success or failure is not acted on.
        final Map<String, Object> params = new HashMap<>();
        params.put("triggerType", triggerType);
        params.put("reportType", reportType);
        TaskExecutor.getInstance().runOnExecutor(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ActivityApi.class).reportUserValuePopup(
                                HttpParamsUtils.buildRequestParams(params)
                        ),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);

                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        }
                );
            }
        });


    }

    /*
     * @Description : 刷新动态配置
     */
    public void refreshUserValueConfig() {
        // If any level of the config is null, both fields keep their previous values.
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (dynamicConfig != null) {
            if (dynamicConfig.getAppIn() != null) {
                if (dynamicConfig.getAppIn().getUserValuePopup() != null) {
                    // The config value is in minutes. For example, 3 becomes 3 * 60 * 1000L =
                    // 180000 ms.
                    intervalMillis = dynamicConfig.getAppIn().getUserValuePopup().getIntervalTime() * 60 * 1000L;
                    ecpmThreshold = dynamicConfig.getAppIn().getUserValuePopup().getUsersECPMAverageValue();
                }
            }
        }

        // || short-circuits, so the full-screen check is skipped when the reward check already
        // returns true. Either one being below threshold leads to a single trigger 2 request.
        if (isRewardEcpmBelowThreshold() || isFullEcpmBelowThreshold()) {
            checkUserValue(2);
        }

    }

    /*
     * @Description : 判断激励ecpm是否低于阈值
     */
    public boolean isRewardEcpmBelowThreshold() {
        // The stored value is a list of numbers, each ending in ';', such as "12.5;8;30;".
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        if (!TextUtils.isEmpty(rewardEcpm)) {
            // Drops the trailing ';' before splitting. A string that does not end in ';' is then
            // rejected on the next line and the method returns false.
            String ecpms = rewardEcpm.substring(0, rewardEcpm.length() - 1);

            if (rewardEcpm.endsWith(";")) {
                String[] ecpmArray = ecpms.split(";");
                // With one value, the raw number is compared to the threshold without rounding.
                if (ecpmArray.length == 1) {  //取一个数
                    double avRewardEcpm1 = Double.parseDouble(ecpmArray[0]);
                    LogUtils2.debug2("激励ecpm avRewardEcpm1:" + avRewardEcpm1);
                    return avRewardEcpm1 < ecpmThreshold;
                } else if (ecpmArray.length == 2) {  //取两个均值
                    double sum = 0;

                    for (int i = 0; i < 2; i++) {
                        double num = Double.parseDouble(ecpmArray[i]);
                        sum += num;
                    }

                    double avRewardEcpm2 = divide2(sum, 2, 2);   //计算均值
                    LogUtils2.debug2("激励ecpm avRewardEcpm2:" + avRewardEcpm2);

                    return avRewardEcpm2 < ecpmThreshold;
                } else if (ecpmArray.length > 2) {  //取三个均值
                    double sum = 0;

                    for (int i = 0; i < 3; i++) {
                        double num = Double.parseDouble(ecpmArray[i]);
                        sum += num;
                    }

                    double avRewardEcpm3 = divide2(sum, 3, 2);  //计算均值
                    LogUtils2.debug2("激励ecpm avRewardEcpm3:" + avRewardEcpm3);
                    if (avRewardEcpm3 < ecpmThreshold) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    /*
     * @Description : 判断全屏ecpm是否低于阈值
     */
    public boolean isFullEcpmBelowThreshold() {
        // Follows the same parsing and averaging rules as isRewardEcpmBelowThreshold, but reads
        // the "fullEcpm" key.
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        if (!TextUtils.isEmpty(fullEcpm)) {
            String ecpms = fullEcpm.substring(0, fullEcpm.length() - 1);

            if (fullEcpm.endsWith(";")) {
                String[] ecpmArray = ecpms.split(";");
                if (ecpmArray.length == 1) {  //取一个数

                    double avRewardEcpm1 = Double.parseDouble(ecpmArray[0]);
                    LogUtils2.debug2("全屏ecpm avRewardEcpm1:" + avRewardEcpm1);
                    return avRewardEcpm1 < ecpmThreshold;
                } else if (ecpmArray.length == 2) {  //取两个均值
                    double sum = 0;
                    for (int i = 0; i < 2; i++) {
                        double num = Double.parseDouble(ecpmArray[i]);
                        sum += num;
                    }
                    double avRewardEcpm2 = divide2(sum, 2, 2);   //计算均值
                    LogUtils2.debug2("全屏ecpm avRewardEcpm2:" + avRewardEcpm2);

                    return avRewardEcpm2 < ecpmThreshold;
                } else if (ecpmArray.length > 2) {  //取三个均值
                    double sum = 0;

                    for (int i = 0; i < 3; i++) {
                        double num = Double.parseDouble(ecpmArray[i]);
                        sum += num;
                    }

                    double avRewardEcpm3 = divide2(sum, 3, 2);  //计算均值
                    LogUtils2.debug2("全屏ecpm avRewardEcpm3:" + avRewardEcpm3);
                    if (avRewardEcpm3 < ecpmThreshold) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    //弹出弹窗
    public void showDialog(final int triggerType, int gold, String rewardSign) {
        // Any app status other than IDLE blocks the popup.
        if (!AppEventManager.AppStatus.IDLE.equals(AppEventManager.INSTANCE.getAppStatus())) {
            LogUtils2.logDebug("CustomerValueManager", "当前正在播放广告，禁止展示弹窗");
            return;
        }
        if(dialogShowing){
            LogUtils2.logDebug("CustomerValueManager", "弹窗显示中，禁止重复显示");
            return;
        }
        // The dialog is built for, and queued on, whatever activity ActivityTracker reports as
        // current. DialogQueueManager decides when it actually appears.
        CustomerValueRewardDialog dialog = new CustomerValueRewardDialog(ActivityTracker.getInstance().getCurrentActivity(), triggerType, gold, rewardSign);
        DialogQueueManager.INSTANCE.addTask(ActivityTracker.getInstance().getCurrentActivity(), dialog);
        dialogShowing = true;

        // Report type 1 is sent right after queueing. Report type 3 is sent from the dismiss
        // listener, along with clearing dialogShowing and stamping lastDismissTime for the trigger
        // 2 gate.
        CustomerValueManager.getInstance().reportEvent(triggerType, 1);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
                lastDismissTime = System.currentTimeMillis();
                CustomerValueManager.getInstance().reportEvent(triggerType, 3);
            }
        });
    }

    /**
     * 开始巡检
     */
    public void startInspection() {
        // The inspection period is also in minutes. For example, 10 gives a 600000 ms timer, and
        // every tick calls checkUserValue(1).
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();

        long checkInterval = 0;
        if (dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getUserValuePopup() != null) {
            checkInterval = dynamicConfig.getAppIn().getUserValuePopup().getInspectionTime() * 60 * 1000L;
        }

        // A missing config level or an inspection time of 0 leaves checkInterval at 0, so no timer
        // is started.
        if (checkInterval > 0) {
            final long intervalMs = checkInterval;
            RxTimerUtils.get().interval(intervalMs, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    LogUtils2.logDebug("CustomerValueManager", "巡检模式检查是否弹窗");
                    checkUserValue(1);
                }

                @Override
                public void onComplete() {

                }

            });
        }


    }


}
