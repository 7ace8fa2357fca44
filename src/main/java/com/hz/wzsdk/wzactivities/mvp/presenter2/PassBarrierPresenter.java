/*
 * Loads the pass-barrier checkpoint config, the reward list, a single checkpoint reward and a
 * checkpoint record from WzActivityApi, and pushes each result into PassBarrierView. Every loader
 * builds a CommonObserver first, then posts the request through TaskExecutor's runOnIo, where
 * execute pairs the API call with that observer. Each observer adds its Disposable to the
 * presenter's shared disposables. On each success or failure path the view gets exactly one update
 * call, with null, 0 or a fail callback standing in for missing data. syncUserInfo is the one
 * synchronous member: it reads cached user info instead of calling the network.
 */
package com.hz.wzsdk.wzactivities.mvp.presenter2;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.mvp.view.PassBarrierView;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PassBarrierPresenter
        extends BasePresenter<PassBarrierView> {

    /**
     * Fetches the checkpoint config. A server-side error flag, a body that does not parse to
     * PassBarrierCfgBean, and a transport failure all end in updateCheckPointCfg(null), so the
     * view must treat null as "no config".
     */
    public void loadCheckPointCfg() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError being true means the call completed but the server reported a business
                // error. That case is handled apart from onFail.
                if (!resultBean.getError()) {
                    PassBarrierCfgBean cfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (cfgBean != null) {
                        view.updateCheckPointCfg(cfgBean);
                    } else {
                        view.updateCheckPointCfg(null);
                    }
                } else {
                    view.updateCheckPointCfg(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.updateCheckPointCfg(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Every observer here does the same thing, so the base presenter's disposables
                // hold each in-flight request.
                disposables.add(disposable);
            }
        };
        // Only the request start is posted to runOnIo. The observer object itself is created on
        // the calling thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The cast picks the Map overload of buildParams for a null argument. The config
                // request carries only what buildParams adds on its own.
                execute(getService(WzActivityApi.class).checkpointCfg(
                        HttpParamsUtils.buildParams((Map<String, Object>) null)), observer);
            }
        });
    }

    /**
     * Same flow as loadCheckPointCfg, but it uses buildDefaultParams and parses into
     * PassBarrierRewardBean. Any failure yields updateCheckPointRewardList(null).
     */
    public void loadRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PassBarrierRewardBean rewardBean = resultBean.getJavaBean(PassBarrierRewardBean.class);
                    if (rewardBean != null) {
                        view.updateCheckPointRewardList(rewardBean);
                    } else {
                        view.updateCheckPointRewardList(null);
                    }
                } else {
                    view.updateCheckPointRewardList(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.updateCheckPointRewardList(null);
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
                execute(getService(WzActivityApi.class).checkpointRewardList(
                        HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * Gives the view the cached MineInfo right away. When nothing is cached, the view gets null
     * and a refresh is started. This method does not deliver the refreshed info, so a caller has
     * to call it again to see it.
     */
    public void syncUserInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.updateUserInfo(mineInfo);
        } else {
            view.updateUserInfo(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Claims the reward for the checkpoint described by params. The response is parsed as
     * PassBarrierCfgBean and only its reward gold number is passed on. A missing bean still counts
     * as success with 0 gold. A server error passes getMsg, and a transport failure passes
     * errorMsg, both to updateCheckPointRewardFail, so the view can tell "0 gold" apart from
     * "failed".
     */
    public void loadCheckPointReward(Map<String, Object> params) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PassBarrierCfgBean cfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (cfgBean != null) {
                        view.updateCheckPointReward(cfgBean.getRewardGoldNum());
                    } else {
                        view.updateCheckPointReward(0);
                    }
                } else {
                    view.updateCheckPointRewardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.updateCheckPointRewardFail(errorMsg);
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
                execute(getService(WzActivityApi.class).checkpointReward(
                        HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Records a checkpoint. The caller's params are passed back to the view along with the
     * response's sign param, so the view can match a reply to its request. Errors and failures
     * pass a null sign and also toast the message. A body that does not parse gives null with no
     * toast.
     */
    public void loadCheckPointRecord(Map<String, Object> params) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PassBarrierCfgBean cfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (cfgBean != null) {
                        view.updateCheckPointRecord(params, cfgBean.getSignParam());
                    } else {
                        view.updateCheckPointRecord(params, null);
                    }
                } else {
                    view.updateCheckPointRecord(params, null);
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.updateCheckPointRecord(params, null);
                ToastUtils.toast(errorMsg);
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
                execute(getService(WzActivityApi.class).checkpointRecord(
                        HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }
}
