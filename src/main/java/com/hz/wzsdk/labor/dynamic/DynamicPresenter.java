/*
 * Loads the discovery-list ranking of dynamic messages and hands it to the attached DynamicView.
 * getDynamicList builds a CommonObserver, then sends the request from an IO thread through the
 * presenter's execute helper with a DynamicApi service. Every outcome ends in one updateDynamic
 * call: the parsed bean when it holds a non-empty list, otherwise null.
 */
package com.hz.wzsdk.labor.dynamic;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.api.DynamicApi;
import com.hz.wzsdk.labor.obrevel.ui.DynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DynamicPresenter extends BasePresenter<DynamicView> {

    /**
     * 查询排行榜
     */
    public void getDynamicList() {
        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean javaBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    // A null bean, a null list and an empty list all count as no data and are
                    // passed on as null, so the view has a single empty case to handle.
                    if (javaBean != null && javaBean.getList() != null && javaBean.getList().size() > 0) {
                        view.updateDynamic(javaBean);
                    } else {
                        view.updateDynamic(null);
                    }
                } else {
                    view.updateDynamic(null);
                    // Only business errors are reported here; the URL is the base URL plus the
                    // endpoint path, and the last two arguments are fixed labels.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list", resultBean.getErrCode(), resultBean.getMsg(), "答题赚", "动态消息");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateDynamic(null);
            }
        };
        TaskExecutor.getInstance().runOnIo(() -> {
            Map<String, Object> map = new HashMap<>();
            // Asks for the first page of up to 50 entries in a single request; nothing here
            // requests later pages.
            map.put("targetAppId", 0);
            map.put("pageSize", 50);
            map.put("pageNum", 1);
            map.put("groupType", 0);
            execute(getService(DynamicApi.class).fetchDynamicList(HttpParamsUtils.buildParams(map)), resultBeanCommonObserver);
        });

    }
}
