/*
 * Loads a page of the user's favourited apps and removes single favourites on request, reporting
 * each outcome to the attached CollectAppView. Each method first builds a CommonObserver. It then
 * posts a Runnable to TaskCenter's IO runner, which packs the request parameters with
 * HttpParamsUtils and passes the WzApi call and that observer to the inherited execute. Every
 * subscription is added to the inherited disposables collection that the presenter's requests
 * share.
 */
package com.hz.wzsdk.ui.presenter.collect;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.CollectAppView;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description 收藏的应用列表的presenter
 */
public class CollectAppPresenter extends BasePresenter<CollectAppView> {

    /**
     * 获取收藏列表
     *
     * @param pageSize 每页的数量
     * @param pageNum  页码
     */
    public void loadCollectApps(int pageSize, int pageNum) {
        // The observer is created before the IO task so the Runnable can capture it as an
        // effectively final local. Its result callbacks send the view either the list with false
        // or null with true.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response flagged as an error skips parsing and falls through to the null, true
                // report below.
                if (!resultBean.getError()) {
                    CollectAppListBean listBean =
                            resultBean.getJavaBean(CollectAppListBean.class);
                    if (listBean != null) {
                        // This check only avoids building an iterator; an empty but non-null list
                        // still reaches the view as a result with false.
                        if (listBean.getList() != null && listBean.getList().size() > 0) {
                            // Entries are removed through the iterator, because removing from the
                            // list directly while looping over it would throw
                            // ConcurrentModificationException. Example: app ids 5, 7 and 9 with
                            // only 7 disabled leaves 5 and 9.
                            Iterator<CollectAppListBean.CollectAppBean> iterator = listBean.getList().listIterator();
                            while (iterator.hasNext()) {
                                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(iterator.next().getAppId()))) {
                                    iterator.remove();
                                }
                            }
                        }
                        // The bean sent here is the one the response parsed into, so the view
                        // receives the list with disabled entries already gone.
                        view.onCollectAppResult(listBean, false);
                        return;
                    }
                }
                // Reached when the response is an error or parses to null; this sends the same
                // null, true pair that onFail sends.
                view.onCollectAppResult(null, true);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onCollectAppResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adds the subscription to the shared disposables collection so it is tracked with
                // the presenter's other requests.
                disposables.add(disposable);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                execute(getService(WzApi.class).getFavList(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * 移除app收藏
     *
     * @param appId app id
     */
    public void removeCollectApp(int appId) {
        // onSuccess calls onRemoveCollectComplete without checking getError, and onFail only
        // delegates to the base observer.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                view.onRemoveCollectComplete();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // opt 2 selects removal in favApp, the same value TagPresenter.modifyTag sends
                // when isAdd is false.
                params.put("opt", 2);
                params.put("favAppId", appId);
                execute(getService(WzApi.class).favApp(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }

}
