/*
 * Runs the network requests behind a game details screen and hands each result to the attached
 * view. Each request method builds a CommonObserver, then on an IO thread from TaskExecutor fills
 * a parameter map, wraps it with HttpParamsUtils.buildParams, and passes the GameApi or
 * ActivityApi call to execute. Every observer adds its Disposable to the inherited disposables
 * container, so pending requests can be cancelled together. Two fields cache the last usable
 * details and check responses, and later calls fall back to them when the server returns an empty
 * answer.
 */
package com.hz.mobile.game.sdk.game.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.callback.game.GameDetailsView;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GameDetailsPresenter extends BasePresenter<GameDetailsView> {
    /**
     * Last details response that had at least one subtask group. Only loadGameDetails writes it;
     * it stays null until the first such response and is then only replaced by another usable one.
     */
    private GameDetailsBean lastGameDetails;
    /**
     * Last check result with a non-empty download URL. Only refreshGameCheck reads or writes it;
     * requestDownloadUrl leaves it untouched.
     */
    private GameCheckBean lastGameCheck;

    /**
     * Calls checkGame for adId. A result with a URL goes to onFreshResult. An empty URL goes to
     * onGameResultFailed with null details. A business error goes to onGameCheckFailed, and a
     * transport failure to onToast without the message.
     */
    public void requestDownloadUrl(int adId) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameCheckBean moduleDataBean = resultBean.getJavaBean(GameCheckBean.class);
                    // TextUtils.isEmpty is true for both null and "", so a missing URL and a blank
                    // one take the same failure path as a null bean.
                    if (moduleDataBean != null && !TextUtils.isEmpty(moduleDataBean.getDownloadUrl())) {
                        view.onFreshResult(moduleDataBean);
                    } else {
                        view.onGameResultFailed(null, "游戏下载地址为空！请联系管理员或稍后再试");
                    }
                } else {
                    view.onGameCheckFailed(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets the base presenter dispose it later; without
                // this the request would run untracked.
                disposables.add(d);
            }
        };

        // Only building the parameters and subscribing happen on the IO thread; the observer
        // itself was created on the calling thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                execute(getService(GameApi.class).checkGame(HttpParamsUtils.buildParams(params)), commonObserver);
            }
        });
    }

    /**
     * Sends the same checkGame request as requestDownloadUrl but with a fallback. Example: the
     * first call returns a URL, so it is reported through onGameCheck and cached. A second call
     * returns an empty URL, so the cached result is reported again. onGameCheckFailed fires only
     * when nothing is cached yet. A transport failure goes to onError with the message.
     */
    public void refreshGameCheck(int adId) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameCheckBean moduleDataBean = resultBean.getJavaBean(GameCheckBean.class);
                    if (moduleDataBean != null && !TextUtils.isEmpty(moduleDataBean.getDownloadUrl())) {
                        view.onGameCheck(moduleDataBean);
                        // The cache is updated only after the view has received the new result.
                        lastGameCheck = moduleDataBean;
                    } else {
                        if (lastGameCheck == null) {
                            view.onGameCheckFailed("游戏下载地址为空！请联系管理员或稍后再试");
                        }else {
                            view.onGameCheck(lastGameCheck);
                        }
                    }
                } else {
                    // A business error skips the cache and is reported even when an earlier good
                    // result exists.
                    view.onGameCheckFailed(resultBean.getMsg());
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
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                execute(getService(GameApi.class).checkGame(HttpParamsUtils.buildParams(params)), commonObserver);
            }
        });
    }

    /**
     * opt goes to the server unchanged and is echoed back in onCollectResult, so the view knows
     * which operation finished. The second argument is true only when the server reports no error;
     * business errors and transport failures both give false.
     */
    public void setCollected(int adId, int opt) {
        Log.e("pgaipc666 ", adId + " --收藏--  " + opt);
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean mResultBean) {
                super.onSuccess(mResultBean);
                if (!mResultBean.getError()) {
                    view.onCollectResult(opt, true);
                } else {
                    view.onCollectResult(opt, false);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onCollectResult(opt, false);
            }

            @Override
            public void onSubscribe(Disposable mDisposable) {
                super.onSubscribe(mDisposable);
                disposables.add(mDisposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("opt", opt);
                execute(getService(GameApi.class).collect(HttpParamsUtils.buildParams(params)), commonObserver);
            }
        });
    }

    /**
     * Sends no parameters of its own beyond what buildParams adds. On success only the adId of the
     * returned GameOther reaches the view. A business error or a null body produces no callback at
     * all, while a transport failure calls onToast.
     */
    public void loadAnotherAd() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameOther gameOther = resultBean.getJavaBean(GameOther.class);
                    if (gameOther != null) {
                        view.onGetAnotherXad(gameOther.getAdId());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onToast();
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
                HashMap<String, Object> params = new HashMap<>();
                execute(getService(GameApi.class).getAnotherAd(HttpParamsUtils.buildParams(params)), commonObserver);
            }
        });
    }

    /**
     * Here the observer is created inside the IO runnable. The request sends the SDK app id from
     * TokenManager and the index of the MGAME share location.
     */
    public void loadShareConfig() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("shareAppId", TokenManager.getSdkAppId());
                params.put("loc", ShareLoc.MGAME.indexOf());
                execute(getService(ActivityApi.class).fetchShareConfig(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ShareConfigBean bean = resultBean.getJavaBean(ShareConfigBean.class);
                            // The bean is passed on without a null check, so onShareResult can
                            // receive null even on success.
                            view.onShareResult(bean);
                        } else {
                            // The report is built from the base URL plus a fixed path, the
                            // server's error code and message, and two fixed labels. It is sent
                            // before the view learns of the failure.
                            String url = ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/share/cfg";
                            String bizCode = resultBean.getErrCode();
                            String bizMsg = resultBean.getMsg();
                            String sdkId = "游戏详情页";
                            String apiName = "分享配置";
                            UrlReportUtils.reportBizError(url, bizCode, bizMsg, sdkId, apiName);
                            view.onShareResult(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A transport failure gives the same null as a business error, so the view
                        // cannot tell the two apart.
                        view.onShareResult(null);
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

    /**
     * A response counts as usable only when the bean is non-null and its subtask group list is
     * non-null and non-empty.
     */
    public void loadGameDetails(int adId) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameDetailsBean gameData = resultBean.getJavaBean(GameDetailsBean.class);
                    if (gameData!=null&&gameData.getSubtaskGroups()!=null&&gameData.getSubtaskGroups().size()>0) {
                        lastGameDetails = gameData;
                        view.onGameDetailsResult(gameData);
                    } else {
                        if (lastGameDetails == null) {
                            // The view gets the possibly-null parsed bean along with a fixed
                            // message, because there is no earlier details response to fall back
                            // on.
                            view.onGameResultFailed(gameData, "该游戏暂时不可用");
                        } else {
                            // An empty response after a good one shows the cached details again,
                            // so the view sees no change.
                            view.onGameDetailsResult(lastGameDetails);
                        }
                    }
                } else {
                    // Business errors and transport failures both end in onError, and neither
                    // touches the cache.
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
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                execute(getService(GameApi.class).getGameDetails(HttpParamsUtils.buildParams(params)), commonObserver);
            }
        });

    }

    /**
     * Returns the cached usable details, or null if loadGameDetails has not yet received one.
     */
    public GameDetailsBean getLastGameDetails() {
        return lastGameDetails;
    }
}
