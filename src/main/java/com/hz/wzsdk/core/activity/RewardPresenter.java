/*
 * Drives a NoticeView with three server or tracker calls. reportEvent sends a duration event
 * through EventTracker and reports success as true or false. fetchRewardNotice follows the same
 * empty-reward rules as NoticePresenter, but sends only sceneParam and runs on the IO thread.
 * fetchRedFloatInfo loads the floating-ball config and retries itself after failures, counting
 * them in the shared retryCount. Each request's subscription goes into the inherited disposables.
 */
package com.hz.wzsdk.core.activity;

import com.hz.wzsdk.core.view.task.NoticeView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.event.EventTracker;

public class RewardPresenter extends BasePresenter<NoticeView> {
    /**
     * Failure count for fetchRedFloatInfo. Only a successful reply resets it, so it carries across
     * calls until one succeeds.
     */
    private int retryCount = 0;

    /**
     * Sends event type 4 with i as its text value, and the view learns only whether the report
     * succeeded.
     */
    public void reportEvent(int i) {
        EventTracker.reportDurationWithCallback(4, String.valueOf(i), new EventCallback() {
            @Override
            public void onSuccess(String s) {
                view.addEventResult(true);
            }

            @Override
            public void onFail(String s) {
                view.addEventResult(false);
            }
        });
    }

    /**
     * Each outcome calls getNoticeInfo with noticeType. A null bean means a server error, a failed
     * request, or an empty reward.
     */
    public void fetchRewardNotice(String sceneParam, int noticeType) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    ToastUtils.toast(resultBean.getMsg());
                    view.getNoticeInfo(null, noticeType);
                    return;
                }
                RewardNoticeBean rewardNoticeBean = resultBean.getJavaBean(RewardNoticeBean.class);
                // Empty means a missing bean, currency type 1 with 0 gold, or type 2 with an
                // amount of 0. For example, type 1 with 0 gold gives null and skips the user
                // refresh.
                if (rewardNoticeBean == null || (rewardNoticeBean.getCurrencyType() == 1 && rewardNoticeBean.getRewardGold() == 0) || (rewardNoticeBean.getCurrencyType() == 2 && rewardNoticeBean.getRewardAmount() == 0f)) {
                    view.getNoticeInfo(null, noticeType);
                    return;
                }
                view.getNoticeInfo(rewardNoticeBean, noticeType);
                UserInfoManager.getInstance().refreshUserInfo();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.toast(errorMsg);
                view.getNoticeInfo(null, noticeType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("sceneParam", sceneParam);
                // Unlike NoticePresenter, no type key is added, so the server receives only the
                // scene.
                execute(getService(WzApi.class).fetchValueRewardNotice(HttpParamsUtils.buildRequestParams(params)), observer);
            }
        });
    }

    public void fetchRedFloatInfo() {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Default parameters only; the request has no caller input.
                execute(getService(WzApi.class).fetchFloatBallConfig(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Any reply, including an error-flagged one, counts as success and clears
                        // the retry count.
                        retryCount = 0;
                        if (!resultBean.getError()) {
                            RedFloatWindowBean redFloatWindowBean = resultBean.getJavaBean(RedFloatWindowBean.class);
                            // A reply that parses to no bean is reported to the view as null, the
                            // same as an error reply.
                            if (redFloatWindowBean != null)
                                view.getRedInfoResult(redFloatWindowBean);
                            else view.getRedInfoResult(null);
                        } else {
                            view.getRedInfoResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.getRedInfoResult(null);
                        // The view gets null on each failure before a retry. Starting from 0,
                        // failures raise the count to 1 and 2, each retrying, and the third
                        // failure reaches 3 and stops. That allows at most three attempts while no
                        // reply succeeds.
                        retryCount++;
                        if (retryCount < 3) {
                            fetchRedFloatInfo();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
