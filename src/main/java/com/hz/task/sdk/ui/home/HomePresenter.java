/*
 * Loads three kinds of home-screen data for the task view: the pending-task count behind a
 * floating button, a page of ad entries, and a dynamic ranking list. Each load method builds a
 * CommonObserver that unpacks the ResultBean into a bean and calls the matching view method. It
 * then posts a Runnable to TaskExecutor's IO runner, which builds the request parameters and hands
 * the API call and the observer to execute.
 */
package com.hz.task.sdk.ui.home;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.bean.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.PendingNum;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.api.TaskApi;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<TaskHomeContract.TaskHomeView>
        implements TaskHomeContract.TaskHomePresenter {

    @Override
    public void loadFloatButton() {
        // Only a successful response changes the button; an error result or a failed request
        // leaves it as it was.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);

                if (!t.getError()){
                    PendingNum pending = t.getJavaBean(PendingNum.class);

                    // A positive count shows the button with that number, so 3 pending tasks gives
                    // showFloatBtn(3); a missing bean or a count of 0 hides it.
                    if (pending!=null&&pending.getNum() > 0) {
                        view.showFloatBtn(pending.getNum());
                    } else {
                        view.hideFloatBtn();
                    }
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);


            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is recorded in the presenter's disposables, alongside those of
                // the other requests.
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The pending list takes no parameters of its own, so an empty map goes to
                // buildParams.
                Map<String, Object> map = new HashMap<>();
                execute(getService(TaskApi.class).getPendingList(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }


    @Override
    public void loadYad(int page) {
        CommonObserver<ResultBean> yadObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);

                if (!t.getError()) {
                    YadListBean data = t.getJavaBean(YadListBean.class);
                    // The view gets null, not an empty bean, whenever there is nothing to show: an
                    // error result, a missing bean, a null list or an empty list, so showYad must
                    // accept null.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        view.showYad(data);
                    } else {
                        view.showYad(null);
                    }
                } else {
                    view.showYad(null);
                }

            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // A failed request goes to yadError instead of showYad, which lets the view tell a
                // failed request apart from an empty page.
                view.yadError(e);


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
                Map<String, Object> map = new HashMap<>();
                map.put("groupType", 0);
                map.put("typeId", 0);
                // Pages hold 10 items, and page is passed through unchanged, so the numbering
                // follows whatever the caller uses.
                map.put("pageNum", page);
                map.put("pageSize", 10);
                execute(getService(TaskApi.class).getAdList(HttpParamsUtils.buildParams(map)), yadObserver);
            }
        });
    }


    @Override
    public void loadDynamicRank() {
        // 请求用户动态排行榜
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    DiscoverDynamicRankBean d = t.getJavaBean(DiscoverDynamicRankBean.class);
                    // The same empty rule as loadYad applies here: anything other than a non-empty
                    // list reaches showDynamic as null.
                    if (d != null && d.getList() != null && d.getList().size() > 0) {
                        view.showDynamic(d);
                    } else {
                        view.showDynamic(null);
                    }
                } else {
                    view.showDynamic(null);
                }

            }

            @Override
            public void onFail(String e) {
                // A failed request never reaches the view, so showDynamic is not called on this
                // path.
                super.onFail(e);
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

                Map<String, Object> map = new HashMap<>();
                // This always asks for the first page of up to 50 entries; this method offers no
                // paging.
                map.put("targetAppId", 0);
                map.put("pageSize", 50);
                map.put("pageNum", 1);
                map.put("groupType", 0);
                execute(getService(TaskApi.class).getDiscoveryList(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }
}
