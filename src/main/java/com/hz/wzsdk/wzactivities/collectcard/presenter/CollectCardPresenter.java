/*
 * Drives the collect-card page by sending each request through TaskExecutor's IO thread and
 * routing each response to the CollectLuckView through CommonObserver callbacks. Page readiness
 * depends on two requests, the card check and the luck-state fetch, which share completedCount,
 * checkPassed and luckStateOk. reload resets that state and then starts both requests, and
 * whichever answers second makes the page succeed or fail. Every subscription is added to the
 * inherited disposables collection. Withdrawing and collecting a card report to the view without
 * touching readiness.
 */
package com.hz.wzsdk.wzactivities.collectcard.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.collectluck.view.CollectLuckView;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CollectCardPresenter extends BasePresenter<CollectLuckView> {

    /**
     * Counts how many readiness callbacks have arrived; it is reset to 0 only in reload, so
     * calling checkCollectCard or fetchLuckState alone pushes it past 2 and re-evaluates the page
     * with whatever flags are current.
     */
    private int completedCount;

    /**
     * Set true when the check request gets any server response, even one flagged as an error; set
     * false only when the request fails.
     */
    private boolean checkPassed = false;
    /**
     * True only when the luck-state response has no error flag and its body has been handed to the
     * view.
     */
    private boolean luckStateOk = false;

    /**
     * 检测和状态两个请求都完成后，再通知页面成功或失败
     */
    private void checkPageReady() {
        completedCount++;
        // The first of the two callbacks raises the count to 1 and returns; the second raises it
        // to 2 and falls through, so neither result alone decides the page.
        if (completedCount < 2) return;

        // Both flags must hold: a check that gets a response but a luck state that returns an
        // error gives 2 completions, checkPassed true, luckStateOk false, and so pageError.
        if (checkPassed && luckStateOk) {
            view.pageSuccess();
        } else {
            view.pageError();
        }
    }

    /**
     * 五福提现
     */
    public void withdrawCollectCard() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // A response without the error flag is parsed into CollectWithdrawResultBean; the
                // user info is then refreshed so cached account data follows the withdrawal.
                if (!resultBean.getError()) {
                    CollectWithdrawResultBean javaBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    view.collectCardWithdrawSuccess(javaBean);
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription with the presenter's shared disposables ties this
                // request to the presenter's lifetime.
                disposables.add(disposable);
            }
        };

        // The service lookup and the subscription happen on the IO thread, while the observer is
        // built on the calling thread beforehand.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                WzActivityApi wzActivityApi = getService(WzActivityApi.class);
                execute(wzActivityApi.jifuWithdraw(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * The flags and the counter are reset before either request starts, because a callback could
     * otherwise land before the reset and its result would be lost or counted twice.
     */
    public void reload() {
        completedCount = 0;
        checkPassed = false;
        luckStateOk = false;
        checkCollectCard();
        fetchLuckState();
    }

    /**
     * Same handling as withdrawCollectCard, but calls jifuWithdrawToBalance, with the same success
     * and failure callbacks on the view.
     */
    public void withdrawCollectCardAlt() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    CollectWithdrawResultBean javaBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    view.collectCardWithdrawSuccess(javaBean);
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardWithdrawFail(msg);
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
                WzActivityApi wzActivityApi = getService(WzActivityApi.class);
                execute(wzActivityApi.jifuWithdrawToBalance(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 集福卡检测
     */
    public void checkCollectCard() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    // The view gets 0 for a response without the error flag and 1 for one with it;
                    // both still count as a passed check for readiness.
                    view.checkSuccess(0);
                } else {
                    view.checkSuccess(1);
                }
                checkPassed = true;
                checkPageReady();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure is the only path that leaves checkPassed false, and it still
                // counts toward the two completions.
                view.checkFail(msg);
                checkPassed = false;
                checkPageReady();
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
                WzActivityApi wzActivityApi = getService(WzActivityApi.class);
                execute(wzActivityApi.jifuCheck(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 领取集福卡
     */
    public void collectCard(final String ecpm, final String uuid, final int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    // Card collection reports only to the view and never calls checkPageReady, so
                    // it does not affect page readiness.
                    CollectCardResultBean javaBean = resultBean.getJavaBean(CollectCardResultBean.class);
                    view.collectCardSuccess(javaBean);
                } else {
                    view.collectCardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardFail(msg);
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
                Map<String, Object> params = new HashMap<>();
                // Only ecpm is encrypted; uuid and rewardBeh go into the map as given, before the
                // whole map is signed.
                params.put("ecpm", HttpParamsUtils.encryptData(ecpm));
                params.put("uuid", uuid);
                params.put("rewardBeh", rewardBeh);
                // The ad fields are read from QuickManager.INSTANCE when the IO task runs, not
                // when collectCard is called, so they carry whatever values it holds at that
                // moment.
                QuickManager quickManager = QuickManager.INSTANCE;
                params.put("segmentName", quickManager.segmentName);
                params.put("adp", quickManager.adp);
                params.put("adType", quickManager.adType);
                params.put("placeId", quickManager.placeId);
                params.put("requestId", quickManager.requestId);
                params.put("adProviderKey", quickManager.adProviderKey);
                WzActivityApi wzActivityApi = getService(WzActivityApi.class);
                // signParams is applied to the full map, so every field added above, including the
                // encrypted ecpm, goes into the request.
                execute(wzActivityApi.jifuReward(HttpParamsUtils.signParams(params)), observer);
            }
        });
    }

    /**
     * 获取集福状态
     */
    public void fetchLuckState() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    CollectLuckStateBean javaBean = resultBean.getJavaBean(CollectLuckStateBean.class);
                    view.getCollectLuckStateSuccess(javaBean);
                    // The flag is set after the view receives the bean, so it reflects only
                    // responses that parsed and reached the view.
                    luckStateOk = true;
                } else {
                    view.getCollectLuckStateFail(resultBean.getMsg());
                    luckStateOk = false;
                }
                checkPageReady();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getCollectLuckStateFail(msg);
                luckStateOk = false;
                // Like the error-flag path, a failed request sets luckStateOk false and still
                // counts as one completion, so the page can still reach pageError.
                checkPageReady();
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
                WzActivityApi wzActivityApi = getService(WzActivityApi.class);
                execute(wzActivityApi.jifuEnterDetail(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

}
