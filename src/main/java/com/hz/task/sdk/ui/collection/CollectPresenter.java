/*
 * Loads the user's favorite list page by page and removes single favorites through TaskApi,
 * reporting every outcome back to the attached CollectView. Each public method first builds a
 * CommonObserver, then runs the request on the IO thread via TaskExecutor. The request parameters
 * go into a map that HttpParamsUtils.buildAesParams turns into the request payload. Every
 * subscription is added to the inherited disposables collection so the presenter can dispose of
 * requests that are still pending.
 */
package com.hz.task.sdk.ui.collection;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter extends BasePresenter<CollectView> {

    /**
     * A server error flag, a network failure, a null body and an empty list all end in
     * onCollectListResult(null, true). For example, if page 3 comes back with zero items, the view
     * sees the same call as a failure and cannot tell the two apart.
     */
    public void loadCollectList(int page,int pageSize){
        CommonObserver<ResultBean> context = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()){
                    GameCollectListBean data = result.getJavaBean(GameCollectListBean.class);
                    // Only a non-null, non-empty list counts as data.
                    if (data != null && data.getList() != null && data.getList().size() > 0){
                        view.onCollectListResult(data,false);
                    }else {
                        view.onCollectListResult(null,true);
                    }
                }else {
                    view.onCollectListResult(null,true);
                }

            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                view.onCollectListResult(null,true);
            }

            // Registering the Disposable here ties the request's lifetime to the presenter's
            // disposables.
            @Override public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        // The observer is created first so the IO task can capture it.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override public void run() {
                Map<String,Object> params = new HashMap<>();
                params.put("pageSize",pageSize);
                // The caller's page number is sent under the key pageNum.
                params.put("pageNum",page);
                execute(getService(TaskApi.class).getFavoriteList(HttpParamsUtils.buildAesParams(params)),context);
            }
        });
    }

    /**
     * Every path, whether success, error flag or failure, calls onCollectResult with the same bean
     * that was passed in, so the view can find the row to update. The request uses adid, not
     * bean.getId().
     */
    public void cancelCollect(int adid, GameCollectListBean.GameCollectBean bean){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()){
                    view.onCollectResult(true,bean);
                }else {
                    view.onCollectResult(false,bean);
                }
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                view.onCollectResult(false,bean);
            }

            @Override public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override public void run() {
                Map<String,Object> params = new HashMap<>();
                params.put("adId",adid);
                // This method always sends opt as 0 with the ad id.
                params.put("opt",0);
                execute(getService(TaskApi.class).favoriteAd(HttpParamsUtils.buildAesParams(params)),observer);
            }
        });
    }
}
