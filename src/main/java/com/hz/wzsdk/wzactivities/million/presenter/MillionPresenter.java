/*
 * Sends the jackpot requests of the million activity through WzActivityApi and routes each
 * response to the attached MillionView, or else to a toast or a log. Every public method has the
 * same shape. It builds a CommonObserver, then hands TaskExecutor's runOnIo a Runnable. That
 * Runnable assembles parameters with HttpParamsUtils and passes the API call and the observer to
 * execute. Each observer adds its subscription to the inherited disposables collection. On
 * success, each observer checks the ResultBean error flag before parsing the payload.
 */
package com.hz.wzsdk.wzactivities.million.presenter;

import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.million.entity.MillionResultBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;
import com.hz.wzsdk.wzactivities.million.ui2.MillionView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MillionPresenter extends BasePresenter<MillionView> {

    /**
     * 领取奖池奖励
     */
    public void getReward(String ecpm, int actionType, int rewardBeh, String segmentName, String rewardSign) {
        // The observer is created before the Runnable so the anonymous task can capture it. On
        // success it reports the gold from the parsed MillionResultBean, together with the
        // caller's actionType, then asks UserInfoManager to refresh user info. A server error flag
        // or a transport failure both end in onRequestError with the message.
        CommonObserver layoutListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A false error flag is the only case in which the payload is parsed as
                // MillionResultBean.
                if (!resultBean.getError()) {
                    MillionResultBean resultBean1 = resultBean.getJavaBean(MillionResultBean.class);
                    view.onFakeJackPot(actionType, resultBean1.getGold());
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adds the subscription to the presenter's shared disposables collection, the same
                // step every observer in this class takes.
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map is built inside run, so the QuickManager ad fields (adp, adType, uuid,
                // placeId, requestId, adProviderKey) are read when the task executes, not when
                // getReward is called. The caller's ecpm, rewardSign, actionType, rewardBeh and
                // segmentName are sent alongside them.
                Map<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("rewardSign", rewardSign);
                map.put("actionType", actionType);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("adp", QuickManager.INSTANCE.adp);
                map.put("adType", QuickManager.INSTANCE.adType);
                map.put("uuid", QuickManager.INSTANCE.uuid);
                map.put("placeId", QuickManager.INSTANCE.placeId);
                map.put("requestId", QuickManager.INSTANCE.requestId);
                map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                // buildParams turns the map into the parameters for jackpotGetReward, and execute
                // is handed that call together with layoutListener.
                execute(getService(WzActivityApi.class).jackpotGetReward(
                        HttpParamsUtils.buildParams(map)), layoutListener);
            }
        });
    }

    /**
     * 奖池任务
     */
    public void loadTaskList() {
        // Null is the view's only failure signal here: both a server error flag and a transport
        // failure call onTaskList(null), so onTaskList must accept null.
        CommonObserver layoutListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionTaskBean taskBean = resultBean.getJavaBean(MillionTaskBean.class);
                    view.onTaskList(taskBean);
                } else {
                    view.onTaskList(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onTaskList(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // No request-specific fields are sent, only the default parameters from
                // buildDefaultParams.
                execute(getService(WzActivityApi.class).jackpotTask(HttpParamsUtils.buildDefaultParams()), layoutListener);
            }
        });
    }

    /**
     * 今日奖池上报
     */
    public void reportDailyJackPot() {
        // The report has no view callback. Success, a server error and a transport failure are
        // only logged under the pgaipcmillion tag, so nothing here retries a failed report or
        // shows it to the user.
        CommonObserver layoutListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LogUtils2.info("pgaipcmillion", "今日奖池上报成功");
                } else {
                    LogUtils2.info("pgaipcmillion", "今日奖池上报失败--->" + resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                LogUtils2.info("pgaipcmillion", "今日奖池上报失败--->" + msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // actionType is put as the string "1" here, whereas getReward and loadRewardInfo
                // put an int.
                map.put("actionType", "1");
                execute(getService(WzActivityApi.class).jackpotReport(
                        HttpParamsUtils.buildParams(map)), layoutListener);
            }
        });
    }

    /**
     * 获取奖池奖励信息
     */
    public void loadRewardInfo(final TextView adLayout, final int type, final String action) {
        // adLayout, type and action are passed back unchanged to onRewardInfoJackPot with the
        // parsed RewardSignBean. Errors go to a toast instead, so the view gets no callback when
        // the request fails.
        CommonObserver layoutListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RewardSignBean signBean = resultBean.getJavaBean(RewardSignBean.class);
                    view.onRewardInfoJackPot(adLayout, type, signBean, action);
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The same int type sent as actionType is the one the view receives back on
                // success.
                map.put("actionType", type);
                execute(getService(WzActivityApi.class).jackpotRewardInfo(
                        HttpParamsUtils.buildParams(map)), layoutListener);
            }
        });
    }

    /**
     * 奖池状态
     */
    public void checkJackPot() {
        // The view always receives 0 or 1. A successful response with enable above zero gives 1
        // (enable 3 gives 1). Enable 0 or less, a server error flag or a transport failure all
        // give 0.
        CommonObserver layoutListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionResultBean resultBean1 = resultBean.getJavaBean(MillionResultBean.class);
                    if (resultBean1.getEnable() > 0) {
                        view.onCheckJackPot(1);
                    } else {
                        view.onCheckJackPot(0);
                    }
                } else {
                    view.onCheckJackPot(0);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCheckJackPot(0);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzActivityApi.class).jackpotCheck(HttpParamsUtils.buildDefaultParams()), layoutListener);
            }
        });
    }

    /**
     * 奖池获奖名单
     */
    public void loadRewardList() {
        // Same shape as loadTaskList: the parsed MillionRewardBean goes to onRewardList, and null
        // stands for either kind of failure.
        CommonObserver layoutListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionRewardBean rewardBean = resultBean.getJavaBean(MillionRewardBean.class);
                    view.onRewardList(rewardBean);
                } else {
                    view.onRewardList(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRewardList(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Only default parameters are sent, as in loadTaskList and checkJackPot.
                execute(getService(WzActivityApi.class).jackpotRewardList(
                        HttpParamsUtils.buildDefaultParams()), layoutListener);
            }
        });
    }

}
