/*
 * Loads mission-screen data for the attached view: mission types, paged game missions, a paged
 * dynamic list, other-game data and invite configuration. Each load method first builds a
 * CommonObserver, then queues a job on the TaskExecutor IO runner. That job gets an API service
 * from getService and hands the request and the observer to execute. Results reach the view only
 * through the observer callbacks, and every subscription is added to the inherited disposables
 * collection. The only state kept between calls is the last non-empty mission type list, which is
 * reused when a later reply has no types.
 */
package com.hz.mobile.game.sdk.presenter.mission;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.mobile.game.sdk.callback.hall.GameHallView;
import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MissionPresenter extends BasePresenter<GameHallView> {


    /**
     * Holds the last mission type list that came back non-empty. It stays null until one such
     * reply arrives, so the empty-reply fallback can still hand the view null.
     */
    private GameMissionTypeListBean cachedTypeList;


    public void loadMissionTypes() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean berr) {
                super.onSuccess(berr);
                if (!berr.getError()) {
                    GameMissionTypeListBean myJavaBean = berr.getJavaBean(GameMissionTypeListBean.class);
                    // A reply is used only if it parses and has at least one type. The cache is
                    // replaced after the view has been notified.
                    if (myJavaBean != null && myJavaBean.getList() != null && myJavaBean.getList().size() > 0) {
                        view.onTypeResult(myJavaBean);
                        cachedTypeList = myJavaBean;
                    } else {
                        //如果没有数据，回调缓存的数据
                        view.onTypeResult(cachedTypeList);
                    }
                } else {
                    // A reply flagged as an error gives the view null, while a transport failure
                    // goes to onError instead, so the view has two separate failure paths to
                    // handle.
                    view.onTypeResult(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onError(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription in the inherited disposables collection lets the
                // presenter dispose of it along with the others. Every observer in this class does
                // the same.
                disposables.add(d);
            }
        };

        // The observer is built on the calling thread; only the service lookup and the execute
        // call run inside the IO job.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                GameApi api = getService(GameApi.class);
                execute(api.fetchMissionTypes(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });

    }


    /**
     * Requests one page of missions for a type. typeId, pageNum and pageSize are sent exactly as
     * given, with no range check here.
     */
    public void loadGameMissions(int typeId, int pageNum, int pageSize) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean berr) {
                super.onSuccess(berr);
                if (!berr.getError()) {
                    GameMissionListBean myJavaBean = berr.getJavaBean(GameMissionListBean.class);
                    // An empty page is reported exactly like an error, as (null, true), so the
                    // view gets the same pair whether a page came back with no items or the
                    // request failed.
                    if (myJavaBean != null && myJavaBean.getList() != null && myJavaBean.getList().size() > 0) {
                        view.onGameResult(myJavaBean, false);
                    } else {
                        view.onGameResult(null, true);
                    }
                } else {
                    view.onGameResult(null, true);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Transport failures also end as (null, true), so this method reports only through
                // onGameResult and never calls onError.
                view.onGameResult(null, true);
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
                // The values are boxed into a map and passed through buildRequestParams, whereas
                // loadMissionTypes uses buildDefaultParams with no extra keys.
                Map<String, Object> params = new HashMap<>();
                params.put("typeId", typeId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);

                GameApi api = getService(GameApi.class);
                execute(api.fetchGameMissions(HttpParamsUtils.buildRequestParams(params)), observer);
            }
        });
    }


    /**
     * Requests a page of the dynamic list. The view gets the bean only when its list is non-empty,
     * and null for empty, error or failed replies.
     */
    public void loadDynamicList(int pageNum, int pageSize) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean berr) {
                super.onSuccess(berr);
                if (!berr.getError()) {
                    DiscoverDynamicRankBean myJavaBean = berr.getJavaBean(DiscoverDynamicRankBean.class);
                    if (myJavaBean != null && myJavaBean.getList() != null && myJavaBean.getList().size() > 0) {
                        view.onDynamicResult(myJavaBean);
                    } else {
                        view.onDynamicResult(null);
                    }
                } else {
                    view.onDynamicResult(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onDynamicResult(null);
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
                // targetAppId and groupType are always sent as 0; only the paging values come from
                // the caller.
                params.put("targetAppId", 0);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);
                GameApi api = getService(GameApi.class);
                execute(api.fetchDynamicList(HttpParamsUtils.buildRequestParams(params)), observer);
            }
        });
    }

    /**
     * Fetches other-game data. Unlike the other loaders, it passes the parsed bean to the view
     * without a null or empty check.
     */
    public void loadOtherGame(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean berr) {
                super.onSuccess(berr);
                // When the reply carries the error flag, no view method is called, so the view
                // hears nothing in that case.
                if (!berr.getError()) {
                    GameOther config = berr.getJavaBean(GameOther.class);
                    view.onGetAnotherXad(config);

                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // On transport failure onToast is called with no arguments, so the failure message
                // is not forwarded to the view.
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
                // An empty map is passed, so no keys specific to this load are supplied.
                HashMap<String, Object> params = new HashMap<>();
                GameApi service = getService(GameApi.class);
                execute(service.fetchOtherGame(HttpParamsUtils.buildRequestParams(params)), observer);
            }
        });
    }

    /**
     * Loads invite configuration through WzApi rather than GameApi. Every outcome other than a
     * parsed non-null bean reaches the view as getInviteConfig(null).
     */
    public void loadInviteConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean berr) {
                super.onSuccess(berr);
                if (!berr.getError()) {
                    HomeInviteConfigBean config = berr.getJavaBean(HomeInviteConfigBean.class);
                    if (config != null) {
                        view.getInviteConfig(config);
                    } else {
                        view.getInviteConfig(null);
                    }
                } else {
                    view.getInviteConfig(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getInviteConfig(null);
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
                WzApi api = getService(WzApi.class);
                // null is passed in place of a parameter map, so this call supplies no keys of its
                // own.
                execute(api.fetchInviteActConfig(HttpParamsUtils.buildRequestParams(null)), observer);

            }
        });
    }

}
