/*
 * Fetches one page of discovery-list user dynamics and hands the outcome to the attached view.
 * loadUserDynamic builds its result observer on the calling thread, then signs the paging
 * parameters and sends the request from the IO executor. The observer filters the returned list
 * and then calls obtainUserDynamic for each response. The caller's identities value is not sent to
 * the server; it is echoed back so the view can match a reply to its request.
 */
package com.hz.wzsdk.ui.inbox.dynamic;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.UserDynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserDynamicPresenter extends BasePresenter<UserDynamicView> {
    /**
     * Only pageSize, pageNum and groupType go to the server, and identities is only handed back in
     * each view callback.
     */
    public void loadUserDynamic(final int pageSize, final int pageNum, final int groupType, final long identities) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDynamicListBean beans = resultBean.getJavaBean(UserDynamicListBean.class);
                    // A successful reply with a null or empty list falls through to the error
                    // callback below, and no business error is reported for it.
                    if (beans != null && beans.getList() != null && beans.getList().size() > 0) {
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // An entry is dropped when the risk manager flags its appId, passed as a
                        // string. If every entry is removed, the view still receives the emptied
                        // bean with the error flag false.
                        Iterator<UserDynamicListBean.UserDynamicBean> iterator = beans.getList().listIterator();
                        while (iterator.hasNext()) {
                            UserDynamicListBean.UserDynamicBean item = iterator.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                iterator.remove();
                            }
                        }
                        view.obtainUserDynamic(beans, false, identities);
                        return;
                    }
                }else {
                    // Only server-side business errors are reported here, together with the
                    // endpoint path and the server's code and message. Network failures arrive in
                    // onFail instead.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl()+
                                    "/user/api/wz/msg/dynamic/v2/discovery-list",
                            resultBean.getErrCode(), resultBean.getMsg(),"首页-发现-用户动态","动态消息");
                }
                view.obtainUserDynamic(null, true, identities);

            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.obtainUserDynamic(null, true, identities);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the subscription in the inherited disposables collection alongside those
                // of other requests.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", groupType);
                Map<String, Object> httpParams = HttpParamsUtils.buildSignedParams(params);
                execute(getService(WzApi.class).fetchDynamicDiscoveryList(httpParams), observer);
            }
        });
    }
}
