/*
 * Drives a daily clock-in screen by sending requests through the WzActivityApi service and handing
 * the parsed results to the attached ClockinView. Each request method builds its observer on the
 * caller's thread, then builds a parameter map and subscribes inside a TaskExecutor IO task. The
 * server marks failures inside the ResultBean, so success callbacks check getError before parsing.
 * Only the report call is retried, through the countdownTimer field that startRetryCountdown arms.
 * loadMineInfo alone makes no request and reads the UserInfoManager cache.
 */
package com.hz.wzsdk.wzactivities.clockin;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;
import com.hz.wzsdk.wzactivities.mvp.view.ClockinView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ClockinPresenter extends BasePresenter<ClockinView> {

    /**
     * Used only for report retries. startRetryCountdown sets it to null after the first countdown
     * completes, so from then on its null check skips every later retry for this presenter.
     */
    private RxTimerUtils countdownTimer = RxTimerUtils.get();

    // Retries the report once after two seconds; the timer is dropped afterwards.
    private void startRetryCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // The retry runs on the IO task, while the cancel and null below run straight
                    // away. If the retried report also fails, startRetryCountdown then finds a
                    // null timer. So two failures in a row give one retry, not two.
                    reportClockin();
                    countdownTimer.cancel();
                    countdownTimer = null;
                }

                @Override
                public void doNext(long number) {

                }
            });
        }
    }


    /**
     * Sends adDaySignCheck with no endpoint-specific fields. A non-error result is parsed into a
     * ClockinCheckBean and passed to view.onCheckResult. An error flag and a transport failure
     * both go to view.onError.
     */
    public void checkClockin() {
        // Created before the IO task so the Runnable can capture it as an effectively final local.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // A null bean, for example an unparsable payload, is dropped without notifying
                    // the view.
                    ClockinCheckBean clockinCheckBean = resultBean.getJavaBean(ClockinCheckBean.class);
                    if (clockinCheckBean != null) {
                        view.onCheckResult(clockinCheckBean);
                    }
                } else {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each observer adds its subscription to the disposables collection inherited from
                // BasePresenter.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map stays empty but still goes through HttpParamsUtils.buildParams, as in
                // every request here.
                Map<String, Object> paramMap = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignCheck(HttpParamsUtils.buildParams(paramMap)), observer);
            }
        });
    }


    /**
     * Same flow as checkClockin against adDaySignRecord, delivering a ClockinRecordListBean to
     * view.onClockinRecordResult.
     */
    public void loadClockinRecords() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinRecordListBean clockinRecordBean = resultBean.getJavaBean(ClockinRecordListBean.class);
                    if (clockinRecordBean != null) {
                        view.onClockinRecordResult(clockinRecordBean);
                    }
                } else {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignRecord(HttpParamsUtils.buildParams(paramMap)), observer);
            }
        });
    }

    /**
     * Never notifies the view. A successful result is ignored without parsing, and both an error
     * flag and a failure only schedule the two-second retry.
     */
    public void reportClockin() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    startRetryCountdown();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                startRetryCountdown();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignReport(HttpParamsUtils.buildParams(paramMap)), observer);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. When nothing is cached, the view first receives
     * null and must handle a missing value. A refresh is then started, and this method does not
     * forward its result.
     */
    public void loadMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.onMineInfoResult(mineInfo);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Some arguments are renamed on the wire: awardType is sent as type and day as signType. The
     * five QuickManager.INSTANCE fields are read inside the IO task. They therefore carry whatever
     * values they hold when the task runs, not when requestReward was called.
     */
    public void requestReward(String ecpm, int awardType, int day, String adp, String segmentName, int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinRewardBean clockinRewardBean = resultBean.getJavaBean(ClockinRewardBean.class);
                    if (clockinRewardBean != null) {
                        // The refresh follows only a reward that parsed to non-null. An error
                        // result or a failure leaves the cached user info as it was.
                        view.getRewardResult(clockinRewardBean);
                        UserInfoManager.getInstance().refreshUserInfo();
                    }
                } else {
                    // Reward errors use onRequestError, unlike the loads, which report through
                    // onError.
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("ecpm", ecpm);
                paramMap.put("type", awardType);
                paramMap.put("signType", day);
                paramMap.put("adp", adp);
                paramMap.put("rewardBeh", rewardBeh);
                paramMap.put("segmentName", segmentName);
                paramMap.put("adType", QuickManager.INSTANCE.adType);
                paramMap.put("uuid", QuickManager.INSTANCE.uuid);
                paramMap.put("placeId", QuickManager.INSTANCE.placeId);
                paramMap.put("requestId", QuickManager.INSTANCE.requestId);
                paramMap.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                execute(getService(WzActivityApi.class).adDaySignFake(HttpParamsUtils.buildParams(paramMap)), observer);
            }
        });
    }

    /**
     * Unlike the other loads, an error flag or failure never reaches the view. Only a non-null
     * ClockinRewardListBean is delivered, so the view hears nothing in every other case.
     */
    public void loadRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinRewardListBean clockinRewardListBean = resultBean.getJavaBean(ClockinRewardListBean.class);
                    if (clockinRewardListBean != null) {
                        view.onClockinRewardListResult(clockinRewardListBean);
                    }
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
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignRewardList(HttpParamsUtils.buildParams(paramMap)), observer);
            }
        });
    }
}
