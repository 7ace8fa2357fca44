package com.hz.wzsdk.labor.presenter;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.google.gson.reflect.TypeToken;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The experience-earn page's data: a page of the user's tasks from the experience-earn SDK, and
 * the reward dynamics (the first 50) from the API server.
 */
public class YwEarnPresenter extends BasePresenter<YwEarnView> {

    public void loadTasks(int page) {
        YwSDK.getTaskList(page, new YwSDK.TaskListCallback() {
            @Override
            public void onSuccess(String tasksJson) {
                List<YwEarnBean> list = GsonUtils.fromJson(tasksJson, new TypeToken<List<YwEarnBean>>() {
                }.getType());
                TaskExecutor.getInstance().runOnMain(() -> {
                    if (view != null) {
                        view.onYwDataSuccess(list);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                TaskExecutor.getInstance().runOnMain(() -> {
                    if (view != null) {
                        view.onYwDataError();
                    }
                });
            }
        });
    }

    public void loadDynamicRank() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                DiscoverDynamicRankBean bean = resultBean.getError() ? null : resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                view.updateDynamic(bean != null && bean.getList() != null && !bean.getList().isEmpty() ? bean : null);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateDynamic(null);
            }
        };
        TaskExecutor.getInstance().runOnIo(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("targetAppId", 0);
            map.put("pageSize", 50);
            map.put("pageNum", 1);
            map.put("groupType", 0);
            execute(getService(WzApi.class).fetchDynamicDiscoveryList(HttpParamsUtils.buildParams(map)), observer);
        });
    }
}
