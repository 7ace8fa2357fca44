/*
 * Shows the SDK's popups and runs the network requests behind them, through one lazily created
 * shared instance. Most public methods first build a CommonObserver, then post the request to the
 * IO executor with parameters from HttpParamsUtils.buildAesParams. The observer then decides which
 * dialog, toast or callback follows. The Wx bind flow is a chain: checkWxBindPopup checks the
 * activity type, the balance and a device check, then showWxBindDialog runs the bind operation,
 * showGetMoneyDialog fetches the withdrawal config and withdraws, and showWithdrawResult picks the
 * outcome dialog. The isChecking flag, the bind dialog and the progress timer are the state shared
 * along that chain.
 */
package com.hz.wzsdk.core.bll.dialog;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.LaunchApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.DeviceCheckBean;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hz.wzsdk.core.entity.EarnMoreListBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.SingleActivityRewardBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.AdToastDialog;
import com.hz.wzsdk.core.ui.dialog.AliPayRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.GetRewardDialog;
import com.hz.wzsdk.core.ui.dialog.NoBrushDialog;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.SingleActivityRewardDialog;
import com.hz.wzsdk.core.ui.dialog.SplashNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalAccountErrorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalFailedRecommendDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WxBindMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxGetMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxRealNameDialog;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class DialogManager {
    /**
     * Timeout for the progress spinner shown while binding. It is replaced on each start and
     * cancelled when the bind operation answers, so at most one timeout is held at a time.
     */
    private RxTimerUtils timer;
    /**
     * Kept so a second bind dialog is not opened while one is showing; checkWxBindPopup and
     * showWxBindDialog both test isShowing on it.
     */
    private WxBindMoneyDialog bindMoneyDialog;
    /**
     * Guard for the Wx bind chain. checkWxBindPopup sets it before any async work, and the early
     * returns, dismiss listeners and result handlers along the chain clear it. While it is true,
     * further checkWxBindPopup calls return at once.
     */
    private boolean isChecking = false;

    /**
     * Reports how showSplashNotice ended: onError when the request fails, the server flags an
     * error or no notice parses; onDialogDismiss after the user leaves the dialog.
     */
    public interface NoticeCallback {
        void onError();

        void onDialogDismiss();
    }

    /**
     * Sends the user's choice on a splash notice to the server; showSplashNotice passes type 0
     * from the close button and 1 from the do-not-notice button. The callback gets onSuccess only
     * when the result's error flag is false. A flagged error passes its message to onFail, and so
     * does a transport failure. A null callback is allowed.
     */
    private void reportSplashNotice(int type, int splashMsgId, DataApi.SplashNoticeStatCallback callback) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(t.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
        // The observer is built before the task, so the work posted to the IO executor only
        // assembles the parameter map and executes the call.
        TaskCenter.TaskExecutor.getInstance()
                .runOnIo(new TaskCenter.Task() {
                    @Override
                    public void work(Object... objects) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", type);
                        map.put("splashMsgId", splashMsgId);
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .reportSplashNotice(HttpParamsUtils.buildAesParams(map)), observer);
                    }
                });
    }

    /**
     * Opens the bind dialog on the current activity, or clears isChecking and returns if one is
     * already showing. A tap starts the bind operation through QuickManager behind a progress
     * spinner, which startProgressTimeout caps. On success the bind dialog closes and
     * showGetMoneyDialog follows. On failure the bind dialog stays open and the message is
     * toasted.
     */
    private void showWxBindDialog() {
        if (bindMoneyDialog != null && bindMoneyDialog.isShowing()) {
            isChecking = false;
            return;
        }
        Activity activity = ActivityTracker.getInstance()
                .getCurrentActivity();
        // The 0.3F passed here is the same value that checkWxBindPopup tests the balance against
        // and that showGetMoneyDialog looks for in the withdrawal list.
        bindMoneyDialog = new WxBindMoneyDialog(activity, 0.3F);
        // Closing the dialog ends the chain, so isChecking is freed here.
        bindMoneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                isChecking = false;
            }
        });
        bindMoneyDialog.setListener(new WxBindMoneyDialog.BindClickListener() {
            @Override
            public void onClick() {
                CustomProgressDialog.show(activity);
                // Started right after the spinner, so a bind operation that never answers still
                // has its spinner removed when the timer fires.
                startProgressTimeout();
                // Only onSuccess and onFail act on the bind result; the three ad-related callbacks
                // are left empty for this operation.
                QuickManager.INSTANCE.startWithAndroid(activity,"OPERATE_BIND_WECHAT","",new QuickManager.OperateCallback() {
                    @Override
                    public void onAdInfo(WzAdInfo wzAdInfo) {}

                    @Override
                    public void onVideoPlayComplete() {}

                    @Override
                    public void onRewardResult(boolean isAdComplete) {}

                    @Override
                    public void onSuccess(String message) {
                        // Cancelling the timeout stops it from dismissing the spinner later, after
                        // the operation has already answered.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // The dismiss listener is removed before dismissing, so isChecking stays
                        // true while the chain moves on to the get-money dialog.
                        bindMoneyDialog.setOnDismissListener(null);
                        bindMoneyDialog.dismiss();
                        CustomProgressDialog.disMissDialog();
                        showGetMoneyDialog();
                    }

                    @Override
                    public void onFail(String operateType, String message) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        // On failure only the spinner goes. The bind dialog stays open, and its
                        // listener still frees isChecking when the user closes it.
                        CustomProgressDialog.disMissDialog();
                        ToastUtils.toast(message);
                    }
                });

            }
        });
        bindMoneyDialog.show();
    }

    /**
     * Cancels any earlier timeout and starts a new one with delay 10 * 1000; when it fires, doNext
     * dismisses the progress spinner. The timer is stored in the field so the bind callbacks can
     * cancel it once they answer.
     */
    private void startProgressTimeout() {
        if (timer != null) {
            timer.cancel();
        }
        timer = RxTimerUtils.get();
        timer.timer(10 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                CustomProgressDialog.disMissDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the get-money dialog after a successful bind. A tap is refused with a toast when
     * RiskManager reports withdrawing is blocked. Otherwise it fetches the withdrawal config,
     * looks for the option whose amount equals 0.3F, withdraws through DataApi and hands the
     * outcome to showWithdrawResult. With no config, an empty list or no matching option, it opens
     * the withdrawal page instead.
     */
    private void showGetMoneyDialog() {
        Activity activity = ActivityTracker.getInstance()
                .getCurrentActivity();
        WxGetMoneyDialog dialog = new WxGetMoneyDialog(activity, 0.3F);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                isChecking = false;
            }
        });
        dialog.setListener(new WxGetMoneyDialog.GetClickListener() {
            @Override
            public void onClick() {
                // The risk check runs before any request, so a blocked device makes no network
                // call; the dialog is dismissed and the guard freed.
                if (RiskManager.getInstance()
                        .isNoWithdraw()) {
                    dialog.dismiss();
                    isChecking = false;
                    ToastUtils.toast("此设备异常，不允许提现");
                    return;
                }
                CustomProgressDialog.show(activity);
                TaskCenter.TaskExecutor.getInstance()
                        .runOnIo(new Runnable() {
                            @Override
                            public void run() {
                                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                                .getService(ActivityApi.WzApi.class)
                                                .getWithdrawalConfig(HttpParamsUtils.buildAesParams(null)),
                                        new CommonObserver<ResultBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                super.onSubscribe(d);
                                            }

                                            @Override
                                            public void onSuccess(ResultBean t) {
                                                super.onSuccess(t);
                                                if (!t.getError()) {
                                                    // A response without the error flag ends the Wx bind
                                                    // chain here, so the guard and the dialog are
                                                    // cleared before the withdraw call starts.
                                                    isChecking = false;
                                                    dialog.dismiss();
                                                    WithdrawalConfigBean config = t.getJavaBean(WithdrawalConfigBean.class);
                                                    if (config != null) {
                                                        if (config.getList() != null && !config.getList()
                                                                .isEmpty()) {
                                                            WithdrawalConfigBean.WithdrawalModeBean item = null;
                                                            for (WithdrawalConfigBean.WithdrawalModeBean getWithdrawalMode : config.getList()) {
                                                                // The first option whose amount compares equal to
                                                                // 0.3F is taken, and the loop stops there; later
                                                                // options with the same amount are ignored.
                                                                if (getWithdrawalMode.getAmount() == 0.3F) {
                                                                    item = getWithdrawalMode;
                                                                    break;
                                                                }
                                                            }
                                                            if (item != null) {
                                                                DataApi.getInstance()
                                                                        .withdraw(item.getWithdrawId(), config.getSchemeId(),
                                                                                new DataApi.WithdrawalCallback() {
                                                                                    @Override
                                                                                    public void onWithdrawalResult(boolean isSuccess, boolean isDirectly, String msg, String errorCode) {
                                                                                        // The spinner is dismissed on both withdraw
                                                                                        // outcomes, but only onWithdrawalResult goes on to
                                                                                        // showWithdrawResult; onFail shows nothing more.
                                                                                        CustomProgressDialog.disMissDialog();
                                                                                        showWithdrawResult(isSuccess, isDirectly, msg, errorCode);
                                                                                    }

                                                                                    @Override
                                                                                    public void onFail(String msg) {
                                                                                        CustomProgressDialog.disMissDialog();
                                                                                    }
                                                                                });
                                                            } else {
                                                                // No option matched 0.3F, so this falls back to
                                                                // opening the withdrawal page; the two branches
                                                                // below do the same for an empty list and a missing
                                                                // config.
                                                                CustomProgressDialog.disMissDialog();
                                                                LaunchApi.getInstance()
                                                                        .startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                                            }
                                                        } else {
                                                            CustomProgressDialog.disMissDialog();
                                                            LaunchApi.getInstance()
                                                                    .startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                                        }
                                                    } else {
                                                        CustomProgressDialog.disMissDialog();
                                                        LaunchApi.getInstance()
                                                                .startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                                    }
                                                } else {
                                                    // A server-flagged error closes everything and
                                                    // toasts the server's message.
                                                    isChecking = false;
                                                    dialog.dismiss();
                                                    CustomProgressDialog.disMissDialog();
                                                    ToastUtils.toast(t.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFail(String error) {
                                                // A transport failure removes the spinner and toasts
                                                // the error; the get-money dialog stays open and
                                                // isChecking is not touched here.
                                                super.onFail(error);
                                                CustomProgressDialog.disMissDialog();
                                                ToastUtils.toast(error);
                                            }
                                        });
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Returns the one shared instance. The holder class is loaded on the first call, so creation
     * is lazy, and the JVM runs that class initialization once even when calls overlap.
     */
    public static DialogManager getInstance() {
        return DialogManager.InstanceHolder.instance;
    }

    /**
     * Initialization-on-demand holder; its static field is built once, when getInstance first
     * touches it.
     */
    private static class InstanceHolder {
        private static final DialogManager instance = new DialogManager();
    }

    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private DialogManager() {
    }

    /**
     * Maps a withdraw outcome to UI. Success refreshes user info and picks WithdrawalSuccessDialog
     * when isDirectly is true, else EarnWithdrawalSuccessDialog. Any failure other than the one
     * code handled below only toasts msg.
     */
    private void showWithdrawResult(boolean isSuccess, boolean isDirectly, String msg, String errorCode) {
        AdDialog withdrawDialog = null;
        if (isSuccess) {
            UserInfoManager.getInstance()
                    .refreshUserInfo();
            if (isDirectly) {
                withdrawDialog = new WithdrawalSuccessDialog(ActivityTracker.getInstance()
                        .getCurrentActivity(), msg, errorCode, XUtil.getContext()
                        .getString(R.string.hzwz_text_withdrawal_success_desc));

            } else {
                withdrawDialog = new EarnWithdrawalSuccessDialog(ActivityTracker.getInstance()
                        .getCurrentActivity(), msg, errorCode);
            }
        } else if (TextUtils.equals(errorCode, "600012")) {
            withdrawDialog = new WithdrawalPoorDialog(ActivityTracker.getInstance()
                    .getCurrentActivity());
        } else if (TextUtils.equals(errorCode, "600013")) {
            ToastUtils.toast(msg);
        } else {
            ToastUtils.toast(msg);
        }
        // Only a built dialog goes to DialogQueueManager on the current activity; toast-only
        // outcomes leave withdrawDialog null and skip this.
        if (withdrawDialog != null) {
            DialogQueueManager.INSTANCE.addTask(ActivityTracker.getInstance()
                    .getCurrentActivity(), withdrawDialog, true);
        }
    }

    /**
     * Shows the AliPay real-name dialog on the given activity. Success needs no action here; a
     * failure toasts the dialog's error message.
     */
    public void showAliPayRealName(Activity activity) {
        AliPayRealNameDialog realNameDialog = new AliPayRealNameDialog(activity, new AliPayRealNameDialog.AliPayCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.toast(errorMsg);
            }
        });
        realNameDialog.show();
    }

    /**
     * Shows the reward dialog with the amount text exactly as given; showRewardNoticeInternal also
     * calls GetRewardDialog with a composed number-plus-unit string.
     */
    public void showGetRewardDialog(Activity activity, String amount) {
        new GetRewardDialog(activity, amount).show();
    }

    /**
     * Shows the account error dialog. Filling in the info opens the Wx real-name dialog when type
     * is 1, and the AliPay one for any other value, including 0.
     */
    public void showWithdrawAccountError(Activity activity, int type) {
        WithdrawalAccountErrorDialog errorDialog = new WithdrawalAccountErrorDialog(activity);
        errorDialog.setListener(new WithdrawalAccountErrorDialog.OnFillInfoListener() {
            @Override
            public void onFillInfo() {
                if (type == 1) {
                    showWxRealName(activity);
                } else {
                    showAliPayRealName(activity);
                }
            }
        });
        errorDialog.show();
    }

    /**
     * 显示奖励通知
     */
    public void showRewardNotice(Activity activity, String sceneParam, int rewardMode, OnRewardNoticeDialogCallback callback) {
        // Passes fixed flags: addToQueue true, canClickBackground false, needToast true and
        // rewardBehavior true. The request therefore sends rewardBeh 1, and any dialog goes
        // through DialogQueueManager.
        showRewardNoticeInternal(activity, true, sceneParam, rewardMode, callback, false, true, true);
    }

    /**
     * 显示公告弹窗
     */
    public void showSplashNotice(Activity activity, NoticeCallback callback) {
        // On success with a parsed notice, a SplashNoticeDialog is built and queued. Each of its
        // three buttons dismisses it and ends with callback.onDialogDismiss. Close and
        // do-not-notice first report type 0 or 1, and call back whatever the report's outcome.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (t.getError()) {
                    if (callback != null) {
                        callback.onError();
                    }
                } else {
                    // A body that does not parse into UserNoticeBean is treated like a server
                    // error, so the caller hears onError rather than waiting for a dismissal that
                    // will never come.
                    UserNoticeBean noticeBean = t.getJavaBean(UserNoticeBean.class);
                    if (noticeBean == null) {
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                    }
                    SplashNoticeDialog dialog = new SplashNoticeDialog(activity, noticeBean);
                    dialog.setClickListener(new SplashNoticeDialog.DialogClickListener() {
                        @Override
                        public void onClickClose() {
                            dialog.dismiss();
                            // The callback waits for the report, and both report outcomes lead to
                            // onDialogDismiss, so a failed report never leaves the caller waiting.
                            reportSplashNotice(0, noticeBean.getId(), new DataApi.SplashNoticeStatCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onClickNotNotice() {
                            dialog.dismiss();
                            // Same flow as the close button, but reported with type 1.
                            reportSplashNotice(1, noticeBean.getId(), new DataApi.SplashNoticeStatCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onClickPic(UserNoticeBean bean) {
                            dialog.dismiss();
                            // A picture tap dismisses the dialog and starts the linked function.
                            // It sends no report; the callback hears of the dismissal.
                            QuickManager.INSTANCE.start(activity, bean.getFuncType(), bean.getFuncOpt(), bean.getFuncParam());
                            if (callback != null) {
                                callback.onDialogDismiss();
                            }
                        }
                    });
                    // The dialog is handed to DialogQueueManager with the two-argument addTask
                    // rather than shown directly.
                    DialogQueueManager.INSTANCE.addTask(activity, dialog);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (callback != null) {
                    callback.onError();
                }
            }
        };
        TaskCenter.TaskExecutor.getInstance()
                .runOnIo(new TaskCenter.Task() {
                    @Override
                    public void work(Object... objects) {
                        // The user-notice request is built from a null parameter map.
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .getUserNotice(HttpParamsUtils.buildAesParams(null)), observer);
                    }
                });
    }

    /**
     * 显示赚更多页面
     */
    public void showEarnMore(Activity activity, EarnMoreDialog.EarnMoreCallback earnMoreCallback) {
        // Fetches the earn_more list and shows EarnMoreDialog with its first entry. Before that,
        // each function whose funcOpt RiskManager disables is removed, as is NOVICE_RED when
        // noNewRedPacket is disabled. The caller's callback hears only failures: onFail(null) for
        // a flagged error and the error text for a transport failure. The dialog gets its own
        // callback with empty methods.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (t.getError()) {
                    if (earnMoreCallback != null) {
                        earnMoreCallback.onFail(null);
                    }
                } else {
                    EarnMoreListBean earnMoreList = t.getJavaBean(EarnMoreListBean.class);
                    EarnMoreBean earnMoreBean = new EarnMoreBean();
                    // Every link is null-checked: the parsed bean, its list, at least one element,
                    // the first element and its funcList. If any check fails, the dialog gets the
                    // new empty EarnMoreBean.
                    if (earnMoreList != null && earnMoreList.getList() != null && earnMoreList.getList().size() > 0 && earnMoreList.getList()
                            .get(0) != null && earnMoreList.getList()
                            .get(0).funcList != null) {
                        // A ListIterator lets items be removed during the walk; removing from most
                        // lists inside an enhanced for loop throws
                        // ConcurrentModificationException.
                        for (ListIterator<EarnMoreBean.EarnMoreBeanItem> it = earnMoreList.getList()
                                .get(0).getFuncList()
                                .listIterator(); it.hasNext(); ) {
                            EarnMoreBean.EarnMoreBeanItem item = it.next();
                            if (RiskManager.getInstance()
                                    .isAdTypeDisabled(item.getFuncOpt()) || (RiskManager.getInstance()
                                    .isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(item.getFuncOpt()))) {
                                it.remove();
                            }
                        }
                        // Read after the loop, so any items removed through the iterator are gone
                        // from the first element's function list.
                        earnMoreBean = earnMoreList.getList()
                                .get(0);
                    }
                    EarnMoreDialog dialog = new EarnMoreDialog(activity, earnMoreBean, new EarnMoreDialog.EarnMoreCallback() {
                        @Override
                        public void onFail(String errorMsg) {

                        }

                        @Override
                        public void onSelected(EarnMoreBean item) {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (earnMoreCallback != null) {
                    earnMoreCallback.onFail(error);
                }
            }
        };
        TaskCenter.TaskExecutor.getInstance()
                .runOnIo(new TaskCenter.Task() {
                    @Override
                    public void work(Object... objects) {
                        Map<String, Object> map = new HashMap<>();
                        // catKey earn_more is the only parameter sent for this list.
                        map.put("catKey", "earn_more");
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .getEarnMoreList(HttpParamsUtils.buildAesParams(map)), observer);
                    }
                });
    }

    /**
     * 显示提现推荐
     */
    public void showWithdrawalRecommend(Activity activity, WithdrawalRecommendBean bean) {
        // Shows the recommendation dialog at once with the given bean; no request is made.
        WithdrawalFailedRecommendDialog dialog = new WithdrawalFailedRecommendDialog(activity, bean);
        dialog.show();
    }

    /**
     * 显示单次活动奖励
     */
    public void showSingleActivityReward(Activity activity, boolean addToQueue, String placeId, String ecpm, String transId, int isError, String segmentName, SingleRewardCallback callback) {
        // Without a callback there is nowhere to report, so nothing is requested.
        if (callback == null) {
            return;
        }
        // A finishing or destroyed activity cannot host a dialog, so the result is reported as
        // null straight away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onResult(null);
            return;
        }
        // Requests the single-activity reward for one ad play and shows SingleActivityRewardDialog
        // with the returned gold. A flagged error or a transport failure toasts and reports null;
        // a body that does not parse reports null with no toast. On success, user info is
        // refreshed before the dialog is built.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (t.getError()) {
                    ToastUtils.toast(t.getMsg());
                    callback.onResult(null);
                } else {
                    SingleActivityRewardBean activityRewardBean = t.getJavaBean(SingleActivityRewardBean.class);
                    if (activityRewardBean == null) {
                        callback.onResult(null);
                        return;
                    }
                    UserInfoManager.getInstance()
                            .refreshUserInfo();
                    // The last argument is getEnable() == 0: enable 0 gives true, and 1 or any
                    // other value gives false.
                    SingleActivityRewardDialog dialog = new SingleActivityRewardDialog(activity, placeId, activityRewardBean.getGold(), activityRewardBean.getEnable() == 0);
                    dialog.setRewardListener(new SingleActivityRewardDialog.RewardListener() {
                        @Override
                        public void onReward(String ecpm, String transId, String placeId, boolean reward, String segmentName) {
                            // A reward from inside the dialog calls this method again with the new
                            // ad's values and the same callback, so each round makes its own
                            // request and dialog. Reward true is sent as rewardBeh 1, false as 0.
                            showSingleActivityReward(activity, addToQueue, placeId, ecpm, transId, reward ? 1 : 0, segmentName, callback);
                        }

                        @Override
                        public void onDialogDismiss() {
                            // onResult gets the bean only on dismissal, not when the dialog opens,
                            // and its boolean return is not read here.
                            callback.onResult(activityRewardBean);
                            callback.onDialogDismiss();
                        }
                    });
                    // addToQueue chooses between queuing through DialogQueueManager and showing
                    // the dialog immediately.
                    if (addToQueue) {
                        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
                    } else {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.toast(error);
                callback.onResult(null);
            }
        };
        TaskCenter.TaskExecutor.getInstance()
                .runOnIo(new TaskCenter.Task() {
                    @Override
                    public void work(Object... objects) {
                        Map<String, Object> map = new HashMap<>();
                        // Only ecpm is encrypted on its own, before the whole map goes through
                        // buildAesParams.
                        map.put("ecpm", HttpParamsUtils.encryptData(ecpm));
                        map.put("uuid", transId);
                        map.put("placeId", placeId);
                        map.put("rewardBeh", isError);
                        map.put("segmentName", segmentName);
                        // Ad details are read from QuickManager's public fields when the task
                        // runs, so they carry whatever that manager last stored.
                        map.put("adp", QuickManager.INSTANCE.adp);
                        map.put("adType", QuickManager.INSTANCE.adType);
                        map.put("requestId", QuickManager.INSTANCE.requestId);
                        map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .getSingleActivityReward(HttpParamsUtils.buildAesParams(map)), observer);
                    }
                });
    }

    /**
     * Fetches a reward notice for sceneParam and shows RewardNoticeDialog when allowed. A bean
     * whose limitFlag is neither 1 nor 2 goes to onNoticeResult first. Flagged errors, transport
     * failures and limited or missing notices all end with onNoticeResult(null).
     */
    public void showRewardNoticeInternal(Activity activity, boolean addToQueue, String sceneParam, int rewardMode, OnRewardNoticeDialogCallback callback, boolean canClickBackground, boolean needToast, boolean rewardBehavior) {
        if (callback == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onNoticeResult(null);
            return;
        }
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (t.getError()) {
                    callback.onNoticeResult(null);
                    ToastUtils.toast(t.getMsg());
                } else {
                    RewardNoticeBean rewardNoticeBean = t.getJavaBean(RewardNoticeBean.class);
                    // Example: limitFlag 0 takes this branch and may show the dialog; limitFlag 1
                    // or 2, or a null bean, falls to the else branch below.
                    if (null != rewardNoticeBean && rewardNoticeBean.getLimitFlag() != 1 && rewardNoticeBean.getLimitFlag() != 2) {
                        rewardNoticeBean.setSceneParam(sceneParam);
                        // The caller's return value is the gate: false ends here with no dialog,
                        // no user refresh and no further callback.
                        if (callback.onNoticeResult(rewardNoticeBean)) {
                            UserInfoManager.getInstance()
                                    .refreshUserInfo();
                            // The app status moves to REWARD_NOTICE only from idle, so any other
                            // status is left as it was; dismissal sets IDLE back unconditionally.
                            if (AppEventManager.INSTANCE.isIdleStatus()) {
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_NOTICE);
                            }
                            RewardNoticeDialog dialog = new RewardNoticeDialog(activity, rewardNoticeBean, new RewardNoticeDialog.RewardCallback() {
                                @Override
                                public void onDismiss() {
                                    callback.onDialogDismiss();
                                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                                }

                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onReward(BonusResultBean bean) {
                                    if (bean != null) {
                                        // Builds the text for GetRewardDialog. currencyType 1
                                        // gives the gold figure followed by the gold unit string;
                                        // any other type gives the amount followed by the yuan
                                        // unit string. For example, a showRewardGold of 100 yields
                                        // "100" and then the gold unit text.
                                        StringBuffer buffer = new StringBuffer("");
                                        if (bean.getCurrencyType() == 1) {
                                            buffer.append(bean.getShowRewardGold());
                                            buffer.append(ResUtils.getString(R.string.hzwz_text_gold));
                                        } else {
                                            buffer.append(bean.getShowRewardAmount());
                                            buffer.append(ResUtils.getString(R.string.hzwz_text_yuan));
                                        }
                                        new GetRewardDialog(activity, buffer.toString()).show();
                                    }
                                    // onReward reaches the caller even for a null bean, after the
                                    // reward dialog when one was shown.
                                    callback.onReward(bean);
                                }
                            }, canClickBackground);
                            if (addToQueue) {
                                DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
                            } else {
                                dialog.show();
                            }
                        }
                    } else {
                        if (rewardNoticeBean != null && (rewardNoticeBean.getLimitFlag() == 1 || rewardNoticeBean.getLimitFlag() == 2)) {
                            if (needToast) {
                                // The preference key is today's date, in the format held by
                                // DateUtils.yyyyMMdd, joined with sceneParam. The first limited
                                // result per scene per day stores true and calls rewardError with
                                // the limitFlag; later limited results for that scene that day
                                // skip it.
                                DateFormat format = DateUtils.yyyyMMdd.get();
                                if (!SPUtils.getBoolean(DateUtils.getNowString(format) + sceneParam, false)) {
                                    SPUtils.putBoolean(DateUtils.getNowString(format) + sceneParam, true);
                                    int flag = rewardNoticeBean.getLimitFlag();
                                    DataApi.getInstance()
                                            .rewardError(flag, true);
                                }
                            }
                        } else if (rewardNoticeBean == null) {
                            // With needToast false a missing notice is silent, and only
                            // onNoticeResult(null) below reports it.
                            if (needToast) {
                                ToastUtils.toast("暂无奖励");
                            }
                        }
                        callback.onNoticeResult(null);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.toast(error);
                callback.onNoticeResult(null);
            }
        };
        TaskCenter.TaskExecutor.getInstance()
                .runOnIo(new TaskCenter.Task() {
                    @Override
                    public void work(Object... objects) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("sceneParam", sceneParam);
                        map.put("type", rewardMode);
                        // rewardBehavior is sent as rewardBeh 1 or 0, and rewardMode is sent under
                        // the key type.
                        map.put("rewardBeh", rewardBehavior ? 1 : 0);
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .getRewardNotice(HttpParamsUtils.buildAesParams(map)), observer);
                    }
                });
    }

    /**
     * Decides whether to start the Wx bind chain. It returns at once while QuickManager reports
     * showEmpVideo, or while a check is already running; otherwise it sets isChecking. The current
     * activity must then match the SDK type, and no bind dialog may be showing. If the balance
     * reaches 0.3, a device check runs, and showWxBindDialog follows when wxBind is not 1.
     */
    public void checkWxBindPopup() {
        if (QuickManager.INSTANCE.isShowEmpVideo()) {
            return;
        }
        // A second call while a check is in flight returns here and leaves the flag to the running
        // chain.
        if (isChecking) {
            return;
        }
        isChecking = true;
        Activity activity = ActivityTracker.getInstance()
                .getCurrentActivity();
        // Type 1 needs a QuickBasisActivity, types 2 and 3 need an instance of the class looked up
        // below, and any other type skips the activity check.
        if (ContentConfig.getWz_sdk_type() == 1) {
            if (!(activity instanceof QuickBasisActivity)) {
                isChecking = false;
                return;
            }
        } else if (ContentConfig.getWz_sdk_type() == 2 || ContentConfig.getWz_sdk_type() == 3) {
            Class<?> cls = null;
            try {
                // If the class cannot be found, cls stays null and the activity check is skipped
                // instead of stopping the chain.
                cls = Class.forName("com.hzwz.cocos.creator.bridge.base.HZWzCocosActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cls != null && !cls.isInstance(activity)) {
                isChecking = false;
                return;
            }
        }
        // Checked here as well as in showWxBindDialog, so no device request is made while a bind
        // dialog is open.
        if (bindMoneyDialog != null && bindMoneyDialog.isShowing()) {
            isChecking = false;
            return;
        }
        MineInfo userInfo = UserInfoManager.getInstance()
                .getUserInfo();
        if (userInfo != null) {
            // Amount plus gold / 10000 is compared with 0.3. Example: amount 0 with gold 5000
            // gives 0.5 and passes; amount 0.1 with gold 1000 gives 0.2, which clears isChecking
            // and stops.
            if (userInfo.getAmount() + userInfo.getGold() / 10000.0F >= 0.3) {
                TaskCenter.TaskExecutor.getInstance()
                        .runOnIo(new Runnable() {
                            @Override
                            public void run() {
                                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                                .getService(ActivityApi.WzApi.class)
                                                .checkDevice(HttpParamsUtils.buildAesParams(null)),
                                        new CommonObserver<ResultBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                super.onSubscribe(d);
                                            }

                                            @Override
                                            public void onSuccess(ResultBean t) {
                                                super.onSuccess(t);
                                                // Only a parsed device check with wxBind other than
                                                // 1 opens the bind dialog. wxBind 1 reports the bind
                                                // with its unionId and frees the guard; a flagged or
                                                // unparsed result just frees it.
                                                if (!t.getError()) {
                                                    DeviceCheckBean deviceCheckBean = t.getJavaBean(DeviceCheckBean.class);
                                                    if (deviceCheckBean != null) {
                                                        if (deviceCheckBean.getWxBind() != 1) {
                                                            // isChecking stays true here; the bind dialog and
                                                            // the steps after it release it.
                                                            showWxBindDialog();
                                                        } else {
                                                            DataApi.getInstance()
                                                                    .reportBind(1, deviceCheckBean.getUnionId(), false);
                                                            isChecking = false;
                                                        }
                                                    } else {
                                                        isChecking = false;
                                                    }
                                                } else {
                                                    isChecking = false;
                                                }
                                            }

                                            @Override
                                            public void onFail(String error) {
                                                super.onFail(error);
                                                isChecking = false;
                                            }
                                        });
                            }
                        });
            } else {
                isChecking = false;
            }
        } else {
            isChecking = false;
        }
    }

    /**
     * Shows the Wx real-name dialog; success needs no work here, and failure toasts the error.
     */
    public void showWxRealName(Activity activity) {
        WxRealNameDialog dialog = new WxRealNameDialog(activity, new WxRealNameDialog.WxRealNameCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.toast(errorMsg);
            }
        });
        dialog.show();
    }

    /**
     * 显示风控提示
     *
     * @param type        风控类型
     * @param defaultTips 默认提示语
     */
    public void showRiskTips(Activity activity, int type, int riskWord, String adType, int showType, String defaultTips) {
        // For types 2 and 4, a risk config containing unsim short-circuits with a fixed toast, and
        // no request is made.
        if (type == 2 || type == 4) {
            if (!TextUtils.isEmpty(RiskAdManager.getRiskConfig()) && RiskAdManager.getRiskConfig()
                    .contains("unsim")) {
                ToastUtils.toast("请插电话卡后再来赚钱");
                return;
            }
        }
        // Shows the matching UI once the tip config arrives. Type 1 shows NoBrushDialog for
        // brushTipType 1 or 2 and otherwise toasts tipWord. Types 2 and 3 show AdToastDialog with
        // its last argument true, and type 4 with false. On a flagged or unparsed response, type 3
        // gets no defaultTips toast, though a transport failure toasts it for every type.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (t.getError()) {
                    if (type != 3) {
                        ToastUtils.toast(defaultTips);
                    }
                } else {
                    AdTipsBean adTipsBean = t.getJavaBean(AdTipsBean.class);
                    // An unparsed body still triggers refreshBlackInfo after the fallback toast;
                    // nothing else is shown.
                    if (adTipsBean == null) {
                        if (type != 3) {
                            ToastUtils.toast(defaultTips);
                        }
                        BlackManager.getInstance()
                                .refreshBlackInfo();
                        return;
                    }
                    // An empty tipWord is replaced by defaultTips so the toast or dialog has text,
                    // and black info is refreshed in that case too.
                    if (TextUtils.isEmpty(adTipsBean.getTipWord())) {
                        adTipsBean.setTipWord(defaultTips);
                        BlackManager.getInstance()
                                .refreshBlackInfo();
                    }
                    if (adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                        for (ListIterator<AdTipsBean.EnterConfigBean> it = adTipsBean.getList()
                                .listIterator(); it.hasNext(); ) {
                            AdTipsBean.EnterConfigBean bean = it.next();
                            // Entries are dropped when RiskManager disables their funcOpt or their
                            // appId, and NOVICE_RED entries are dropped when noNewRedPacket is
                            // disabled.
                            if (RiskManager.getInstance()
                                    .isAdTypeDisabled(bean.getFuncOpt()) || (RiskManager.getInstance()
                                    .isAdTypeDisabled(bean.getAppId())) || (RiskManager.getInstance()
                                    .isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(bean.getFuncOpt()))) {
                                it.remove();
                            }
                        }
                    }
                    if (type == 1) {
                        if (adTipsBean.getBrushTipType() == 1 || adTipsBean.getBrushTipType() == 2) {
                            NoBrushDialog noBrushDialog = new NoBrushDialog(activity, adTipsBean);
                            noBrushDialog.show();
                        } else {
                            ToastUtils.toast(adTipsBean.getTipWord());
                        }
                    } else if (type == 2 || type == 3) {
                        AdToastDialog adToastDialog = new AdToastDialog(activity, adTipsBean, riskWord, true);
                        adToastDialog.show();
                    } else if (type == 4) {
                        AdToastDialog adToastDialog = new AdToastDialog(activity, adTipsBean, riskWord, false);
                        adToastDialog.show();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.toast(defaultTips);
            }
        };
        TaskCenter.TaskExecutor.getInstance()
                .runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> map = new HashMap<>();
                        // Type 4 is sent to the server as 2; it differs from type 2 only in the
                        // flag given to AdToastDialog.
                        if (type == 4) {
                            map.put("type", 2);
                        } else {
                            map.put("type", type);
                        }
                        // riskWord is sent as riskShowType, adType as funcOpt and showType as
                        // forbidType.
                        map.put("riskShowType", riskWord);
                        map.put("funcOpt", adType);
                        map.put("forbidType", showType);
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                .getService(ActivityApi.WzApi.class)
                                .checkAdTips(HttpParamsUtils.buildAesParams(map)), observer);
                    }
                });
    }

    /**
     * Caller hooks for showRewardNoticeInternal. onNoticeResult both receives the notice (null
     * when there is none) and decides whether the dialog is shown; onReward and onDialogDismiss
     * come from the dialog.
     */
    public interface OnRewardNoticeDialogCallback {
        /**
         * 获取奖励通知内容回调
         *
         * @return true 时弹出奖励通知
         */
        boolean onNoticeResult(RewardNoticeBean result);

        void onReward(BonusResultBean result);

        void onDialogDismiss();
    }

    /**
     * Hooks for showSingleActivityReward: onResult gets null when no reward is available and the
     * bean once the dialog is dismissed.
     */
    public interface SingleRewardCallback {

        /**
         * showSingleActivityReward never reads the boolean this returns.
         */
        boolean onResult(SingleActivityRewardBean bean);

        void onDialogDismiss();
    }
}
