/*
 * Loads content detail for a target app and reports the result to a ProductDetailView. An observer
 * is built on the caller's thread, then captured by a task that TaskExecutor runs on its IO pool.
 * That task builds the parameters and passes the API call and the observer to execute. On success
 * without an error flag, the response is converted to NodesInfo. In every other case the view
 * receives null.
 */
package com.hz.wzsdk.labor.presenter;

import android.util.Log;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.labor.xsearn.ui.ProductDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NodesPresenter extends BasePresenter<ProductDetailView> {

    /**
     * 获取详情数据
     */
    public void loadContentDetail(String targetAppId) {
        // The observer is created before the IO task starts, so the same instance receives every
        // callback.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean value) {
                super.onSuccess(value);
                Log.e("pgaipcnodes", "onSuccess--->");
                // A response that carries an error flag is reported as null, the same as a failed
                // request.
                if (!value.getError()) {
                    NodesInfo info = value.getJavaBean(NodesInfo.class);
                    view.onProDetail(info);
                } else {
                    view.onProDetail(null);
                }
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                Log.e("pgaipcnodes", "onFail--->" + err);
                view.onProDetail(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is kept in the presenter's disposables collection.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Log.e("pgaipcnodes", "getContentDetail--->");
                Map<String, Object> paramMap = new HashMap<>();
                // targetAppId is the only request field, and it goes through getCommonParams
                // before the call.
                paramMap.put("targetAppId", targetAppId);
                execute(getService(WzApi.class).fetchContentDetail(HttpParamsUtils.getCommonParams(paramMap)), observer);
            }
        });
    }

}
