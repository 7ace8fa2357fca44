/*
 * Presenter for the red-packet group screen that sends its requests through WzActivityApi and
 * reports the results to a RedPacketView. Each method follows the same pattern. It builds a
 * CommonObserver on the calling thread and adds its Disposable to the shared disposables
 * collection when the request subscribes. It then hands the request to TaskExecutor's IO thread
 * through execute. A response counts as a success only when getError() is false; a server-side
 * error and a transport failure both reach the same failure callback on the view.
 */
package com.hz.wzsdk.wzactivities.redpocket.presenter;

import android.util.Log;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.umeng.UmengConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPacketView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RedPacketPresenter extends BasePresenter<RedPacketView> {
    /**
     * Sends the group check with default params and calls view.checkSuccess() without parsing a
     * body; the server message is logged in both the error and the success branch.
     */
    public void checkRedPocket() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    try {
                        Log.e("pgaipcredgroup", "--->" + bean.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view.checkSuccess();
                } else {
                    Log.e("pgaipcredgroup", "--->" + bean.getMsg());
                    view.checkFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to disposables tracks this in-flight request together
                // with the presenter's other subscriptions.
                disposables.add(d);
            }
        };

        // Only the network call runs on the IO thread; the observer itself was created before this
        // Runnable was posted.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Log.e("pgaipcredgroup", "--->");
                execute(
                        getService(WzActivityApi.class).redBagGroupCheck(
                                HttpParamsUtils.buildDefaultParams()),
                        observer
                );
            }
        });
    }

    /**
     * ecpm and rewardBeh are final because the anonymous Runnable below captures them.
     */
    public void submitVideoPay(final double ecpm, final int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    // The response body is parsed into a VideoPayBean and passed to the view
                    // before the user info is refreshed; the refresh is skipped on any failure.
                    VideoPayBean payBean = bean.getJavaBean(VideoPayBean.class);
                    view.onPaySuccess(payBean);
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.onPayFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onPayFail(msg);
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
                Map<String, Object> params = new HashMap<>();
                // ecpm is turned into text with String.valueOf before encryption, so 12.5 is sent
                // as the encrypted form of "12.5", while rewardBeh goes through as a plain int.
                params.put("ecpm", HttpParamsUtils.encryptData(String.valueOf(ecpm)));
                params.put("rewardBeh", rewardBeh);
                //看视频
                QuickManager quickManager = QuickManager.INSTANCE;
                params.put("segmentName", quickManager.segmentName);
                params.put("uuid", quickManager.uuid);
                params.put("adp", quickManager.adp);
                params.put("adType", quickManager.adType);
                params.put("placeId", quickManager.placeId);
                params.put("requestId", quickManager.requestId);
                params.put("adProviderKey", quickManager.adProviderKey);

                // The lookup is guarded so that any exception here, such as a null alipay config,
                // only drops the aliAppPlatId key and the request is still sent.
                try {
                    params.put("aliAppPlatId",UmengConfig.getInstance().alipay.appId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the only request in the class that carries custom fields, so it builds
                // its params with buildSignedParams over the map instead of buildDefaultParams.
                execute(
                        getService(WzActivityApi.class).redBagGroupReward(
                                HttpParamsUtils.buildSignedParams(params)),
                        observer
                );
            }
        });
    }

    /**
     * Requests the group enter detail; the observer only runs the base handlers and tracks the
     * subscription, so neither the result nor a failure is passed to the view.
     */
    public void fetchGroupEnterDetail() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                bean.getError();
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
                execute(
                        getService(WzActivityApi.class).redBagGroupEnterDetail(
                                HttpParamsUtils.buildDefaultParams()),
                        observer
                );
            }
        });
    }

    /**
     * Fetches the group's total reward and parses the body into a RedGroupResponse for
     * view.getTotalMoneySuccess; server errors and transport failures both go to
     * getTotalMoneyFail.
     */
    public void fetchTotalMoney() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    RedGroupResponse response =
                            bean.getJavaBean(RedGroupResponse.class);
                    view.getTotalMoneySuccess(response);
                } else {
                    view.getTotalMoneyFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getTotalMoneyFail(msg);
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
                execute(
                        getService(WzActivityApi.class).redBagGroupTotalReward(
                                HttpParamsUtils.buildDefaultParams()),
                        observer
                );
            }
        });
    }
}
