/*
 * Drives the bonus reward screen: it submits a reward with the current ad details, loads the
 * withdrawal configuration and claims tasks. Each action builds an observer and then runs its
 * request on an IO thread through TaskCenter. Every observer here adds its subscription to
 * disposables. Task claims go through ClaimTaskRunnable and RetryObserver, and a failed claim
 * calls back into retryClaim. The shared timer is nulled when its first countdown completes, so
 * later retries are skipped.
 */
package com.hz.wzsdk.core.reward.task;

import com.hz.wzsdk.core.view.bonus.BonusRewardView;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RewardPresenter extends BasePresenter<BonusRewardView> {
    /**
     * All retries use this timer; once it is set to null, every later retryClaim call does
     * nothing.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    // Claims the task again after two seconds; the timer is dropped afterwards, so this retries once.
    final void retryClaim(String taskKey) {
        // A null timer means a retry has already fired, so the failed claim is dropped with no
        // further attempt.
        if (timer != null) {
            timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {

                }

                @Override
                public void onComplete() {
                    // Re-enters claimTask, so the retry is a new ClaimTaskRunnable with its own
                    // RetryObserver. The cancel and null that follow mean a failure reaching
                    // retryClaim after this point is not retried.
                    claimTask(taskKey);
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    /**
     * Sends the reward claim for rewardSign, with rewardBehavior sent as rewardBeh 1 for true and
     * 0 for false. Each outcome makes exactly one showBonusResult call: the parsed BonusResultBean
     * on a non-error reply, otherwise null.
     */
    public void submitReward(String rewardSign, boolean rewardBehavior) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    BonusResultBean item = resultBean.getJavaBean(BonusResultBean.class);
                    if (item != null) {
                        view.showBonusResult(item);
                    } else {
                        view.showBonusResult(null);
                    }
                    // User info is refreshed whenever the server reports no error, even if the
                    // body did not parse into a BonusResultBean.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.showBonusResult(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showBonusResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // QuickManager fields are read here when the IO task runs, not when submitReward
                // was called. Of these fields, only ecpm is encrypted before sending.
                Map<String, Object> data = new HashMap<>();
                data.put("rewardSign", rewardSign);
                data.put("rewardBeh", rewardBehavior ? 1 : 0);
                data.put("uuid", QuickManager.INSTANCE.uuid);
                data.put("adType", QuickManager.INSTANCE.adType);
                data.put("ecpm", HttpParamsUtils.encryptData(QuickManager.INSTANCE.ecpm));
                data.put("segmentName", QuickManager.INSTANCE.segmentName);
                data.put("adp", QuickManager.INSTANCE.adp);
                data.put("placeId", QuickManager.INSTANCE.placeId);
                data.put("requestId", QuickManager.INSTANCE.requestId);
                data.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                execute(getService(ActivityApi.WzApi.class).submitBonusReward(HttpParamsUtils.buildParams(data)), observer);
            }
        });
    }

    /**
     * Fetches the withdrawal config with no extra parameters. A parsed config is stored on
     * RewardNoticeDialog before the view sees it. A server error is reported with the endpoint
     * URL, and a transport failure leaves the view untouched.
     */
    public void loadWithdrawConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalConfigBean item = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (item != null) {
                        RewardNoticeDialog.setWithdrawalConfig(item);
                        view.showWithdrawalConfig(item);
                    }
                } else {
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/withdraw/cfg", resultBean.getErrCode(), resultBean.getMsg(), "奖励告知弹窗", "获取提现配置");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The cast fixes which buildParams overload receives the null argument.
                execute(getService(ActivityApi.WzApi.class).getWithdrawConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }


    /**
     * Only schedules the claim; the request itself is built inside ClaimTaskRunnable on the IO
     * thread.
     */
    public void claimTask(String taskKey) {
        TaskCenter.TaskExecutor.getInstance().runOnIo(new ClaimTaskRunnable(this, taskKey));
    }
}
