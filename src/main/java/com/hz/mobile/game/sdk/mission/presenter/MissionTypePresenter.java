/*
 * Fetches the mission type list and a page of dynamic ranking entries, and reports them to the
 * attached MissionTypeCallback view. Each load method builds its own CommonObserver and then hands
 * the request to the inherited execute inside a TaskExecutor I/O task. Every subscription is added
 * to the inherited disposables set. The two methods share no state; only the type load reads and
 * writes cachedTypeList, which lets a later empty type reply fall back to an earlier non-empty
 * one.
 */
package com.hz.mobile.game.sdk.mission.presenter;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.mission.MissionTypeCallback;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MissionTypePresenter extends BasePresenter<MissionTypeCallback> {

    /**
     * Last non-empty type list from a successful reply; it starts as null, so an empty reply that
     * comes before any success reports null.
     */
    private GameMissionTypeListBean cachedTypeList;

    /**
     * 拉取类型列表
     */
    public void loadTypeList() {

        CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameMissionTypeListBean bean = resultBean.getJavaBean(GameMissionTypeListBean.class);
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        // The view is notified with the fresh list first, and the cache is
                        // replaced only afterwards.
                        view.onTypeResult(bean);
                        cachedTypeList = bean;
                    } else {
                        // An empty reply reuses the cache: if the first load returned three types
                        // and a later one returns none, the view is given those three types again.
                        view.onTypeResult(cachedTypeList);
                    }
                } else {
                    // A server error flag sends null rather than the cache, unlike the empty-list
                    // case above.
                    view.onTypeResult(null);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Transport failures go to onError with the message, whereas loadDynamicRank
                // reports failures as a null result.
                view.onError(message);
            }
        };


        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(GameApi.class).getGameMissionTypeList(HttpParamsUtils.buildDefaultParams()), mObserver);
            }
        });
    }

    /**
     * 动态
     */
    public void loadDynamicRank(int pageNum, int pageSize) {

        CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean bean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    // As with the type list, an empty page is reported as null, but there is no
                    // cache to fall back on here.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onDynamicResult(bean);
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
                // targetAppId and groupType are always sent as 0; only the page number and page
                // size come from the caller.
                params.put("targetAppId", 0);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);

                execute(getService(GameApi.class).getDynamicRankList(HttpParamsUtils.buildParams(params)), mObserver);
            }
        });
    }


}
