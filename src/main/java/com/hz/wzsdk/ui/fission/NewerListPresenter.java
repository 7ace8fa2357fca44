/*
 * Loads one page of the invite list using only paging fields, and tells the newer-list view
 * whether that page held any data. The IO task builds the query and passes an inline observer. A
 * flagged server reply and a transport failure both end in onError.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NewerListPresenter extends BasePresenter<MultiFissionContract.Fission.NewerListView> {
    public void loadNewerList(final int pageSize, final int pageNum) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Unlike the team presenter's call to the same endpoint, this one adds no type or
                // queryMemberId, so only pageSize and pageNum reach buildParams.
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                WzApi wzApi = getService(WzApi.class);
                execute(wzApi.getInviteList(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            NewerListBean newerListBean = entity.getJavaBean(NewerListBean.class);
                            // A null bean, a null list and an empty list all count as empty. For
                            // example, a page with zero items calls getNewerList(null, true),
                            // while a page with three items passes the bean with false.
                            if (newerListBean != null && newerListBean.getList() != null && !newerListBean.getList().isEmpty()) {
                                view.getNewerList(newerListBean, false);
                            } else {
                                view.getNewerList(null, true);
                            }
                        } else {
                            view.onError(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
