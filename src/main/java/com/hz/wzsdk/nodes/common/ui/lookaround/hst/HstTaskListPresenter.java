/*
 * Loads the first page of tasks for a sort type and hands the result to the attached
 * HstTaskListView. loadTaskList creates the observer on the calling thread, then builds the
 * request parameters and starts the call inside an IO task. The observer turns each response into
 * either getDataSuccess or getDataFail.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HstTaskListPresenter extends BasePresenter<HstTaskListView> {
    public void loadTaskList(int sortType){
        CommonObserver comFeedsObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response with its error flag set goes to getDataFail with the server message,
                // the same path a transport failure takes. Whether the list is empty is left for
                // the view to judge.
                if (!resultBean.getError()) {
                    HstTaskListBean dataList = resultBean.getJavaBean(HstTaskListBean.class);
                    view.getDataSuccess(dataList);
                } else {
                    view.getDataFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.getDataFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is added to disposables so the presenter keeps a handle to it.
                disposables.add(d);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> queryParams = new HashMap<>();
                // Only page 1 with up to 10 entries is requested; nothing here asks for later
                // pages.
                queryParams.put("pageSize", 10);
                queryParams.put("pageNum", 1);
                // devId is sent only when user info exists; otherwise the request is sent without
                // it.
                if(UserInfoManager.getInstance().getUserInfo() != null) {
                    queryParams.put("devId", UserInfoManager.getInstance().getUserInfo().getDevId());
                }
                // sortType is the type the fragment passes, which is the tab position in
                // HstPromoteView.
                queryParams.put("sortType", sortType);
                queryParams.put("isAndroid", 1);
                execute(getService(NodesApi.class).queryRedTaskList(HttpParamsUtils.buildParams(queryParams)), comFeedsObserver);
            }
        });
    }
}
