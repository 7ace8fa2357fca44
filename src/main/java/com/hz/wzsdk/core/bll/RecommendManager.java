/*
 * Decides when to pop up a recommended-apps dialog and keeps the data that decision needs. refresh
 * loads the recommended list and the popup config over HTTP on an IO thread, and each request
 * retries every 10 seconds after a failure. startIntervalTimer then calls tryShowRecommend on a
 * fixed period. tryShowRecommend and showRecommendDialog apply a chain of gates before queueing
 * the dialog: today's flag, a 10-second cooldown after the last dismissal, a daily show limit, a
 * click cap and eCPM averages. The dialog's dismissal resets the state that the next attempt
 * checks, and once the daily limit is reached a report is sent instead.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.AdConfigHelper;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.RecommendedNodesDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐节点管理器
 * 
 */
public class RecommendManager {

    /**
     * The dialog last created; isShowing is checked on it so a second one is not built while it is
     * on screen.
     */
    private RecommendedNodesDialog popupDialog;

    /**
     * Latest recommended list, replaced only by a successful non-error fetch; a null or empty list
     * stops tryShowRecommend.
     */
    public RecommendNodesBean recommendNodesBean;
    /**
     * Popup config from the server, null until fetchCfg first succeeds; while null the click cap
     * is skipped and both eCPM checks return false.
     */
    public RecommendNodesCfgBean recommendNodesCfg;
    /**
     * Time of the last dialog dismissal in milliseconds; it starts at zero, so the first attempt
     * is not held back by the 10-second cooldown.
     */
    public long lastShowTime;

    private RxTimerUtils intervalTimer;
    /**
     * Set as soon as the dialog is queued and cleared only on dismissal, so it blocks new dialogs
     * even while a queued one has not yet appeared.
     */
    private boolean dialogShowing = false;

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily under the JVM's class-initialisation guarantees.
     */
    private static class InstanceHolder {
        private static final RecommendManager INSTANCE = new RecommendManager();
    }

    public static RecommendManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RecommendManager() {}

    /**
     * Schedules one more fetchRecommendNodes 10 seconds out; a failing fetch lands here again, so
     * attempts repeat every 10 seconds until one succeeds.
     */
    private void scheduleNodesRetry() {
        RxTimerUtils.get().timer(10_000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long i) {
                fetchRecommendNodes();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void refresh() {
        fetchRecommendNodes();
        fetchCfg();
    }

    public void tryShowRecommend(Activity activity) {
        // A today-scoped flag that defaults to true lets the popup be switched off for the rest of
        // the day.
        if (!TodaySpUtils.getBoolean("todayIsrecommended", true)) {
            return;
        }
        // Example: a dismissal at 100000 ms and a call at 105000 ms gives 5000 < 10000, so nothing
        // is shown.
        if (System.currentTimeMillis() - lastShowTime < 10_000) {
            return;
        }
        if (recommendNodesBean == null || recommendNodesBean.getList() == null || recommendNodesBean.getList().size() <= 0) {
            return;
        }
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // With no dynamic config, or with a limit of zero or less, there is no daily cap and the
        // dialog path is taken directly.
        if (config == null || config.getAppIn() == null || config.getAppIn().getPopUpWindow() == null || config.getAppIn().getPopUpWindow().getLimitnum() <= 0) {
            showRecommendDialog(activity);
            return;
        }
        int limitNum = TodaySpUtils.getInt("limitnum", 0);
        Logger2.debug2("今日已显示次数:" + limitNum);
        // Example: a limit of 3 and a stored count of 3 fails the check, so action type 5 is
        // reported with recAppId 0 and the activity's package name instead of showing.
        if (limitNum < config.getAppIn().getPopUpWindow().getLimitnum()) {
            showRecommendDialog(activity);
        } else {
            reportAction(0, AdConfigHelper.TokenManager.getIconTypeOrDefault(), AdConfigHelper.TokenManager.getTokenOrDefault(), 5, ActivityUtils.getPackageName(activity));
        }
    }

    private void showRecommendDialog(Activity activity) {
        // Two guards against duplicates: the dialog object reports whether it is on screen, and
        // dialogShowing also covers the time the dialog waits in the queue.
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        RecommendNodesCfgBean cfg = recommendNodesCfg;
        // The click cap applies only when popupMaxClickNum is positive. It blocks when either the
        // server's clickNum or today's stored click count has reached it, for example a max of 5
        // with a stored 5.
        if (cfg != null && cfg.getPopupMaxClickNum() > 0) {
            if (cfg.getClickNum() >= cfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= cfg.getPopupMaxClickNum()) {
                Logger2.debug2("单日推荐点击数大于最大点击上限");
                return;
            }
        }
        // The dialog needs at least one of these: a low enough rewarded-video average, a low
        // enough full-screen average, or frontEndRec equal to 1 from FlowPolicyManager.
        if (!checkRewardEcpm() && !checkFullEcpm() && FlowPolicyManager.getInstance().frontEndRec != 1) {
            Logger2.debug2("ecpm平均值未到达条件");
            return;
        }
        popupDialog = new RecommendedNodesDialog(activity);
        // The dialog is handed to the shared queue rather than shown here, and the callback below
        // is attached afterwards.
        DialogQueueManager.INSTANCE.addTask(activity, popupDialog, false);
        dialogShowing = true;
        popupDialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {}

            @Override
            public void onDismiss() {
                // Dismissal clears the guard and starts the 10-second cooldown that
                // tryShowRecommend checks.
                dialogShowing = false;
                lastShowTime = System.currentTimeMillis();
            }

            @Override
            public void onCancel() {}

            @Override
            public void onResume() {}
        });
    }

    /**
     * Returns true when the average of the first checkVideoNum stored rewarded-video eCPM values
     * is at or below avgVideoEcpm. The stored string must end with ';'. For example, "12.5;30;8;"
     * with checkVideoNum 2 sums 42.5 and averages 21.25, which passes against a threshold of 25.
     * Too few entries, a missing config or a non-positive setting returns false, and an entry that
     * is not a number makes Double.parseDouble throw.
     */
    public boolean checkRewardEcpm() {
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        RecommendNodesCfgBean cfg = RecommendManager.getInstance().recommendNodesCfg;
        if (cfg == null || TextUtils.isEmpty(rewardEcpm) || !rewardEcpm.endsWith(";")) {
            return false;
        }
        String[] split = rewardEcpm.substring(0, rewardEcpm.length() - 1).split(";");
        if (cfg.getCheckVideoNum() > 0 && split.length >= cfg.getCheckVideoNum() && cfg.getAvgVideoEcpm() > 0) {
            double countRewardEcpm = 0;
            for (int i = 0; i < cfg.getCheckVideoNum(); i++) {
                countRewardEcpm = countRewardEcpm + Double.parseDouble(split[i]);
            }
            Logger2.debug2("激励ecpm countRewardEcpm:" + countRewardEcpm);
            double avRewardEcpm = divide3(countRewardEcpm, cfg.getCheckVideoNum(),2);
            Logger2.debug2("激励ecpm avRewardEcpm:" + avRewardEcpm);
            return avRewardEcpm <= cfg.getAvgVideoEcpm();
        }
        return false;
    }

    /**
     * Same rule as checkRewardEcpm, applied to the full-screen values stored under fullEcpm with
     * checkFullVideoNum and avgFullVideoEcpm.
     */
    public boolean checkFullEcpm() {
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        RecommendNodesCfgBean cfg = RecommendManager.getInstance().recommendNodesCfg;
        if (cfg == null || TextUtils.isEmpty(fullEcpm) || !fullEcpm.endsWith(";")) {
            return false;
        }
        String[] split = fullEcpm.substring(0, fullEcpm.length() - 1).split(";");
        if (cfg.getCheckFullVideoNum() > 0 && split.length >= cfg.getCheckFullVideoNum() && cfg.getAvgFullVideoEcpm() > 0) {
            double countFullEcpm = 0;
            for (int i = 0; i < cfg.getCheckFullVideoNum(); i++) {
                countFullEcpm = countFullEcpm + Double.parseDouble(split[i]);
            }
            Logger2.debug2("全屏ecpm countFullEcpm:" + countFullEcpm);
            double avFullEcpm = divide3(countFullEcpm, cfg.getCheckFullVideoNum(),2);
            Logger2.debug2("全屏ecpm avFullEcpm:" + avFullEcpm);
            return avFullEcpm <= cfg.getAvgFullVideoEcpm();
        }
        return false;
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字按 HALF_DOWN 方式舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    public double divide3(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // BigDecimal.valueOf goes through the double's string form, so 0.1 stays 0.1 rather than
        // its binary expansion. HALF_DOWN rounds an exact tie towards zero: 0.125 at scale 2 gives
        // 0.12, while 10/3 gives 3.33. A zero divisor makes divide throw ArithmeticException; the
        // eCPM callers only pass positive counts.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * Does nothing when no timer is held; nulling the field lets a later start create a fresh one.
     */
    public void stopIntervalTimer() {
        if (intervalTimer != null) {
            intervalTimer.cancel();
            intervalTimer = null;
        }
    }

    /**
     * 高价值列表间隔N秒推一次时间
     */
    public void startIntervalTimer(Activity activity) {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getPopUpWindow() != null) {
            // The interval is configured in seconds; for example, 30 gives a first call after
            // 30000 ms and then one every 30000 ms.
            long time = config.getAppIn().getPopUpWindow().getIntervaltime();
            if (time > 0) {
                Logger2.debug2("高价值产品列表间隔N秒推一次时间：" + time);
                intervalTimer = new RxTimerUtils();
                intervalTimer.interval(time * 1000, time * 1000, new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long i) {
                        // Each tick uses the activity captured at start, and every gate in
                        // tryShowRecommend still applies.
                        tryShowRecommend(activity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * 获取弹窗配置
     */
    public void fetchCfg() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // Only a non-error result replaces the config; an error result neither updates it
                // nor schedules a retry.
                if (!result.getError()) {
                    recommendNodesCfg = result.getJavaBean(RecommendNodesCfgBean.class);
                    if (recommendNodesCfg != null){
                        // Seeds today's stored click count from the server's clickNum, which
                        // showRecommendDialog compares with popupMaxClickNum.
                        TodaySpUtils.putInt("clickPopopDownload",recommendNodesCfg.getClickNum());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                scheduleCfgRetry();
            }
        };
        // The request is started from the IO executor, and the observer above handles the
        // response.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .getRecommendNodesCfg(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }

    /**
     * Same 10-second retry loop as scheduleNodesRetry, but for the popup config.
     */
    private void scheduleCfgRetry() {
        RxTimerUtils.get().timer(10_000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long i) {
                fetchCfg();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取弹窗的活跃次数上限
     *
     * @return 未配置时返回0
     */
    public int getActiveLimitNum() {
        // Any missing level of the dynamic config yields 0.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getPopUpWindow() != null) {
            return config.getAppIn().getPopUpWindow().getActivelimitnum();
        }
        return 0;
    }

    /**
     * 获取推荐app
     */

    public void fetchRecommendNodes() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // An error result keeps the previous list and does not retry.
                if (!result.getError()) {
                    recommendNodesBean = result.getJavaBean(RecommendNodesBean.class);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                scheduleNodesRetry();
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .getRecommendNodes(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }

    /**
     * 推荐行为上报
     *
     * @param recAppId
     * @param recAppPackageName
     * @param actionType
     * @param recAppVersionCode
     * @param recAppVersionName
     */
    public void reportAction(int recAppId, int recAppVersionCode, String recAppVersionName, int actionType, String recAppPackageName) {
        // Fire-and-forget: the result is ignored and a failure is not retried.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The parameters use the server's field names and go through
                // HttpParamsUtils.buildParams like the other requests.
                Map<String, Object> params = new HashMap<>();
                params.put("recAppId", recAppId);
                params.put("recAppVersionCode", recAppVersionCode);
                params.put("recAppVersionName", recAppVersionName);
                params.put("actionType", actionType);
                params.put("recAppPackageName", recAppPackageName);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .reportRecommendAction(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

}
