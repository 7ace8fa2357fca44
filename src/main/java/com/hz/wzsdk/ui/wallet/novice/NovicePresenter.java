/*
 * Drives the novice-activity wallet screen: it fetches the activity config, claims task rewards,
 * reports video tasks and submits withdrawals, then hands each outcome to the bound view. Each
 * network call is built inside a Runnable on the IO executor and passed to execute with a
 * CommonObserver. That observer adds its subscription to the inherited disposables set, so pending
 * requests can be dropped together. A failed video report goes to scheduleRetry, which uses the
 * shared countdown timer to call reportVideoTask again two seconds later. User info is read from
 * the local cache, and a refresh is started when none is cached.
 */
package com.hz.wzsdk.ui.wallet.novice;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.MultiFissionContract.NoviceView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NovicePresenter extends BasePresenter<NoviceView> {
    /**
     * One countdown timer shared by every retry. It is released after its first completion, so
     * only the first failed video report in this presenter's life gets a delayed retry; later
     * failures find it null and schedule nothing.
     */
    private RxTimerUtils cachedPath = RxTimerUtils.get();

    /**
     * 视频任务上报失败，延迟 2 秒重试
     */
    final void scheduleRetry(final String taskKey) {
        // This null check is what turns retries off once the timer has fired and been released.
        if (cachedPath != null) {
            cachedPath.countdown(2 * 1000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {

                }

                @Override
                public void onComplete() {
                    // Re-runs the whole report asynchronously, so another failure comes back to
                    // scheduleRetry. The field is nulled on the lines right after this call.
                    reportVideoTask(taskKey);
                    cachedPath.cancel();
                    cachedPath = null;
                }
            });
        }
    }

    /**
     * 提现请求
     */
    public void withdraw(final float withdrawAmount) {
        // The observer is built before the IO task so the Runnable can capture it. Every outcome,
        // success or not, ends in exactly one onWithdrawalResult call.
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Three cases: error flag set, body missing, or body present. Only the last passes
                // the bean, with its display amount as the message.
                if (!resultBean.getError()) {
                    WithdrawalResultBean withdrawalResultBean = resultBean.getJavaBean(WithdrawalResultBean.class);
                    // An error-free response whose body cannot be read as a withdrawal result
                    // still counts as failure and shows the server message.
                    if (withdrawalResultBean == null) {
                        //失败
                        view.onWithdrawalResult(false, null, resultBean.getMsg());
                        return;
                    }
                    //成功
                    view.onWithdrawalResult(true, withdrawalResultBean, withdrawalResultBean.getShowAmount());
                } else {
                    //失败
                    view.onWithdrawalResult(false, null, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Transport failures replace the raw message with a localized network-failure
                // string.
                view.onWithdrawalResult(false, null, ResUtils.getString(R.string.hzwz_tips_network_fail));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription lets the base presenter dispose it along with the
                // others.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The float amount is sent unchanged under the amount key and wrapped by
                // buildRequestParams.
                map.put("amount", withdrawAmount);
                execute(getService(WzApi.class).applyWithdraw(HttpParamsUtils.buildRequestParams(map)), commonObserver);
            }
        });
    }

    /**
     * 获取新手活动配置信息
     */
    public void loadNoviceConfig() {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchNewerConfig(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            NoviceCfgBean cfgBean = resultBean.getJavaBean(NoviceCfgBean.class);
                            //任务分组不超过两个时视为无配置
                            if (cfgBean != null && cfgBean.getTaskInfo() != null && cfgBean.getTaskInfo().size() > 2) {
                                // Only reached with more than two groups. For example, three
                                // groups are each filtered here, while two groups send null to the
                                // view instead.
                                for (NoviceCfgBean.TaskInfo taskInfo : cfgBean.getTaskInfo()) {
                                    // Tasks are removed in place through the list's own iterator,
                                    // so the view receives the same bean minus disabled tasks. A
                                    // group may end up with no tasks left.
                                    Iterator<NoviceCfgBean.Task> iterator = taskInfo.getTaskList().listIterator();
                                    while (iterator.hasNext()) {
                                        NoviceCfgBean.Task task = iterator.next();
                                        // Each task's ad type is checked separately, so one group
                                        // can keep some tasks and lose others.
                                        if (RiskManager.getInstance().isAdTypeDisabled(task.getTaskKeyType())) {
                                            iterator.remove(); //被屏蔽的广告类型，不展示任务
                                        }
                                    }
                                }
                                view.onNoviceCfgResult(cfgBean);
                            } else {
                                // Null tells the view there is no usable config. This differs from
                                // onRequestError, used when the server sets the error flag, and
                                // from onError, used for transport failures.
                                view.onNoviceCfgResult(null);
                            }
                        } else {
                            view.onRequestError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onError(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * 领取新手任务奖励
     */
    public void receiveNoviceReward(final String taskKey, final int taskId, final int type) {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("taskKey", taskKey);
                map.put("taskId", taskId);
                map.put("type", type);
                // The key, id and type given by the caller are sent together. The server response
                // decides which reward, if any, comes back.
                execute(getService(WzApi.class).getNewerReward(HttpParamsUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            BonusResultBean rewardBean = resultBean.getJavaBean(BonusResultBean.class);
                            // Every path calls onNoviceRewardReceiveSuccess. A null bean with a
                            // message marks failure, while success passes the bean with an empty
                            // message.
                            if (rewardBean == null) {
                                //领取失败
                                view.onNoviceRewardReceiveSuccess(null, "领取失败");
                            } else {
                                //领取成功
                                view.onNoviceRewardReceiveSuccess(rewardBean, "");
                            }
                        } else {
                            view.onNoviceRewardReceiveSuccess(null, resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A transport failure passes the raw failure message, unlike withdraw,
                        // which substitutes a localized string.
                        view.onNoviceRewardReceiveSuccess(null, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * 上报视频任务，失败时延迟重试
     */
    public void reportVideoTask(final String taskKey) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The num field is always sent as 0 for this report.
                map.put("num", 0);
                map.put("taskKey", taskKey);
                execute(getService(WzApi.class).reportTask(HttpParamsUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            view.onVideoReport(true);
                        } else {
                            view.onVideoReport(false);
                            // The view is told about the failure first, then the one retry still
                            // allowed by the shared timer is queued, if it has not been used.
                            scheduleRetry(taskKey);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onVideoReport(false);
                        // Transport failures follow the same path as a server error flag: the view
                        // is notified and a delayed retry is requested.
                        scheduleRetry(taskKey);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    public void loadUserInfo() {
        // Answers synchronously from the cached user without a network call.
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            view.onUserInfoResult(userInfo);
        } else {
            // When nothing is cached the view gets null at once. The refresh started next is not
            // delivered back through this method.
            view.onUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }
}
