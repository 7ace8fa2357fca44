/*
 * Loads a paged list of collected games and sends a collect request for one game, reporting each
 * outcome to the attached CollectView. Both methods build their observer on the calling thread,
 * then start an IO task that assembles the request parameters and passes the service call and
 * observer to the inherited execute. Each observer adds its subscription to the inherited
 * disposables collection, which both methods share.
 */
package com.hz.mobile.game.sdk.presenter.collect;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.task.sdk.ui.collection.CollectView;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter extends BasePresenter<CollectView> {
    public CollectPresenter() {
    }

    /**
     * pageNum and pageSize go into the request unchecked. The view gets (bean, false) when the
     * decoded list has at least one entry, for example three items. It gets (null, true) when the
     * server flags an error, the bean or list is null, the list is empty, or the call fails.
     */
    public void getCollectList(int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameCollectListBean listBean =
                            resultBean.getJavaBean(GameCollectListBean.class);
                    if (listBean != null && listBean.getList() != null &&
                            listBean.getList().size()
                                    > 0) {
                        view.onCollectListResult(listBean, false);
                    } else {
                        view.onCollectListResult(null, true);
                    }
                } else {
                    view.onCollectListResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCollectListResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        // The parameter map is filled and turned into request params by
        // HttpParamsUtils.buildParams inside the IO task, not on the caller's thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                execute(getService(GameApi.class).getCollectList(HttpParamsUtils.buildParams(map)),
                        observer);
            }
        });
    }

    /**
     * adId is sent with opt fixed at 0. gameBean is not sent; it is handed back unchanged to
     * onCollectResult, with true for a non-error response and false for a server error or a failed
     * call, so the result can be matched to its item.
     */
    public void collectGame(int adId, GameCollectListBean.GameCollectBean gameBean) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.onCollectResult(true, gameBean);
                } else {
                    view.onCollectResult(false, gameBean);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCollectResult(false, gameBean);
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
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                map.put("opt", 0);
                execute(getService(GameApi.class).collectGame(HttpParamsUtils.buildParams(map)),
                        observer);
            }
        });
    }

}
