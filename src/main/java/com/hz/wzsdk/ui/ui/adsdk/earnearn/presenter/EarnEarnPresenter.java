/*
 * Fetches three pieces of data for the screen behind EarnEarnView and hands each result to that
 * view: the user's profile, the first group of quick-function entries, and the first
 * school-entrance detail. Both network loads follow the same order: build a CommonObserver, move
 * to the IO thread through TaskExecutor to assemble parameters and start the request, and record
 * the subscription's Disposable in the presenter's shared disposables collection. Error responses
 * and failed requests reach the view as null, so the view must accept null for each callback.
 */
package com.hz.wzsdk.ui.ui.adsdk.earnearn.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.mine.entry.SchoolEntranceBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ui.adsdk.earnearn.view.EarnEarnView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class EarnEarnPresenter extends BasePresenter<EarnEarnView> {
    /**
     * A cached profile is shown straight away unless isUpshow is true. Otherwise the view is first
     * cleared with null; the refreshed profile is not passed to the view by this method.
     */
    public void refreshUserInfo(boolean isUpshow) {
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && !isUpshow) {
            view.onUserInfo(userInfo);
        } else {
            // No cached info or a reload was requested: clear the view and fetch again
            view.onUserInfo(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    public void loadQuickFuncs() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only group 0 is used, and only if its funcList is non-null. For example, a list
                // of two groups whose first has functions sends group 0; an empty list or a null
                // funcList sends null.
                if (!resultBean.getError()) {
                    FuncInletListBean quickFuncBeanList = resultBean.getJavaBean(FuncInletListBean.class);
                    if (quickFuncBeanList != null && quickFuncBeanList.getList() != null
                            && quickFuncBeanList.getList().size() > 0 && quickFuncBeanList.getList().get(0).getFuncList() != null) {
                        view.updateQuickFuncUi(quickFuncBeanList.getList().get(0));
                    } else {
                        view.updateQuickFuncUi(null);
                    }
                } else {
                    view.updateQuickFuncUi(null);
                }
            }

            @Override
            public void onFail(String msgTip) {
                super.onFail(msgTip);
                view.updateQuickFuncUi(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Each request's subscription joins the presenter-wide disposables, alongside the
                // other loads.
                disposables.add(disposable);
            }
        };
        // The parameter map, including the category key read from ContentConfig, is built on the
        // IO thread before the request is executed.
        TaskExecutor.getInstance().runOnIo(() -> {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_quick());
            execute(getService(WzApi.class).listEnter(HttpParamsUtils.buildParams(paramMap)), observer);
        });
    }

    public void loadSchoolEntrance() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // A successful response with no detail entries calls no view method, so the view
                // keeps whatever it showed before.
                if (!resultBean.getError()) {
                    SchoolEntranceBean schoolEntranceBean = resultBean.getJavaBean(SchoolEntranceBean.class);
                    if (schoolEntranceBean != null && schoolEntranceBean.getDetailCfgEntities() != null
                            && !schoolEntranceBean.getDetailCfgEntities().isEmpty()) {
                        view.getSchoolEntranceResult(schoolEntranceBean.getDetailCfgEntities().get(0));
                    }
                } else {
                    view.getSchoolEntranceResult(null);
                }


            }

            @Override
            public void onFail(String msgTip) {
                super.onFail(msgTip);
                view.getSchoolEntranceResult(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(() -> {
            Map<String, Object> map = new HashMap<>();
            // The request uses these two fixed values on every call.
            map.put("entranceType", 1);
            map.put("resourceType", 3);
            execute(getService(NodesApi.class).getSchoolEntranceConfig(HttpParamsUtils.buildParams(map)), commonObserver);
        });
    }
}
