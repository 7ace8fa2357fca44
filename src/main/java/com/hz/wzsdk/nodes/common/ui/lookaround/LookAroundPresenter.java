/*
 * Loads three data sets for the look-around screen (withdrawal nodes, the promote and task lists,
 * and tab products) and passes each result to the attached view. Each public method builds a
 * CommonObserver whose callbacks forward the outcome to the view. Each observer also registers its
 * subscription in the shared disposables collection. The request is then started on a TaskExecutor
 * thread. Only getLookAroundData changes the response, removing entries that RiskManager reports
 * as disabled before the view sees them.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.LookAroundBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.TabListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LookAroundPresenter extends BasePresenter<LookAroundView> {

    /**
     * Requests the first page of up to 20 nodes. A server error flag and a transport failure both
     * reach the view as getNodeListSuccess(null), so the view must treat null as the failure case.
     */
    public void getNodeList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalNodeListBean bean = resultBean.getJavaBean(WithdrawalNodeListBean.class);
                    view.getNodeListSuccess(bean);
                } else {
                    view.getNodeListSuccess(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getNodeListSuccess(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the presenter's disposables lets it be disposed
                // together with every other request this presenter started.
                disposables.add(d);
            }
        };

        // Unlike the other two requests, this one is started from the main thread.
        TaskExecutor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", 1);
                params.put("pageSize", 20);
                // The paging map is signed with buildSignedParams, and the call goes through
                // HttpClient.INSTANCE directly rather than the presenter's execute and getService
                // helpers.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                                .getNodeList(HttpParamsUtils.buildSignedParams(params)),
                        observer);
            }
        });
    }

    public void getLookAroundData() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LookAroundBean bean = resultBean.getJavaBean(LookAroundBean.class);
                    // An entry is dropped when its funcOpt is disabled, or when "noNewRedPacket"
                    // is disabled and its funcOpt is "NOVICE_RED", or when its appId is disabled.
                    // For example, a NOVICE_RED entry is removed under "noNewRedPacket" even if
                    // "NOVICE_RED" itself is allowed.
                    if (bean.getAdList() != null && !bean.getAdList().isEmpty()) {
                        // Removing through the iterator avoids ConcurrentModificationException,
                        // but it requires the parsed list to be mutable.
                        for (Iterator<PromoteBean> it = bean.getAdList().listIterator(); it.hasNext(); ) {
                            PromoteBean promote = it.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(promote.getFuncOpt())
                                    || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket")
                                    && "NOVICE_RED".equals(promote.getFuncOpt()))) {
                                it.remove();
                                // Skipping the appId check here stops a second remove() on the
                                // same element, which would throw IllegalStateException.
                                continue;
                            }
                            // The numeric appId is checked as its decimal string, so appId 1234 is
                            // looked up as "1234".
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(promote.getAppId()))) {
                                it.remove();
                            }
                        }
                    }

                    // The task list is filtered with the same three rules as the ad list.
                    if (bean.getTaskList() != null && !bean.getTaskList().isEmpty()) {
                        for (Iterator<PromoteBean> it = bean.getTaskList().listIterator(); it.hasNext(); ) {
                            PromoteBean promote = it.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(promote.getFuncOpt())
                                    || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket")
                                    && "NOVICE_RED".equals(promote.getFuncOpt()))) {
                                it.remove();
                                continue;
                            }

                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(promote.getAppId()))) {
                                it.remove();
                            }
                        }
                    }
                    // The view receives the bean with both lists filtered in place. A null list is
                    // passed on unchanged.
                    view.getDataSuccess(bean);
                } else {
                    view.getDataFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                // This override does not call super, unlike onFail in the other two observers.
                view.getDataFail(msg);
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
                // Runs on the IO thread with the common, unsigned parameters.
                execute(getService(NodesApi.class).queryStarList(HttpParamsUtils.getCommonParams()), observer);
            }
        });
    }

    /**
     * 获取Tab页面的产品数据
     */
    public void getTab() {

        // Tab data is passed to the view unfiltered. A server error sends its message to
        // getTabFail.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TabListBean bean = resultBean.getJavaBean(TabListBean.class);
                    view.getTabSuccess(bean);
                } else {
                    view.getTabFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.getTabFail(msg);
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
                execute(getService(NodesApi.class).queryStarTab(HttpParamsUtils.getCommonParams()), observer);
            }
        });
    }
}
