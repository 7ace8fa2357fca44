/*
 * Loads one page of the hot rank list for the HotRankCallback view. loadHotRank puts the paging
 * and filter values into a map and starts WzApi.fetchHotRankList from the IO executor. On success,
 * the observer drops every item whose app id RiskManager reports as disabled, then hands the list
 * on. Each outcome reaches the view tagged with groupType, so one view can serve several groups;
 * request failures go to onError instead.
 */
package com.hz.wzsdk.ui.rank.list;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.rank.HotRankCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述：热门榜<br/>
 */

public class HotRankPresenter extends BasePresenter<HotRankCallback> {
    /**
     * 获取热门榜列表
     */
    public void loadHotRank(final int pageSize, final int pageNum, final int appType, final int groupType) {
        // The map is built and the request is started on the IO executor, so the calling thread
        // returns at once.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("appType", appType);
                map.put("groupType", groupType);
                execute(getService(WzApi.class).fetchHotRankList(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A refused response, a missing list and an empty list all end in the same
                        // call: a null bean with the flag set to true.
                        if (!resultBean.getError()) {
                            CommonBaseRankListBean bean = resultBean.getJavaBean(CommonBaseRankListBean.class);
                            if (bean != null
                                    && bean.getList() != null
                                    && bean.getList().size() > 0) {
                                // Iterator.remove is used because removing through the list while
                                // looping over it would throw ConcurrentModificationException. If
                                // every item is removed, the bean still goes out with flag false
                                // and an empty list.
                                Iterator iterator = bean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    ProductBean item = (CommonBaseRankListBean.CommonRankItemBean) iterator.next();
                                    // The app id is turned into a string for the RiskManager
                                    // lookup, so app id 1024 is checked as "1024".
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                view.getHotRankResult(groupType, bean, false);
                            } else {
                                view.getHotRankResult(groupType, null, true);
                            }
                        } else {
                            view.getHotRankResult(groupType, null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The subscription joins the disposables collection inherited from
                        // BasePresenter, next to the presenter's other subscriptions.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }
}
