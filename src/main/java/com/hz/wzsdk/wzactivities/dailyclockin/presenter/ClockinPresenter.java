/*
 * Runs a daily check-in screen: each public method either reads cached user info or sends one
 * request to WzActivityApi and passes the parsed result to the ClockinView held by the base
 * presenter. All five request methods follow one pattern. A CommonObserver is built on the calling
 * thread, its Disposable is added to the inherited disposables on subscribe, and the parameter map
 * is built and the call executed inside an AThread runnable. Server errors (getError true) and
 * failures reach the view, except in loadRewardList, which drops them, and in pollStatus, which
 * schedules a delayed retry through the shared timer.
 */
package com.hz.wzsdk.wzactivities.dailyclockin.presenter;

import com.hz.sdk.core.thread.AThread;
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
     * Only startCountdown uses this timer; once the first countdown completes it is null, and
     * startCountdown then does nothing.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    // Retries pollStatus after 2 s; the timer is released afterwards, so this happens only once.
    private void startCountdown() {
        if (this.timer != null) {
            // Clears any countdown already set on the shared timer before scheduling the 2000 ms
            // one.
            this.timer.cancel();
            this.timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    pollStatus();
                    // pollStatus only queues work on AThread, so the field is nulled before that
                    // retry can fail; a second failure then finds timer null and stops.
                    ClockinPresenter.this.timer.cancel();
                    ClockinPresenter.this.timer = null;
                }

                @Override
                public void doNext(long second) {
                }
            });
        }
    }

    /**
     * Answers synchronously from the cached MineInfo; if none is cached, the view gets null first
     * and a refresh is started, whose result this method does not deliver.
     */
    public void loadMineInfo() {
        MineInfo mine = UserInfoManager.getInstance().getUserInfo();
        if (mine != null) {
            this.view.onMineInfoResult(mine);
        } else {
            this.view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Reports a reward claim to adDaySignFake with the caller's values plus the current
     * QuickManager ad fields; a parsed ClockinRewardBean goes to getRewardResult and is followed
     * by a user-info refresh, while errors and failures reach onRequestError, not onError.
     */
    public void requestReward(String ecpm, int type, int signType, String adp, String segmentName, int rewardBeh) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinRewardBean bean = resultBean.getJavaBean(ClockinRewardBean.class);
                    // A successful response that parses to null notifies the view of nothing.
                    if (bean != null) {
                        view.getRewardResult(bean);
                        UserInfoManager.getInstance().refreshUserInfo();
                    }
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
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the inherited disposables, the same step every observer
                // in this class takes.
                disposables.add(d);
            }
        };
        AThread.getInstance().run(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("ecpm", ecpm);
                params.put("type", type);
                params.put("signType", signType);
                params.put("adp", adp);
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);

                // These QuickManager fields are read when the runnable runs on the AThread thread,
                // not when requestReward is called.
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                execute(getService(WzActivityApi.class).adDaySignFake(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Asks adDaySignCheck for the check-in state and passes a ClockinCheckBean to onCheckResult;
     * errors and failures go to onError.
     */
    public void checkIn() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinCheckBean bean = resultBean.getJavaBean(ClockinCheckBean.class);
                    if (bean != null) {
                        view.onCheckResult(bean);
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
        AThread.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // No request-specific fields; the request carries only what HttpParamsUtils.buildParams
                // adds.
                HashMap<String, Object> params = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignCheck(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Fetches past check-ins from adDaySignRecord as a ClockinRecordListBean; errors and failures
     * reach onError, and a null parse is dropped.
     */
    public void loadClockinRecords() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinRecordListBean bean = resultBean.getJavaBean(ClockinRecordListBean.class);
                    if (bean != null) {
                        view.onClockinRecordResult(bean);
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
        AThread.getInstance().run(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignRecord(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Fetches the reward list; unlike the other loaders it tells the view nothing on a server
     * error or a failure, so the view hears only about success.
     */
    public void loadRewardList() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ClockinRewardListBean bean = resultBean.getJavaBean(ClockinRewardListBean.class);
                    if (bean != null) {
                        view.onClockinRewardListResult(bean);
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
        AThread.getInstance().run(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignRewardList(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Sends adDaySignReport and never calls the view; a response with getError false ends it,
     * while an error flag or a failure goes to startCountdown.
     */
    public void pollStatus() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    startCountdown();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                startCountdown();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AThread.getInstance().run(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                execute(getService(WzActivityApi.class).adDaySignReport(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }
}
