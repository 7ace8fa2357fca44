/*
 * Fetches one page of the discovery dynamics list for a target app and passes the outcome to the
 * attached DynamicView. loadDynamicList first builds an observer, then on an IO thread assembles
 * the request parameters and runs the call through execute with that observer. The view's
 * onDynamicResult gets the bean only when its list is non-empty; otherwise it gets null, with a
 * flag that is true for failures and false for an empty page.
 */
package com.hz.wzsdk.ui.dynamic.discover;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.view.discover.DynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DiscoverDynamicPresenter extends BasePresenter<DynamicView> {

    public void loadDynamicList(int targetAppId, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the presenter's disposables lets it be disposed along
                // with the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if(!result.getError()) {
                    DiscoverDynamicRankBean bean = result.getJavaBean(DiscoverDynamicRankBean.class);
                    // A missing or empty list is reported as null with the error flag false, which
                    // keeps an empty page apart from a failure.
                    if(bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onDynamicResult(bean, false);
                    } else {
                        view.onDynamicResult(null, false);
                    }
                } else {
                    view.onDynamicResult(null, true);
                    // For a business error, the reported URL is the base URL plus the
                    // discovery-list path, sent with the server's error code and message.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() +
                            "/user/api/wz/msg/dynamic/v2/discovery-list", result.getErrCode(),
                            result.getMsg(),"玩家动态页面", "动态消息");
                }
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                // A failed request reaches the view the same way as a business error, but no URL
                // report is made.
                view.onDynamicResult(null, true);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("targetAppId", targetAppId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                // groupType is fixed at 0; only the app id and paging values come from the caller.
                params.put("groupType", 0);
                execute(getService(WzApi.class).fetchDynamicDiscoveryList(HttpParamsUtils.buildRequestBody(params)), observer);
            }
        });
    }

}
