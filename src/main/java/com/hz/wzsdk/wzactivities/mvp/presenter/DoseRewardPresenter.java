/*
 * Fetches and submits data for a video reward activity over the network and hands each parsed
 * result to a DoseView. Every public method builds a CommonObserver, then posts a request to
 * TaskCenter's IO runner, which passes the built parameters to execute with that observer. On
 * success the observer checks the result's error flag, converts the payload to a bean and calls
 * the matching view method; otherwise it passes the message to a failure callback. Each observer
 * adds its subscription to the inherited disposables. The methods share only view and disposables
 * and need no call order.
 */
package com.hz.wzsdk.wzactivities.mvp.presenter;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;
import com.hz.wzsdk.wzactivities.mvp.view.DoseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The DoseView type argument sets which callbacks the inherited view field offers; every success
 * or failure path below ends in one of them.
 */
public class DoseRewardPresenter extends BasePresenter<DoseView> {

    /**
     * Asks the server for a subsidy reward for one ad type and echoes that same adType back to the
     * view, so the view can tell which ad type a reply belongs to.
     */
    public void requestSubsidyReward(final int adType) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseRewardBean o = resultBean.getJavaBean(UserDoseRewardBean.class);
                    view.subsidyRewardSuccess(o, adType);
                    // Runs only after the view has received the reward, and only on a non-error
                    // result. No other method here refreshes user info.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Every observer in this class repeats this step, so each request's subscription
                // ends up in the presenter's shared collection.
                disposables.add(d);
            }
        };
        // The observer is built on the calling thread, but the parameter map and the request are
        // built inside this Runnable on the IO runner.
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // adType is both sent to the server and captured by the observer. The two always
                // match because both read the same final parameter.
                params.put("adType", adType);
                execute(getService(WzActivityApi.class).videoActivitySubsidyReward(HttpParamsUtils.buildRequestParams(params)), commonObserver);
            }
        });
    }


    /**
     * Loads the activity configuration. Unlike the other requests, both failure paths report
     * through cfgFail rather than fail, so the view can handle a missing config on its own.
     */
    public void requestNewConfig() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseConfigBean o = resultBean.getJavaBean(UserDoseConfigBean.class);
                    view.cfgSuccess(o);
                } else {
                    view.cfgFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.cfgFail(msg);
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
                // Passes null instead of a map because this request has no extra fields of its
                // own.
                execute(getService(WzActivityApi.class).videoActivityNewConfig(HttpParamsUtils.buildRequestParams(null)), commonObserver);
            }
        });
    }

    /**
     * Loads ad tip entries and filters them before they reach the view. Every outcome ends in
     * exactly one adTipsCfg call.
     */
    public void requestAdTips() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server-side error is reported the same way as a network failure, as a null
                // bean, so the view cannot tell the two apart.
                if(resultBean.getError()) {
                    view.adTipsCfg(null);
                    return;
                }
                AdTipsBean adTipsBean = resultBean.getJavaBean(AdTipsBean.class);
                // If the list is null or empty, the filter loop is skipped and the bean goes to
                // the view unchanged.
                if(adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                    // Entries are removed through the iterator itself. Removing them from the list
                    // during a for-each loop would throw ConcurrentModificationException.
                    Iterator<AdTipsBean.EnterConfigBean> it = adTipsBean.getList().listIterator();
                    while (it.hasNext()) {
                        AdTipsBean.EnterConfigBean item = it.next();
                        // Drop entries whose function or app is switched off, and novice red packets when those are off
                        if(RiskManager.getInstance().isAdTypeDisabled(item.getFuncOpt()) ||
                                RiskManager.getInstance().isAdTypeDisabled(item.getAppId()) ||
                                (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(item.getFuncOpt()))) {
                            it.remove();
                        }
                    }
                }
                // Example: with three entries where only the second has a disabled appId, the view
                // receives a bean whose list holds the first and third. If every entry is filtered
                // out, the view still gets a non-null bean with an empty list.
                view.adTipsCfg(adTipsBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Failures yield null here, never a call to fail, so the ad tips callback is the
                // only channel for this request.
                view.adTipsCfg(null);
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
                Map<String, Object> map = new HashMap<>();
                // The type value is fixed at 2 and is the only parameter this request sends.
                map.put("type", 2);
                // This call goes through the shared HttpClient and WzApi, not this presenter's
                // execute and getService. Its subscription is still added to disposables.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchAdTipsConfig(HttpParamsUtils.buildRequestParams(map)), commonObserver);
            }
        });
    }


    /**
     * Fetches the video count for one ad type. adType is sent to the server and also handed back
     * to the view with the result.
     */
    public void requestVideoCount(final int adType) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseVideoBean o = resultBean.getJavaBean(UserDoseVideoBean.class);
                    view.videoCountSuccess(o, adType);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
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
                params.put("adType", adType);
                execute(getService(WzActivityApi.class).videoActivityVideoCount(HttpParamsUtils.buildRequestParams(params)), commonObserver);
            }
        });
    }


    /**
     * Fetches the watched-video number. adType is not sent to the server; it is only captured by
     * the observer and returned to the view with the result.
     */
    public void requestVideoNum(final int adType) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    VideoWatchNumBean videoWatchNumBean = resultBean.getJavaBean(VideoWatchNumBean.class);
                    view.videoNumSuccess(videoWatchNumBean, adType);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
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
                // Sends no parameters of its own, so the reply does not depend on the adType given
                // to this method.
                execute(getService(WzActivityApi.class).fetchPadVideoNum(HttpParamsUtils.buildRequestParams(null)), commonObserver);
            }
        });
    }

    /**
     * Loads the app list for the activity. It shares the generic fail callback with the reward and
     * count requests.
     */
    public void requestAppList() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseAppListBean o = resultBean.getJavaBean(UserDoseAppListBean.class);
                    view.appListSuccess(o);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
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
                execute(getService(WzActivityApi.class).videoActivityV2AppList(HttpParamsUtils.buildRequestParams(null)), commonObserver);
            }
        });
    }


    /**
     * Submits a reward claim after an ad has been watched. All nine arguments go into the request
     * map, and only ecpm is transformed first.
     */
    public void requestReward(final String ecpm, final String uuid, final int rewardBeh, final int adType, final String adp,
                              final String placeId,final String requestId,final String adProviderKey,final String segmentName) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseRewardBean o = resultBean.getJavaBean(UserDoseRewardBean.class);
                    view.rewardSuccess(o);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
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
                params.put("uuid", uuid);
                // ecpm is the only field passed through HttpParamsUtils.encryptData. Every other
                // value goes into the map exactly as received.
                params.put("ecpm", HttpParamsUtils.encryptData(String.valueOf(ecpm)));
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                params.put("adp", adp);
                params.put("adType", adType);
                params.put("placeId", placeId);
                params.put("requestId", requestId);
                params.put("adProviderKey", adProviderKey);
                // A success result is converted to UserDoseRewardBean, the same bean type that
                // requestSubsidyReward uses. Here it goes to rewardSuccess without an adType and
                // without a user info refresh.
                execute(getService(WzActivityApi.class).videoActivityV2Reward(HttpParamsUtils.buildRequestParams(params)), commonObserver);
            }
        });
    }

}
