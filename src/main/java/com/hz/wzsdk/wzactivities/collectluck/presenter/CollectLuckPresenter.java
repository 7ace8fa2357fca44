/*
 * Drives a collect-luck activity page by issuing its network requests and forwarding each answer
 * to echoProgress as a success or failure callback. Every public method builds a CommonObserver
 * and then, inside a Runnable given to ThreadExecutor.onStart(), creates the CollectLuckApi call
 * and subscribes the observer through addSubscribe. onReset starts the check and the state request
 * together. Their outcomes collect in the shared fields callbackCount, checkPassed and stateOk
 * until checkBothDone decides the page result. Card collection and the two withdraw calls report
 * only their own result and leave that shared state untouched.
 */
package com.hz.wzsdk.wzactivities.collectluck.presenter;

import com.hz.sdk.core.thread.ThreadExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.CollectLuckApi;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;
import com.hz.wzsdk.wzactivities.collectluck.view.CollectLuckView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CollectLuckPresenter extends BasePresenter<CollectLuckView> {

    /**
     * Number of answers received from setCheck and setCollectLuckState since the last onReset. A
     * success and a failure each count once.
     */
    private int callbackCount;
    /**
     * Outcome of the latest check request. It is set true on any server response, even one with
     * the error flag, and false only when onFail runs.
     */
    private boolean checkPassed = false;
    /**
     * Outcome of the latest state request. It is true only when the response carries no error
     * flag.
     */
    private boolean stateOk = false;

    // The page result is reported once both the check and the state request have answered
    private void checkBothDone() {
        // The count only grows until onReset zeroes it. With one request finished (count 1)
        // nothing is reported, and the second answer makes it 2 and reports. Any further answer
        // before the next reset reports again.
        callbackCount++;
        if (callbackCount < 2) return;
        // Both flags must hold. For example, a check that answered (true) combined with a state
        // request that failed (false) gives pageError.
        if (checkPassed && stateOk) {
            echoProgress.pageSuccess();
        } else {
            echoProgress.pageError();
        }
    }

    public void onReset() {
        // The counter and flags are cleared before either request starts, so the new round counts
        // from zero and earlier outcomes cannot enter its page result.
        callbackCount = 0;
        checkPassed = false;
        stateOk = false;
        // The two requests are started back to back and may answer in either order. checkBothDone
        // waits for whichever comes second.
        setCheck();
        setCollectLuckState();

    }

    /**
     * Loads the activity state and converts a successful response body to CollectLuckStateBean.
     * Both outcomes feed checkBothDone, so calling this outside onReset changes the page-result
     * count.
     */
    public void setCollectLuckState() {
        CommonObserver currentProgress = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectLuckStateBean pushBean = resultBean.getJavaBean(CollectLuckStateBean.class);
                    echoProgress.getCollectLuckStateSuccess(pushBean);
                    stateOk = true;
                } else {
                    echoProgress.getCollectLuckStateFail(resultBean.getMsg());
                    stateOk = false;
                }
                checkBothDone();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                echoProgress.getCollectLuckStateFail(msg);
                stateOk = false;
                checkBothDone();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is added to compositeDisposable so it is held with the
                // presenter's other requests. Every observer in this class repeats this step.
                compositeDisposable.add(d);
            }
        };
        ThreadExecutor.onStart()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // No request-specific parameters are added for this call, only what
                        // HttpParams.onStart() returns.
                        addSubscribe(createService(CollectLuckApi.class)
                                .jifuEnterDetail(HttpParams.onStart()), currentProgress);
                    }
                });
    }

    /**
     * Reports a card reward to the server. Only ecpm passes through HttpParams.encodeParam; uuid
     * and rewardBehavior are sent as given. The result reaches collectCardSuccess or
     * collectCardFail and does not affect the page-result state.
     */
    public void collectCard(String ecpm, String uuid, int rewardBehavior) {
        CommonObserver currentNovelId = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectCardResultBean pushBean = resultBean.getJavaBean(CollectCardResultBean.class);
                    echoProgress.collectCardSuccess(pushBean);
                } else {
                    echoProgress.collectCardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                echoProgress.collectCardFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadExecutor.onStart()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("ecpm", HttpParams.encodeParam(ecpm));
                        params.put("uuid", uuid);
                        params.put("rewardBeh", rewardBehavior);
                        // The QuickManager.INSTANCE fields are read when the Runnable runs, not
                        // when collectCard is called, so they carry whatever values the shared
                        // instance holds at that moment.
                        QuickManager manager = QuickManager.INSTANCE;
                        params.put("segmentName", manager.segmentName);
                        params.put("adp", manager.adp);
                        params.put("adType", manager.adType);
                        params.put("placeId", manager.placeId);
                        params.put("requestId", manager.requestId);
                        params.put("adProviderKey", manager.adProviderKey);
                        // HttpParams.createBody turns the map into the request body, so the map
                        // keys, such as rewardBeh and adProviderKey, are the names sent to the
                        // server.
                        addSubscribe(createService(CollectLuckApi.class)
                                .jifuReward(HttpParams.createBody(params)), currentNovelId);
                    }
                });
    }

    /**
     * Requests a withdrawal to balance. On success it reports a CollectWithdrawResultBean and then
     * calls LuckManager.onDestroy().onStart().
     */
    public void collectCardWithdraw() {
        CommonObserver currentProgress = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectWithdrawResultBean pushBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    echoProgress.collectCardWithdrawSuccess(pushBean);
                    // This call runs only after a successful withdrawal; both an error flag and
                    // onFail skip it.
                    LuckManager.onDestroy().onStart();
                } else {
                    echoProgress.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                echoProgress.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadExecutor.onStart()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        addSubscribe(createService(CollectLuckApi.class)
                                .jifuWithdrawToBalance(HttpParams.onStart()), currentProgress);
                    }
                });
    }

    /**
     * Handles the response the same way as collectCardWithdraw but calls the jifuWithdrawRetry
     * endpoint. A retry's result therefore arrives through the same two view callbacks as a first
     * attempt.
     */
    public void collectCardWithdrawRetry() {
        CommonObserver currentProgress = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectWithdrawResultBean pushBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    echoProgress.collectCardWithdrawSuccess(pushBean);
                    LuckManager.onDestroy().onStart();
                } else {
                    echoProgress.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                echoProgress.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadExecutor.onStart()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        addSubscribe(createService(CollectLuckApi.class)
                                .jifuWithdrawRetry(HttpParams.onStart()), currentProgress);
                    }
                });
    }

    /**
     * Runs the check half of the pair that onReset starts, and its answer counts toward
     * checkBothDone.
     */
    public void setCheck() {
        CommonObserver currentProgress = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // A response without the error flag reports 0, and one with the flag reports
                    // 1. Both still set checkPassed, so this request can push the page to
                    // pageError only through onFail.
                    echoProgress.checkSuccess(0);
                } else {
                    echoProgress.checkSuccess(1);
                }
                checkPassed = true;
                checkBothDone();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // checkFail is called only from onFail, so the view sees it only when the observer
                // reports a failure instead of a response.
                echoProgress.checkFail(msg);
                checkPassed = false;
                checkBothDone();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadExecutor.onStart()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        addSubscribe(createService(CollectLuckApi.class)
                                .jifuCheck(HttpParams.onStart()), currentProgress);
                    }
                });
    }
}
