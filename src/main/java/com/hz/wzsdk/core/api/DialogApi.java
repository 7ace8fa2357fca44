/*
 * Shows the SDK's popups and decides when extra ads may follow them. It covers the app update
 * check, timed and task reward dialogs, share rewards, the exit prompt, the newcomer red-packet
 * prompt, and the permission and privacy dialogs. Most flows first fetch data over HttpClient on a
 * background task, then build a dialog in the observer and hand it to DialogQueueManager,
 * reporting outcomes through the caller's callback. Reward dialogs share one path:
 * createBonusDialog picks the dialog class, handleBonusAction grants the reward directly, after a
 * rewarded video or after a share, and DataApi.bonusReceive then claims it. The single instance
 * holds the mistouch count, the guide flag, the dialog counters and the last interstitial close
 * time, which the check methods compare against dynamic config.
 */
package com.hz.wzsdk.core.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.GameVideoBean;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.dialog.ExitTipBean;
import com.hz.wzsdk.core.entity.novice.NewRedPopupBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.AuthRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.CheckVersionDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.ExitDialog;
import com.hz.wzsdk.core.ui.dialog.GetRewardDialog;
import com.hz.wzsdk.core.ui.dialog.NewRedDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.RecommendRewardDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusComfortDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusCurrentDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusPassDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusSurprisedDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusTimerDialog;
import com.hz.wzsdk.core.ui.window.ActivityNoticeWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds all popup state on one instance, so the counters and flags below are shared by every
 * caller that goes through getInstance.
 */
public class DialogApi {

    //实例
    private static DialogApi instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private DialogApi() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * the counters keep their values between calls.
     */
    public static DialogApi getInstance() {
        if (null == instance) {
            instance = new DialogApi();
        }
        return instance;
    }

    // ---------------   风控误触次数变量    -----------------

    /** 误触次数 */
    private int mistakeTaskCount = 0;

    // ---------------   风控误触次数方法    -----------------

    /** 添加一次误触次数 */
    public void addMistakeTask() {
        // Only checkMistakeTask sets the count back to zero, and it does so only when it returns
        // true.
        mistakeTaskCount = mistakeTaskCount + 1;
    }

    /** 当前误触次数 */
    public int getMistakeTask() {
        return mistakeTaskCount;
    }

    /** 是否够启动一次误触 */
    public boolean checkMistakeTask() {
        // Decides whether enough mistouch tasks have built up by comparing mistakeTaskCount with a
        // threshold taken from the min/max interval config. It returns false when the config is
        // absent, when both bounds are 0, or when risk control flags native mistouch; each true
        // result resets the count to 0.
        NewDynamicConfig.MistakeTouchConf mistakeTouchConf = DataApi.getInstance().getMistakeTouchConf();
        if (mistakeTouchConf == null) {
            return false;
        }
        Log.e("pgiapc666", " AdDialog 延时展示 " + mistakeTouchConf.getMaxIntervalNum() +
                " -- " + mistakeTouchConf.getMinIntervalNum() + " now " + mistakeTaskCount);
        // Both bounds being 0 is treated as the feature being switched off, and the count is left
        // untouched.
        if (mistakeTouchConf.getMinIntervalNum() == 0 && mistakeTouchConf.getMaxIntervalNum() == 0) {
            return false;
        }
        // 如果被风控了，需不需要重置次数 还是直接返回false
        if (RiskManager.getInstance().isNativeMistake()) {
            // Returns without resetting, so the count keeps growing while the risk flag is on and
            // may pass the threshold as soon as the flag clears.
            return false;
        }
        // 未达到最小次数但已达到最大次数（最小 > 最大 的配置）时直接展示
        if (mistakeTouchConf.getMinIntervalNum() > mistakeTaskCount && mistakeTouchConf.getMaxIntervalNum() <= mistakeTaskCount) {
            mistakeTaskCount = 0;
            return true;
        }
        // A fresh Random is created on every call, so the threshold is drawn again each time
        // rather than fixed once per cycle.
        Random random = new Random();
        // 防止最小 > 最大 的情况
        int interval;
        // When max is not above min, the threshold is simply min. This also keeps the nextInt
        // bound below strictly positive, since nextInt throws for a bound of 0 or less.
        if (mistakeTouchConf.getMaxIntervalNum() <= mistakeTouchConf.getMinIntervalNum()) {
            interval = mistakeTouchConf.getMinIntervalNum();
        } else {
            // nextInt excludes its bound, so the result lies in [min, max-1]. Example: min 3, max
            // 6 gives nextInt(3) + 3, which is 3, 4 or 5, so max itself is never drawn.
            interval = random.nextInt(mistakeTouchConf.getMaxIntervalNum() - mistakeTouchConf.getMinIntervalNum()) + mistakeTouchConf.getMinIntervalNum();
        }
        // 如果误触次数 大于等于 随机数 显示广告
        if (interval <= mistakeTaskCount) {
            mistakeTaskCount = 0;
            return true;
        }
        return false;
    }


    // ---------------   启动引导弹框变量    -----------------
    private boolean needShowGuide = false;

    /**
     * Reads the flag that showNewRedDialog sets to true when the newcomer popup fails or is
     * dismissed, and to false when it is shown.
     */
    public boolean isNeedShowGuide() {
        return needShowGuide;
    }

    /**
     * Lets callers clear or force the guide flag directly, for example after the guide has been
     * shown.
     */
    public void setNeedShowGuide(boolean needShowGuide) {
        this.needShowGuide = needShowGuide;
    }


    /**
     * Runs the update check with no callback and with the dialog shown whenever an update exists.
     */
    public void checkUpdate(Activity activity) {
        checkUpdate(activity, null);
    }

    /**
     * Runs the update check with the given callback and with the dialog shown whenever an update
     * exists.
     */
    public void checkUpdate(Activity activity, OnCheckUpdateCallback callback) {
        checkUpdate(activity, callback, true);
    }

    /**
     * Shows the update dialog of a version the caller has already fetched (the splash's check);
     * when it is dismissed the callback hears onCancelUpdate and then onComplete.
     */
    public void showUpdateDialog(Activity activity, VersionBean versionBean, final OnCheckUpdateCallback callback) {
        // An unusable activity or a missing version still gets onComplete, so a caller waiting on
        // the callback can continue.
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || null == versionBean) {
            if (null != callback) {
                callback.onComplete();
            }
            return;
        }
        // Only onDismiss is overridden here, so the callback learns nothing when the dialog shows,
        // and onComplete arrives only after the user dismisses it.
        BaseDialog checkVersionDialog = new CheckVersionDialog(activity, versionBean);
        checkVersionDialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                if (null != callback) {
                    callback.onCancelUpdate();
                    callback.onComplete();
                }
            }
        });
        // The dialog is queued rather than shown at once; the third argument is passed exactly as
        // checkUpdate passes it for the same dialog.
        DialogQueueManager.INSTANCE.addTask(activity, checkVersionDialog, true);
    }

    /**
     * 检查更新
     *
     * @param context
     * @param callback
     * @param show     是否当有更新提示时，显示弹框
     */
    public void checkUpdate(Activity context, OnCheckUpdateCallback callback, boolean show) {
        // A finishing or destroyed activity ends the check at once with onComplete and no request
        // is sent.
        if (null == context || context.isFinishing() || context.isDestroyed()) {
            if (null != callback) {
                callback.onComplete();
            }
            return;
        }
        // The callback sequences are: server error or unparsable body gives onComplete; an update
        // gives onUpdate and, when show is true, onCancelUpdate then onComplete on dismiss; no
        // update gives onNoUpdate then onComplete; a network failure gives onCheckFail then
        // onComplete. With show false, an available update reports only onUpdate.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.getError()) {
                    if (null != callback) {
                        callback.onComplete();
                    }
                    return;
                }
                VersionBean versionBean = resultBean.getJavaBean(VersionBean.class);
                if (null == versionBean) {
                    if (null != callback) {
                        callback.onComplete();
                    }
                    return;
                }
                // The version id is written on an IO thread before isUpdate is checked, so it is
                // stored even when no update is offered.
                TaskExecutor.getInstance().runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        // Both keys receive the same getVersionId value, so code reading either
                        // key sees the same number.
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), versionBean.getVersionId());
                        // 把新版本号存起来
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), versionBean.getVersionId());
                    }
                });
                // Only the value 1 counts as an update; any other value takes the no-update
                // branch.
                if (1 == versionBean.getIsUpdate()) {
                    // Sets a process-wide flag on HttpClient that stays true for later requests;
                    // nothing in this class sets it back to false.
                    HttpClient.setHasNewVersion(true);
                    if (null != callback) {
                        callback.onUpdate();
                    }
                    if (show) {
                        BaseDialog checkVersionDialog = new CheckVersionDialog(context,
                                versionBean);
                        checkVersionDialog.setDialogCallback(new BaseDialog.DialogCallback() {

                            @Override
                            public void onDismiss() {
                                if (null != callback) {
                                    callback.onCancelUpdate();
                                    callback.onComplete();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onResume() {
                            }
                        });
                        // The same dialog and queue call as showUpdateDialog, so both entry points
                        // produce identical dialogs for the same VersionBean.
                        DialogQueueManager.INSTANCE.addTask(context, checkVersionDialog, true);
                    }
                } else {
                    // The no-update case finishes at once, with onNoUpdate always before
                    // onComplete.
                    if (null != callback) {
                        callback.onNoUpdate();
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onFail(String code) {
                // The base class handles the failure first; the caller then hears onCheckFail
                // followed by onComplete.
                super.onFail(code);
                if (null != callback) {
                    callback.onCheckFail();
                    callback.onComplete();
                }
            }
        };
        // The request is started from an IO task and subscribed on Schedulers.io. It is observed
        // on the Android main thread, so the observer above can create dialogs directly.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(WzApi.class)
                        .checkAppVersion(HttpParamsUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        });
    }

    /**
     * 显示奖励提示弹框
     *
     * @param activity
     * @param amount
     * @param rewardType
     */
    public void showRewardNoticeDialog(Activity activity, String amount, int rewardType, boolean isSmallRedDot, DialogManager.OnRewardNoticeDialogCallback callback) {
        // Delegates to DialogManager with fixed flag values; amount, rewardType, isSmallRedDot and
        // callback pass through unchanged.
        DialogManager.getInstance().showRewardNoticeInternal(activity, false, amount, rewardType, callback, true, true, isSmallRedDot);
    }

    /**
     * 显示 定时奖励弹框
     *
     * @param activity
     */
    public void showTimerBonus(Activity activity, BonusCallback callback, int rewardType) {
        // Uses an empty key, which matters only for rewardType 5, where the key is sent to the
        // server as it is.
        showTimerBonus(activity, callback, rewardType, "");
    }


    public void showTimerBonus(Activity activity, BonusCallback callback, int rewardType, String key) {
        // Uses an empty ad name, so a video reward falls back to the default popup video ad
        // location in handleBonusAction.
        showTimerBonus(activity, callback, rewardType, key, "");
    }

    /**
     * 显示 定时奖励弹框
     *
     * @param activity
     */
    public void showTimerBonus(Activity activity, BonusCallback callback, int rewardType, String key, String adName) {
        // Shows server error toasts by default; pass showErrorTip false to get only the callback
        // on failure.
        showTimerBonus(activity, callback, rewardType, key, adName, true);
    }

    /**
     * 显示 定时奖励弹框
     *
     * @param activity
     */
    public void showTimerBonus(Activity activity, BonusCallback callback, int rewardType, String key, String adName, boolean showErrorTip) {
        // A finishing or destroyed activity is reported as onSkip, not onFail, and no request is
        // made.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            if (null != callback) {
                callback.onSkip();
            }
            return;
        }
        // Runs once the bonus info arrives. It builds a timer-style dialog, wires the close and
        // reward buttons, queues the dialog, and after any dismissal gives showChap a chance to
        // play an interstitial.
        DataApi.BonusInfoCallback infoCallback = new DataApi.BonusInfoCallback() {
            @Override
            public void onSuccess(BonusInfoBean bean) {
                // Stats are recorded only for rewardType 1 and 2; rewardType 5 and others skip the
                // timer gift counters.
                if (rewardType == 1 || rewardType == 2) {
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_NUM.key, "");
                }
                // The style is always TIMER here, whatever rewardType is; rewardType is only used
                // for binding, stats and the key choice.
                BonusBaseDialog dialog = createBonusDialog(activity, BonusBaseDialog.BonusStyle.TIMER.indexOf());
                dialog.bindBonusInfo(bean, rewardType, adName);
                // Closing counts as a skip: the callback hears onSkip before the dialog is
                // dismissed.
                dialog.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onSkip();
                        }
                        if (rewardType == 1 || rewardType == 2) {
                            DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_CLOSE.key, "");
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setRewardClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止快速点击
                        if (ClickUtils.isFastDoubleClick(v, 3000)) {
                            // A second tap within 3000 ms on the same view is ignored, so one
                            // dialog cannot start two claims or two videos.
                            return;
                        }
                        // The claim action comes from the bean's precondition type (1 direct, 2
                        // video, 3 share, as handled in handleBonusAction), and the bean's reward
                        // sign is used as the claim id.
                        handleBonusAction(activity, bean.getPreCondType(), bean.getRewardSign(), adName, new BonusActionCallback() {
                            @Override
                            public void onSuccess(String bonusId, boolean fromVideo) {
                                // The dialog is dismissed and callback.onSuccess fires before
                                // bonusReceive answers, so the caller's success does not wait for
                                // the server claim.
                                dialog.dismiss();
                                if (null != callback) {
                                    callback.onSuccess();
                                }
                                if (fromVideo) {
                                    // Only rewards earned through a video report a VIDEO task to
                                    // the timed red packet manager.
                                    TimedRedPacketManager.getInstance().reportTask("VIDEO");
                                }
                                // Claims the reward; the result decides between a toast, a
                                // recommendation dialog or a plain reward dialog.
                                DataApi.getInstance().bonusReceive(bonusId, true, new DataApi.BonusReceiveCallback() {
                                    @Override
                                    public void onSuccess(BonusResultBean result) {
                                        String rewardAmount;
                                        int rewardType2;
                                        String rewardAmountNumber;
                                        // Currency type 2 is cash and any other type is gold.
                                        // Example: showRewardAmount "0.3" gives the label "+0.3元",
                                        // the cash icon and the number "0.3" for the
                                        // recommendation dialog.
                                        if (result.getCurrencyType() == 2) {
                                            rewardAmount = "+" + result.getShowRewardAmount() + "元";
                                            rewardType2 = R.drawable.ic_window_red;
                                            rewardAmountNumber = result.getShowRewardAmount();
                                        } else {
                                            rewardAmount = "+" + result.getShowRewardGold() + "金币";
                                            rewardType2 = R.drawable.ic_notice_dialog_gold;
                                            rewardAmountNumber = result.getShowRewardGold();
                                        }
                                        // SDK type 1 shows only a reward toast; every other type
                                        // goes on to the stat and dialog choice below.
                                        if (ContentConfig.getWz_sdk_type() == 1) {
                                            ToastUtils.toastReward(rewardType2, bean.getRewardTitle(), rewardAmount);
                                        } else {
                                            if (rewardType == 1 || rewardType == 2) {
                                                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_GET.key, "");
                                            }
                                            RecommendNodesCfgBean recommendNodesCfgBean = RecommendManager.getInstance().recommendNodesCfg;
                                            // Uses a plain reward dialog once recommendation
                                            // clicks reach a positive cap, counted either in the
                                            // config or today. Example: cap 3 with today's
                                            // clickPopopDownload at 3 shows GetRewardDialog and
                                            // stops; a cap of 0 disables this check.
                                            if (recommendNodesCfgBean != null &&
                                                    recommendNodesCfgBean.getPopupMaxClickNum() > 0 &&
                                                    (recommendNodesCfgBean.getClickNum() >= recommendNodesCfgBean.getPopupMaxClickNum() ||
                                                            TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfgBean.getPopupMaxClickNum())) {
                                                LogUtils2.debug2("单日推荐点击数大于最大点击上限");
                                                // 点击推荐达到上限，展示默认的领取奖励
                                                new GetRewardDialog(activity, rewardAmount).show();
                                                return;
                                            }
                                            // The recommendation node data is read from
                                            // RecommendManager here rather than fetched, so it
                                            // reflects what RecommendManager already holds.
                                            RecommendNodesBean dialogRecom = RecommendManager.getInstance().recommendNodesBean;
                                            // Shows the recommendation dialog only when there is
                                            // at least one node, any of the ECPM checks or
                                            // frontEndRec 1 allows it, and today's
                                            // GameActiveLimitNum is below the active limit.
                                            // Example: limit 2 with the count at 1 shows it and
                                            // raises the count to 2, so later claims today fall
                                            // back to GetRewardDialog.
                                            if (dialogRecom != null && dialogRecom.getList() != null && dialogRecom.getList().size() > 0
                                                    && (RecommendManager.getInstance().checkRewardEcpm() || RecommendManager.getInstance().checkFullEcpm() || FlowPolicyManager.getInstance().frontEndRec == 1)
                                                    && TodaySpUtils.getInt("GameActiveLimitNum", 0) < RecommendManager.getInstance().getActiveLimitNum()) {
                                                new RecommendRewardDialog(activity, "game", rewardAmountNumber, result.getCurrencyType()).show();
                                                // The daily counter is raised only on this branch,
                                                // so the plain dialog path never uses up the
                                                // recommendation allowance.
                                                TodaySpUtils.putInt("GameActiveLimitNum", TodaySpUtils.getInt("GameActiveLimitNum", 0) + 1);
                                            } else {
                                                LogUtils2.debug2("GetRewardDialog 1111111111");
                                                new GetRewardDialog(activity, rewardAmount).show();
                                                LogUtils2.debug2("GetRewardDialog 2222222222");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String s) {
                                        // A failed claim only shows a toast; the caller has
                                        // already received onSuccess at this point.
                                        ToastUtils.toast(s);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String msg) {
                                // A failed action leaves the dialog open so the user can try again
                                // or close it.
                                if (null != callback) {
                                    callback.onFail(msg);
                                }
                            }

                            @Override
                            public void videoClose() {
                                // Dismisses without calling back, so the caller hears neither
                                // success nor skip in this case.
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // This uses the two-argument queue call, unlike the update, task and exit dialogs,
                // which pass true as a third argument.
                DialogQueueManager.INSTANCE.addTask(activity, dialog);
                // Every dismissal, whether by close, successful claim or videoClose, calls
                // showChap and so raises the game dialog counter.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showChap(activity);
                    }
                });
            }

            @Override
            public void onFail(String code, String msg) {
                // The toast depends on showErrorTip, but the callback always receives onFail with
                // the server message.
                if (showErrorTip) {
                    ToastUtils.toast(msg);
                }
                if (null != callback) {
                    callback.onFail(msg);
                }
            }
        };
        // Picks the bonus key. rewardType 2 uses the timer video reward point plus "#1",
        // rewardType 5 uses the caller's key unchanged, and any other type uses the timer reward
        // point plus "#1".
        if (rewardType == 2) {
            DataApi.getInstance().getBonusInfo(
                    ContentConfig.mBaseFinalBean.getRewardpoints().getTimerSceneRewardRpVideo() + "#1",
                    showErrorTip,
                    infoCallback
            );
        } else if (rewardType == 5){
            DataApi.getInstance().getBonusInfo(
                    key,
                    showErrorTip,
                    infoCallback
            );
        } else {
            DataApi.getInstance().getBonusInfo(
                    ContentConfig.mBaseFinalBean.getRewardpoints().getTimerSceneRewardRp() + "#1",
                    showErrorTip,
                    infoCallback
            );
        }
    }

    /**
     * 展示实名认证弹框
     *
     * @param activity
     * @param callback
     */
    public void showAuthRealName(Activity activity, BonusCallback callback) {
        // An unusable activity is only logged; the callback is never called, so callers should not
        // wait on it in that case.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.d("pgaipc666", "实名认证弹框--->参数异常" + activity + "  -- " + (activity != null && activity.isFinishing()) + "  --  " + (activity != null && activity.isDestroyed()));
        } else {
            // Maps the dialog's listener: close becomes onSkip, success becomes onSuccess, and any
            // failure becomes onFail with a fixed message.
            AuthRealNameDialog authRealNameDialog = new AuthRealNameDialog(activity, new AuthRealNameDialog.AuthListener() {
                @Override
                public void onClose() {
                    if (null != callback) {
                        Log.d("pgaipc666", "实名认证弹框--->onSkip()");
                        callback.onSkip();
                    }
                }

                @Override
                public void onSuccess() {
                    if (null != callback) {
                        Log.d("pgaipc666", "实名认证弹框--->onSuccess()");
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (null != callback) {
                        Log.d("pgaipc666", "实名认证弹框--->onFail()");
                        // The dialog's message is replaced with a fixed text, so callers always
                        // see the same failure reason.
                        callback.onFail("实名认证失败。");
                    }
                }
            });
            // Shown directly instead of through DialogQueueManager, so it may appear on top of
            // queued dialogs.
            authRealNameDialog.show();
        }
    }

    /**
     * 任务奖励弹框
     *
     * @param activity
     * @param key
     */
    public void showTaskBonus(Activity activity, int rewardType, String key, BonusCallback callback) {
        // Unlike showTimerBonus, an unusable activity returns without calling any callback method.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Fetches the bonus for the given key with error display enabled before any dialog is
        // built.
        DataApi.getInstance().getBonusInfo(key, true, new DataApi.BonusInfoCallback() {
            @Override
            public void onFail(String code, String msg) {
                if (null != callback) {
                    // The toast appears only when a callback is supplied; with a null callback a
                    // failure is silent here.
                    callback.onFail(msg);
                    ToastUtils.toast(msg);
                }
            }

            @Override
            public void onSuccess(BonusInfoBean bean) {
                // When rewardError reports the limit flag, the method returns without a dialog and
                // without calling the callback.
                if (DataApi.getInstance().rewardError(bean.getLimitFlag(), true)) {
                    return;
                }
                // Here the caller's rewardType selects the dialog style through createBonusDialog,
                // and unknown values give the current style.
                BonusBaseDialog dialog = createBonusDialog(activity, rewardType);
                // An empty reward title falls back to the app name.
                String subTitle = TextUtils.isEmpty(bean.getRewardTitle()) ? AppUtils.getAppName() : bean.getRewardTitle();
                // A zero reward for the bean's currency shows the regret texts, a confirm button
                // and precondition 0. Example: currency 1 with rewardGold 0, or currency 2 with
                // rewardAmount 0f, takes this branch.
                if ((bean.getCurrencyType() == 1 && bean.getRewardGold() == 0) || (bean.getCurrencyType() == 2 && bean.getRewardAmount() == 0f)) {
                    dialog.bindData(subTitle, ResUtils.getString(R.string.hzwz_text_very_regret), ResUtils.getString(R.string.hzwz_text_pass_by), 0, true);
                    dialog.setButtonText(ResUtils.getString(R.string.hzwz_text_determine));
                } else {
                    // Builds the amount label from the show amount plus the yuan string for cash,
                    // or the show gold plus the gold string for any other currency.
                    String amount = bean.getCurrencyType() == 2 ? bean.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan) : bean.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
                    dialog.bindData(subTitle , amount, bean.getRewardDesc(), bean.getPreCondType(), true);
                }
                dialog.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onSkip();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setRewardClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止快速点击
                        if (ClickUtils.isFastDoubleClick(v, 3000)) {
                            return;
                        }
                        // The action type is read from the clicked view's tag as an Integer, not
                        // from the bean, and no ad name is passed, so videos use the default
                        // location.
                        handleBonusAction(activity, (Integer) v.getTag(), bean.getRewardSign(), "", new BonusActionCallback() {
                            @Override
                            public void onSuccess(String bonusId, boolean fromVideo) {
                                dialog.dismiss();
                                if (null != callback) {
                                    callback.onSuccess();
                                }
                                if (fromVideo) {
                                    TimedRedPacketManager.getInstance().reportTask("VIDEO");
                                }
                                // A successful claim shows nothing here; only a failure produces a
                                // toast.
                                DataApi.getInstance().bonusReceive(bonusId, true, new DataApi.BonusReceiveCallback() {
                                    @Override
                                    public void onSuccess(BonusResultBean result) {}

                                    @Override
                                    public void onFail(String s) {
                                        ToastUtils.toast(s);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String msg) {
                                if (null != callback) {
                                    callback.onFail(msg);
                                }
                            }

                            @Override
                            public void videoClose() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // Queued with the third argument true, as the update and exit dialogs are.
                DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
            }
        });
    }

    /**
     * 展示分享领奖框
     *
     * @param activity
     * @param rewardType
     * @param key
     * @param callback
     */
    public void showShareBonus(Activity activity, int rewardType, String key, BonusCallback callback) {
        // A finishing or destroyed activity returns without calling back.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Starts a share at the GAME location and maps its result onto the callback; no reward
        // claim is made here.
        ShareManager.INSTANCE.share(activity, ShareLoc.GAME, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                if (null != callback) {
                    Log.e("pgaipcdialogapi", "分享成功~~~");
                    callback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (null != callback) {
                    // Cancelling is reported as a share failure, with the same message as an
                    // error.
                    callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                }
            }

            @Override
            public void onError(String s) {
                if (null != callback) {
                    callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                }
            }
        });
    }

    /**
     * 按领取方式处理奖励：直接领取、观看视频或分享领取
     *
     * @param activity
     * @param rewardType
     * @param key
     * @param callback
     */
    @SuppressLint("MissingPermission")
    final void handleBonusAction(Activity activity,
                                  int rewardType,
                                  String key,
                                  String adName,
                                  BonusActionCallback callback) {
        // Runs one claim method per type and always reports through callback. Type 1 succeeds at
        // once, type 2 plays a rewarded video, and type 3 shares. Any other value does nothing and
        // never calls back, which leaves the dialog open.
        switch (rewardType) {
            // A direct claim succeeds at once with fromVideo false.
            case 1:
                // 直接领取
                callback.onSuccess(key, false);
                break;
            case 2:
                // 观看视频
                if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
                    // Without a network only a toast is shown and the callback is not called, so
                    // the dialog stays open.
                    ToastUtils.toast(R.string.hzwz_tips_no_network);
                } else {
                    // An empty adName selects the default popup reward video location; otherwise
                    // the given name is used as the ad location.
                    String params = TextUtils.isEmpty(adName) ? ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward() :
                            adName;
                    Log.e("pgaipcdialogapi", "adParams--->" + params);
                    // All listener events are ignored except countdown end, which decides the
                    // reward, and click, which closes the dialog.
                    QuickManager.INSTANCE.watchRewardVideo(activity, params, false, 0, new WzAdListener() {
                        @Override
                        public void onAdInfoReceived(WzAdInfo adInfo) {

                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onCountdown(long countdownSeconds) {

                        }

                        @Override
                        public void onCountdownEnd(long countdownSeconds) {
                            // Grants only when the countdown value reaches the configured vt, or
                            // 5000 when vt is unset or not positive. Example: vt unset and
                            // countdownSeconds 3000 gives onFail and a toast; 6000 gives onSuccess
                            // with fromVideo true.
                            if (null != callback) {
                                long rewardTime = 0;
                                NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
                                if (null != dynamicConfig && null != dynamicConfig.getAppIn()) {
                                    rewardTime = dynamicConfig.getAppIn().getVt();
                                }
                                if (rewardTime <= 0) {
                                    // 未配置时默认5000
                                    rewardTime = 5000;
                                }
                                if (countdownSeconds < rewardTime) {
                                    callback.onFail("暂无奖励！");
                                    ToastUtils.toast("暂无奖励！");
                                } else {
                                    callback.onSuccess(key, true);
                                }
                            }
                        }

                        @Override
                        public void onAdShowError(WZAdError error) {

                        }

                        @Override
                        public void onAdClicked() {
                            // After a click, videoClose follows 1000 ms later so the reward dialog
                            // gets dismissed. The Handler uses the calling thread's Looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != callback) {
                                        callback.videoClose();
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdLoadError(WZAdError error) {

                        }
                    });
                }
                break;
            case 3:
                // 分享领取
                showShareDialog(activity, new HZShareListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult() {
                        callback.onSuccess(key, false);
                    }

                    @Override
                    public void onCancel() {
                        callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                    }
                });
                break;
        }
    }

    /**
     * 按样式创建奖励弹框，未知样式使用默认样式
     */
    final BonusBaseDialog createBonusDialog(Activity activity, int style) {
        // Maps a style index to a dialog class by comparing it with each BonusStyle index in turn;
        // any index that matches none gets BonusCurrentDialog.
        if (style == BonusBaseDialog.BonusStyle.CURRENT.indexOf()) {
            return new BonusCurrentDialog(activity);
        }
        if (style == BonusBaseDialog.BonusStyle.PASS.indexOf()) {
            return new BonusPassDialog(activity);
        }
        if (style == BonusBaseDialog.BonusStyle.COMFORT.indexOf()) {
            return new BonusComfortDialog(activity);
        }
        if (style == BonusBaseDialog.BonusStyle.SURPRISED.indexOf()) {
            return new BonusSurprisedDialog(activity);
        }
        if (style == BonusBaseDialog.BonusStyle.TIMER.indexOf()) {
            return new BonusTimerDialog(activity);
        }
        return new BonusCurrentDialog(activity);
    }


    /**
     * onSuccess receives the key given to handleBonusAction and whether it came from a video,
     * onFail carries a user-facing message, and videoClose asks the dialog to close after an ad
     * click.
     */
    interface BonusActionCallback {
        void onSuccess(String rewardSign, boolean isVideo);

        void onFail(String msg);

        void videoClose();
    }

    /**
     * 显示分享弹框
     *
     * @param activity
     * @param shareListener
     */
    public void showShareDialog(Activity activity, HZShareListener shareListener) {
        // Shares with ShareManager's default location; the listener receives the raw share events.
        ShareManager.INSTANCE.share(activity, shareListener);
    }

    /* 退出弹框*/
    public void showExitDialog(Activity activity) {
        // Without a callback, a failed or empty response simply shows no dialog.
        showExitDialog(activity, null);
    }

    /* 退出弹框*/
    public void showExitDialog(Activity activity, ExitDialog.OnExitCallback callback) {
        // Returns silently for an unusable activity, so a caller waiting for exit() must handle
        // that case itself.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The exit dialog appears only when the response has no error and parses to an
        // ExitTipBean. Every other outcome calls exit() at once so the app can still quit without
        // the dialog.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // 获取数据门，展示弹框
                    ExitTipBean exitTipBean = resultBean.getJavaBean(ExitTipBean.class);
                    if (null != exitTipBean) {
                        ExitDialog exitDialog = new ExitDialog(activity, exitTipBean)
                                .setExitCallback(callback);
                        DialogQueueManager.INSTANCE.addTask(activity, exitDialog, true);
                    } else {
                        if (null != callback) {
                            callback.exit();
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.exit();
                    }
                }
            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                if (null != callback) {
                    callback.exit();
                }
            }
        };
        // The request is started inside a task from TaskExecutor and delivered to the observer
        // above.
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... params) {
                // Sends the common parameters with no extra values to the logout endpoint; its
                // response carries the exit tip content.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).logoutApp(HttpParamsUtils.getCommonParams(null)), observer);
            }
        });
    }

    //展示赚更多的弹框
    public void showEarmMoreDialog(Activity activity, EarnMoreDialog.EarnMoreCallback callback) {
        // Delegates entirely to DialogManager.
        DialogManager.getInstance().showEarnMore(activity, callback);
    }

    /**
     * 展示活动提示窗
     */
    public ActivityNoticeWindow showActivityNoticeDialog(Activity activity, int type, long time,
                                                         ActivityNoticeWindow.OnNoticeClickListener listener) {
        // The window is shown at once rather than queued and is returned so the caller can close
        // it later.
        ActivityNoticeWindow noticeWindow = new ActivityNoticeWindow(activity, type, time);
        noticeWindow.setOnNoticeClickListener(listener);
        noticeWindow.show();
        return noticeWindow;
    }

    /**
     * 展示新人红包弹窗
     *
     * @param activity
     * @param callback 回调
     */
    public void showNewRedDialog(Activity activity, OnNewRedDialogCallback callback) {
        // Checks its gates in order: risk control, shown today, shown 3 or more times in total,
        // and within 7 days of the stored sevenDay time. Any of these returns without calling back
        // or changing needShowGuide.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket")) {
            //风控不展示新人红包弹窗
            LogUtils2.log("DialogApi", "风控不展示新人红包弹窗");
            return;
        }
        if (TodaySpUtils.getBoolean("newerDialogShow", false)) {
            LogUtils2.log("DialogApi", "今天展示过新人红包弹窗");
            return;
        }
        if (SPUtils.getInt("newerDialogShowCount", 0) >= 3) {
            LogUtils2.log("DialogApi", "累计展示新人红包弹窗超过3次");
            return;
        }
        // 距记录时间不足7天不展示
        if (SPUtils.getLong("sevenDay", 0) > 0 && (System.currentTimeMillis() - SPUtils.getLong("sevenDay", 0)) < 1000 * 60 * 60 * 24 * 7) {
            // 1000*60*60*24*7 is 604800000 ms and fits in an int. A zero sevenDay value skips this
            // check. Example: a stamp stored 3 days ago blocks the popup.
            LogUtils2.log("DialogApi", "7天内不允许展示新人红包弹窗");
            return;
        }
        // Every failure path calls onFail, then sets needShowGuide and posts
        // "show_guide_event_key" on EventBus so the guide can be shown instead.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (null != callback) {
                        callback.onFail(resultBean.getMsg());
                    }
                    needShowGuide = true;
                    EventBus.getDefault().post("show_guide_event_key");
                } else {
                    NewRedPopupBean newRedPopupBean = resultBean.getJavaBean(NewRedPopupBean.class);
                    if (null == newRedPopupBean) {
                        if (null != callback) {
                            callback.onFail("数据异常");
                        }
                        needShowGuide = true;
                        EventBus.getDefault().post("show_guide_event_key");
                        return;
                    }
                    // A show flag of 0 means the activity is off; it takes the same guide fallback
                    // as a failure.
                    if (newRedPopupBean.getShowFlag() == 0) {
                        //活动未开启
                        if (null != callback) {
                            callback.onFail("新人红包活动未开启");
                        }
                        needShowGuide = true;
                        EventBus.getDefault().post("show_guide_event_key");
                    } else {
                        // The guide fallback also runs when this dialog is dismissed, while
                        // showing it clears needShowGuide.
                        NewRedDialog newRedDialog = new NewRedDialog(activity, newRedPopupBean);
                        newRedDialog.setListener(new NewRedDialog.NewRedListener() {
                            @Override
                            public void onClick() {
                                // 点击后拉起新人红包页
                                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.HOME_NEW_GIFT_CLICK.key, "");
                                // A click records the stat, opens the novice red packet page and
                                // then dismisses the dialog.
                                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.NOVICE_RED);
                                newRedDialog.dismiss();
                            }

                            @Override
                            public void onDismiss() {
                                if (null != callback) {
                                    callback.onDismiss();
                                }
                                // The guide is requested only after the red packet dialog has gone
                                // away, so the two do not overlap.
                                needShowGuide = true;
                                EventBus.getDefault().post("show_guide_event_key");
                            }

                            @Override
                            public void onShow() {
                                if (null != callback) {
                                    callback.onShow();
                                }
                                // No event is posted here; only the flag is cleared.
                                needShowGuide = false;
                            }
                        });
                        // Both counters are updated when the dialog is queued, not when it
                        // appears. Example: a total count of 2 becomes 3, which blocks every later
                        // call through the gate above.
                        DialogQueueManager.INSTANCE.addTask(activity, newRedDialog);
                        // 记录今日展示过新人红包弹窗
                        TodaySpUtils.putBoolean("newerDialogShow", true);
                        // 累计展示次数加一
                        SPUtils.putInt("newerDialogShowCount", SPUtils.getInt("newerDialogShowCount", 0) + 1);
                    }
                }
            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                if (null != callback) {
                    callback.onFail(code);
                }
                needShowGuide = true;
                EventBus.getDefault().post("show_guide_event_key");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Only forwards to the base class.
                super.onSubscribe(d);
            }
        };

        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... params) {
                Map<String, Object> map = new HashMap<>();
                // The type value 1 is sent to the server together with the common parameters.
                map.put("type", 1);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchNewerPopupConfig(HttpParamsUtils.getCommonParams(map)), observer);
            }
        });
    }

    /**
     * onShow and onDismiss follow the dialog's life; onFail covers server errors, empty data, a
     * disabled activity and network failures.
     */
    public interface OnNewRedDialogCallback {

        /**
         * 弹框显示
         */
        void onShow();

        /**
         * 弹框消失
         */
        void onDismiss();

        /**
         * 弹框获取失败
         *
         * @param msg 失败原因
         */
        void onFail(String msg);
    }

    /**
     * 显示权限弹框
     *
     * @param activity
     * @param callback
     * @return
     */
    public PermissionDialog showPermissionDialog(Activity activity, PermissionDialog.OnPermissionCallback callback) {
        // Shown directly, not queued, and returned so the caller can close it.
        PermissionDialog permissionDialog = new PermissionDialog(activity, callback);
        permissionDialog.show();
        return permissionDialog;
    }

    /**
     * 显示拒绝权限弹框
     *
     * @param activity
     * @param callback
     * @return
     */
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        // Shown directly, unlike the titled overloads below, which go through the queue.
        PermissionRefuseDialog permissionRefuseDialog = new PermissionRefuseDialog(activity, callback);
        permissionRefuseDialog.show();
        return permissionRefuseDialog;
    }

    /**
     * 显示单个提示 拒绝权限弹框
     */
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, String title,
                                                             PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        // Queued with the third argument true, so it waits its turn behind other queued dialogs.
        PermissionRefuseDialog permissionRefuseDialog = new PermissionRefuseDialog(activity, title, callback);
        DialogQueueManager.INSTANCE.addTask(activity, permissionRefuseDialog, true);
        return permissionRefuseDialog;
    }

    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, String title, boolean showTitle,
                                                             PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        // Same as the titled overload, with showTitle passed through to the dialog.
        PermissionRefuseDialog permissionRefuseDialog = new PermissionRefuseDialog(activity, title, showTitle, callback);
        DialogQueueManager.INSTANCE.addTask(activity, permissionRefuseDialog, true);
        return permissionRefuseDialog;
    }

    /**
     * 显示隐私协议弹框
     *
     * @param activity
     * @param callback
     * @return
     */
    public PrivacyDialog showPrivacyDialog(Activity activity, PrivacyDialog.OnPrivacyDialogCallback callback) {
        // Shown directly and returned to the caller.
        PrivacyDialog privacyDialog = new PrivacyDialog(activity, callback);
        privacyDialog.show();
        return privacyDialog;
    }


    /**
     * onSkip is used for closing or an unusable activity, and onFail carries a user-facing
     * message.
     */
    public interface BonusCallback {

        void onSuccess();

        void onFail(String msg);

        void onSkip();
    }

    /**
     * onComplete is meant as the final call, but when checkUpdate runs with show false and finds
     * an update, only onUpdate is delivered.
     */
    public interface OnCheckUpdateCallback {
        /**
         * 有更新
         */
        void onUpdate();

        /**
         * 取消更新
         */
        void onCancelUpdate();

        /**
         * 无更新
         */
        void onNoUpdate();

        /**
         * 检查更新失败
         */
        void onCheckFail();

        /**
         * 不管成功失败，最终走到这里
         */
        void onComplete();
    }

    /** 活动广告：关闭弹框次数 */
    public int activityShowDialogCount = 0;

    /**
     * Returns true when the close count has reached the configured number and the time since
     * interstitialCloseTime is at least the configured interval in seconds. Example: threshold 3
     * and interval 30 with the count at 3 and 40 s elapsed returns true. Missing config or a
     * threshold of 0 or less returns false.
     */
    private boolean canShowActivityChap() {
        // interval_time_table_plaque：触发插屏的时间间隔（秒）
        // closePop_ups_table_plaque：关闭弹框多少次触发插屏
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (null == dynamicConfig || null == dynamicConfig.getAppIn()
                || null == dynamicConfig.getAppIn().getEvent_advertising_configuration()
                || dynamicConfig.getAppIn().getEvent_advertising_configuration().getClosePop_ups_table_plaque() <= 0) {
            LogUtils2.logDebug("活动广告配置", "未获取到配置");
            return false;
        }
        int closePop_ups_table_plaque = dynamicConfig.getAppIn().getEvent_advertising_configuration().getClosePop_ups_table_plaque();
        int interval_time_table_plaque = dynamicConfig.getAppIn().getEvent_advertising_configuration().getInterval_time_table_plaque();
        LogUtils2.logDebug("活动广告配置", "关闭弹窗多少次触发插屏：" + closePop_ups_table_plaque + "，目前关闭弹窗多少次：" + activityShowDialogCount);
        LogUtils2.logDebug("活动广告配置", "触发插屏间隔时间（秒）：" + interval_time_table_plaque + "，目前关闭插屏多少时间：" + (System.currentTimeMillis() - interstitialCloseTime) / 1000);
        // interstitialCloseTime starts at 0, so the time check passes until something stores a
        // real close time. This class never resets activityShowDialogCount, so once the threshold
        // is reached only the time check gates later ads.
        return activityShowDialogCount >= closePop_ups_table_plaque
                && System.currentTimeMillis() - interstitialCloseTime >= interval_time_table_plaque * 1000L;
    }

    /**
     * 激励视频广告/插屏广告加载
     *
     * @param activity 页面
     */
    public void showActivityChap(Activity activity) {
        // Counts this call before checking, so the first call already counts as one close.
        getInstance().activityShowDialogCount++;
        if (getInstance().canShowActivityChap()) {
            // Plays an interstitial at the page switch location; every listener event is ignored,
            // so no close time is recorded here.
            QuickManager.INSTANCE.watchInterstitialVideo(activity, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch(), false, 0, new WzAdListener() {
                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onCountdown(long countdownSeconds) {

                }

                @Override
                public void onCountdownEnd(long countdownSeconds) {

                }

                @Override
                public void onAdShowError(WZAdError error) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoadError(WZAdError error) {

                }

                @Override
                public void onAdLoaded() {

                }
            });
        }
    }

    /** 计时器红包弹框展示次数 */
    public int gameShowDialogCount = 0;
    /** 上次关闭插屏的时间 */
    public long interstitialCloseTime = 0;

    /**
     * Parses the game video config by converting it to a string and reading it back as
     * GameVideoBean. It returns true only when the switch is 1, the minimum count is positive,
     * gameShowDialogCount has reached that minimum, and showInterstitialTime seconds have passed
     * since interstitialCloseTime.
     */
    private boolean checkGameVideoInterstitial() {
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (null == dynamicConfig || null == dynamicConfig.getGamevideo()) {
            LogUtils2.logDebug("gameVideoBean", "未获取到配置");
            return false;
        }
        // Parses the string form of the config object, so that string must be valid JSON for
        // GameVideoBean.
        GameVideoBean gameVideoBean = GsonUtils.fromJson(dynamicConfig.getGamevideo().toString(), GameVideoBean.class);
        LogUtils2.logDebug("gameVideoBean gameShowDialogCount", gameShowDialogCount + "");
        LogUtils2.logDebug("gameVideoBean interstitialCloseTime", (System.currentTimeMillis() - interstitialCloseTime) + "");
        if (null == gameVideoBean || null == gameVideoBean.getAdConfig()) {
            return false;
        }
        LogUtils2.logDebug("gameVideoBean", GsonUtils.toJson(gameVideoBean));

        //游戏激励视频广告：展示插屏出现的配置能否展示
        if (gameVideoBean.getAdConfig().getShowInterstitialSwitch() != 1 || gameVideoBean.getAdConfig().getShowInterstitialMinimumNum() <= 0) {
            // A switch other than 1, or a minimum of 0 or less, disables the interstitial whatever
            // the counters are.
            return false;
        }

        // Example: minimum 2 and time 60 with the count at 2 and 90 s elapsed returns true; 50 s
        // elapsed returns false.
        return gameShowDialogCount >= gameVideoBean.getAdConfig().getShowInterstitialMinimumNum()
                && System.currentTimeMillis() - interstitialCloseTime >= gameVideoBean.getAdConfig().getShowInterstitialTime() * 1000L;
    }

    /**
     * 计时器红包无视频插屏广告/激励视频广告加载
     *
     * @param activity 页面
     */
    public void showChap(Activity activity) {
        // Called after each timer bonus dialog is dismissed. For any SDK type other than 1 it
        // counts the dismissal and may play an interstitial; for type 1 it does nothing.
        LogUtils2.debug2("gameVideoBean SdkType" + WZSDK.getSdkType());
        if (WZSDK.getSdkType() != 1) {
            // The counter goes up before the check and is never reset in this class, so after the
            // minimum is reached only the time condition gates the ads.
            getInstance().gameShowDialogCount++;
            if (getInstance().checkGameVideoInterstitial()) {
                // Uses the same page switch location and the same ignore-all listener as
                // showActivityChap.
                QuickManager.INSTANCE.watchInterstitialVideo(activity,
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch(), false, 0, new WzAdListener() {
                            @Override
                            public void onAdInfoReceived(WzAdInfo adInfo) {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onCountdown(long countdownSeconds) {

                            }

                            @Override
                            public void onCountdownEnd(long countdownSeconds) {

                            }

                            @Override
                            public void onAdShowError(WZAdError error) {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdLoadError(WZAdError error) {

                            }

                            @Override
                            public void onAdLoaded() {

                            }
                        });
            }
        }
    }


}
