/*
 * Decides when to show a recommended-app popup and supplies its data, using remote state loaded by
 * loadRemoteData: fetchNodes fills nodesBean and loadRecommendConfig fills cfgBean, each retrying
 * every 10 seconds while the request fails. Two display paths read that state.
 * showRecommendNodesPopup shows a one-off dialog for a randomly picked app, guarded by a stored
 * flag. startIntervalRecommend drives maybeShowRecommend on a timer, which enforces a 10-second
 * gap and a count limit before showRecommendDialog. Both paths require either a low average ad
 * eCPM, computed from semicolon-separated strings read through TodaySpUtils, or forceRecommend set
 * to 1.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.config.SdkConfig;
import com.hz.sdk.core.thread.ThreadPoolManager;
import com.hz.sdk.core.utils.ContextUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.RecommendedNodesDialog;
import com.hz.wzsdk.core.ui.dialog.RecommendedNodesNewDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RecommendPopManager {

    /**
     * Holds the timer created by startIntervalRecommend so cancelTimer can stop it; retry timers
     * come from RxTimerUtils.get() and are not tracked here.
     */
    private RxTimerUtils timerUtils;
    /**
     * Written by the loadRecommendConfig callback and null until a request succeeds; while null,
     * both eCPM checks return false.
     */
    public RecommendNodesCfgBean cfgBean;

    /**
     * Replaced on each successful fetchNodes; both display paths do nothing while it is null or
     * its list is empty.
     */
    public RecommendNodesBean nodesBean;

    /**
     * Set when the interval dialog is dismissed and starts at 0, so the first 10-second check in
     * maybeShowRecommend always passes.
     */
    public long lastShowTime;

    private RecommendedNodesDialog dialog;

    // 推荐弹窗是否正在展示中
    private boolean dialogShowing = false;


    /**
     * 激励平均值是否不大于配置数值
     */
    public boolean isRewardEcpmBelowLimit() {
        // The stored value is a list of values, each ending in ';', such as "3.5;4.2;5.0;".
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        // Because the class is a singleton, this is the same object as this.cfgBean.
        RecommendNodesCfgBean cfgBean = RecommendPopManager.getInstance().cfgBean;
        if (null != cfgBean) {
            // Without the trailing ';' the string is treated as incomplete and the method returns
            // false.
            if (!TextUtils.isEmpty(rewardEcpm) && rewardEcpm.endsWith(";")) {
                rewardEcpm = rewardEcpm.substring(0, rewardEcpm.length() - 1);
                String[] split = rewardEcpm.split(";");
                // Only the first getCheckVideoNum entries are averaged, and there must be at least
                // that many. A count of zero or less, or a limit of zero or less, makes the method
                // return false.
                if (cfgBean.getCheckVideoNum() > 0 && split.length >= cfgBean.getCheckVideoNum() && cfgBean.getAvgVideoEcpm() > 0) {
                    //求和
                    double countRewardEcpm = 0;
                    for (int i = 0; i < cfgBean.getCheckVideoNum(); i++) {
                        countRewardEcpm += Double.parseDouble(split[i]);
                    }

                    //求平均值
                    LogUtils.w("激励ecpm countRewardEcpm:" + countRewardEcpm);

                    // Example: with a count of 3 and entries 3.5, 4.2 and 5.0, the sum is 12.7 and
                    // the average rounds to 4.23, which passes if the limit is 4.23 or higher.
                    double avRewardEcpm = divideScale(countRewardEcpm, cfgBean.getCheckVideoNum(), 2);
                    LogUtils.w("激励ecpm avRewardEcpm:" + avRewardEcpm);
                    return avRewardEcpm <= cfgBean.getAvgVideoEcpm();
                }
            }
        }
        return false;
    }

    /**
     * 全屏平均值是否不大于配置数值
     */
    public boolean isFullEcpmBelowLimit() {
        // Same parsing and averaging as isRewardEcpmBelowLimit, using the full-screen key and the
        // full-screen count and limit from cfgBean.
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        RecommendNodesCfgBean cfgBean = RecommendPopManager.getInstance().cfgBean;
        if (null != cfgBean) {
            if (!TextUtils.isEmpty(fullEcpm) && fullEcpm.endsWith(";")) {
                fullEcpm = fullEcpm.substring(0, fullEcpm.length() - 1);
                String[] split = fullEcpm.split(";");
                // A full-screen count of zero or less, too few entries, or a limit of zero or less
                // all make the method return false.
                if (cfgBean.getCheckFullVideoNum() > 0 && split.length >= cfgBean.getCheckFullVideoNum() && cfgBean.getAvgFullVideoEcpm() > 0) {
                    //求和
                    double countFullEcpm = 0;
                    for (int i = 0; i < cfgBean.getCheckFullVideoNum(); i++) {
                        countFullEcpm += Double.parseDouble(split[i]);
                    }

                    //求平均值
                    LogUtils.w("全屏ecpm countFullEcpm:" + countFullEcpm);

                    double avFullEcpm = divideScale(countFullEcpm, cfgBean.getCheckFullVideoNum(), 2);
                    LogUtils.w("全屏ecpm avFullEcpm:" + avFullEcpm);
                    return avFullEcpm <= cfgBean.getAvgFullVideoEcpm();
                }
            }
        }
        return false;
    }


    /**
     * 取消timer
     */
    public void cancelTimer() {
        // Setting the field to null makes repeated calls harmless.
        if (timerUtils != null) {
            timerUtils.cancel();
            timerUtils = null;
        }
    }

    /**
     * Checks run in this order: the stored shown flag, the popup switch in the dynamic config, a
     * non-empty app list, then the eCPM condition. The first check that fails logs a message and
     * returns.
     */
    public void showRecommendNodesPopup(Activity activity) {
        // 1:检测当日之前是否已经显示过弹窗了，如果显示了则不再显示
        boolean todayisrecommended = TodaySpUtils.getBoolean("todayIsShowRecommend", false);
        if (todayisrecommended) {
            LogUtils.w("今天已显示过弹窗");
            return;
        }

        //3、当前新动态配置已打开推荐弹窗
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // The popup is enabled only when isonpopup equals exactly 1. A missing config at any level
        // counts as disabled.
        if (dynamicConfig == null
                || dynamicConfig.getAppIn() == null
                || dynamicConfig.getAppIn().getRecommendpopup() == null
                || dynamicConfig.getAppIn().getRecommendpopup().getIsonpopup() != 1) {
            LogUtils.w("未获取到配置或未开启弹窗");
            return;
        }

        //4、随机推荐弹框
        if (nodesBean == null || nodesBean.getList() == null || nodesBean.getList().size() <= 0) {
            LogUtils.w("没有获取到推荐应用");
            return;
        }

        // 2：检测是否达到了限制条件
        if (!isRewardEcpmBelowLimit() &&
                !isFullEcpmBelowLimit() &&
                ECRouterConfig.getInstance().forceRecommend != 1
        ) {
            LogUtils.w("ecpm平均值未到达条件");
            return;
        }

        //在获取到的所有应用中随机取一个，展示到弹框
        List<RecommendNodesBean.ListBean> beanList = nodesBean.getList();
        Random random = new Random();
        // nextInt(size) returns an index from 0 to size-1, and the list is known to be non-empty
        // here.
        RecommendNodesBean.ListBean listBean = beanList.get(random.nextInt(beanList.size()));

        //5、最终渲染
        RecommendedNodesNewDialog dialog = new RecommendedNodesNewDialog(activity, listBean);
        // The dialog is queued through DialogQueueManager rather than shown directly, and the flag
        // below is written as soon as it is queued.
        DialogQueueManager.INSTANCE.addTask(activity, dialog, false);

        //写入弹窗已展示标记至本地，每天只显示一次
        TodaySpUtils.putBoolean("todayIsShowRecommend", true);
    }


    /**
     * 上报精准推荐应用上报
     *
     * @param recAppId          推荐应用ID
     * @param recAppVersionCode 推荐应用versionId
     * @param recAppVersionName 推荐应用versionName
     * @param actionType        上报类型
     */
    public void reportRecommendAction(int recAppId, int recAppVersionCode, String recAppVersionName, int actionType, String recAppPackageName) {
        // The callbacks only pass through to CommonObserver, so the report outcome is not used.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // Builds the request parameters and starts the HTTP call on a ThreadPoolManager thread
        // rather than on the caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("recAppId", recAppId);
                params.put("recAppVersionCode", recAppVersionCode);
                params.put("recAppVersionName", recAppVersionName);
                params.put("actionType", actionType);
                params.put("recAppPackageName", recAppPackageName);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(
                        ApiServices.class).reportRecApp(HttpParams.create(params)), observer);
            }
        });
    }

    /**
     * 获取精准推荐推荐列表
     */
    public void fetchNodes() {
        // On failure it schedules another fetch through retryLoadNodes, so repeated failures keep
        // retrying every 10 seconds. A response whose getError is true leaves the previous
        // nodesBean in place.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    nodesBean = result.getJavaBean(RecommendNodesBean.class);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                retryLoadNodes();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                        .getService(ApiServices.class).getRecAppList(
                                HttpParams.create(null)
                        ), observer);
            }
        });
    }

    /**
     * 除法
     *
     * @param v1 被除数
     * @param v2 除数
     * @param s1 保留小数位数
     */
    public double divideScale(double v1, double v2, int s1) {
        // BigDecimal.divide with a scale throws ArithmeticException when v2 is zero. The eCPM
        // callers only pass counts greater than zero.
        if (s1 < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // ROUND_HALF_DOWN rounds an exact tie toward zero, so 10.005 at scale 2 becomes 10.00.
        BigDecimal res = b1.divide(b2, s1, BigDecimal.ROUND_HALF_DOWN);
        return res.doubleValue();
    }

    /**
     * 启动可能展示推荐弹窗的定时器
     */
    public void startIntervalRecommend(Activity activity) {
        // No timer starts when the config is missing or when intervaltime is zero or less.
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (dynamicConfig == null
                || dynamicConfig.getAppIn() == null
                || dynamicConfig.getAppIn().getPopUpWindow() == null
                || dynamicConfig.getAppIn().getPopUpWindow().getIntervaltime() <= 0) {
            return;
        }
        long intervaltime = dynamicConfig.getAppIn().getPopUpWindow().getIntervaltime();
        LogUtils.w("高价值产品列表间隔N秒推一次时间：" + intervaltime);
        timerUtils = new RxTimerUtils();
        // The configured value is in seconds. For example, 30 becomes 30000 ms, so the first tick
        // comes after 30 seconds and later ticks every 30 seconds.
        intervaltime *= 1000L;
        timerUtils.interval(intervaltime, intervaltime, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                maybeShowRecommend(activity);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 可能展示推荐弹窗，如果满足条件，则弹窗，否则进行上报
     */
    public void maybeShowRecommend(Activity activity) {
        // Reads the key "todayIsrecommended" with a default of true, which is not the same key
        // that showRecommendNodesPopup writes.
        boolean todayisrecommended = TodaySpUtils.getBoolean("todayIsrecommended", true);
        if (!todayisrecommended) {
            return;
        }

        // Waits at least 10 seconds after the last interval dialog was dismissed, since
        // lastShowTime is set in onDismiss.
        if (System.currentTimeMillis() - lastShowTime < 10000) {
            return;
        }

        if (nodesBean != null && nodesBean.getList() != null && nodesBean.getList().size() > 0) {
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
            // A missing config or a limitnum of zero or less means no count limit applies.
            if (dynamicConfig == null
                    || dynamicConfig.getAppIn() == null
                    || dynamicConfig.getAppIn().getPopUpWindow() == null
                    || dynamicConfig.getAppIn().getPopUpWindow().getLimitnum() <= 0) {
                showRecommendDialog(activity);
            } else {
                int limitNum = dynamicConfig.getAppIn().getPopUpWindow().getLimitnum();
                int limitNumSp = TodaySpUtils.getInt("limitnum", 0);
                LogUtils.w("今日已显示次数:" + limitNumSp);
                // Example: with limitNum 3 and a stored count of 3, no dialog is shown. Instead,
                // action type 5 is reported with recAppId 0 and this app's own version and package
                // name.
                if (limitNumSp < limitNum) {
                    showRecommendDialog(activity);
                } else {
                    reportRecommendAction(0, SdkConfig.getVersionCode(),
                            SdkConfig.getVersionName(), 5,
                            ContextUtils.getPkgName(activity));
                }
            }
        }
    }

    private void showRecommendDialog(Activity activity) {
        // Two guards prevent stacking dialogs: the first catches a dialog that is visible, and the
        // second catches one that is queued but not yet shown.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        // 2：检测是否达到了限制条件
        if (!isRewardEcpmBelowLimit() &&
                !isFullEcpmBelowLimit() &&
                ECRouterConfig.getInstance().forceRecommend != 1
        ) {
            LogUtils.w("ecpm平均值未到达条件");
            return;
        }

        dialog = new RecommendedNodesDialog(activity);
        DialogQueueManager.INSTANCE.addTask(activity, dialog, false);
        // Set at enqueue time and cleared only in onDismiss, so a queued dialog blocks new ones
        // until it is dismissed.
        dialogShowing = true;
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                dialogShowing = false;
                // Recording the time here makes the 10-second gap in maybeShowRecommend start from
                // when the dialog is dismissed, not from when it opened.
                lastShowTime = System.currentTimeMillis();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResume() {
            }
        });
    }

    /**
     * 加载推荐推荐列表应用，10秒后重试
     */
    private void retryLoadNodes() {
        // Uses a separate one-shot timer from RxTimerUtils.get(), so cancelTimer does not stop the
        // retry.
        RxTimerUtils.get().timer(10 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                fetchNodes();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载推荐配置
     */
    public void loadRecommendConfig() {
        // Mirrors fetchNodes. A successful response without an error replaces cfgBean, an error
        // response keeps the old value, and a failure schedules retryLoadConfig.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    cfgBean = result.getJavaBean(RecommendNodesCfgBean.class);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                retryLoadConfig();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                        .getService(ApiServices.class)
                        .getRecAppConfig(HttpParams.create(null)), observer);
            }
        });
    }

    /**
     * 加载网络数据
     */
    public void loadRemoteData() {
        // The two requests run independently on pool threads, so they may complete in either
        // order.
        fetchNodes();
        loadRecommendConfig();
    }

    /**
     * 加载推荐配置，10秒后重试
     */
    private void retryLoadConfig() {
        RxTimerUtils.get().timer(10 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                loadRecommendConfig();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The holder class is initialized on the first call to getInstance, and the JVM's class
     * initialization ensures exactly one instance is created.
     */
    private static class InstanceHolder {
        private static final RecommendPopManager instance = new RecommendPopManager();
    }

    public static RecommendPopManager getInstance() {
        return InstanceHolder.instance;
    }

    private RecommendPopManager() {
    }
}
