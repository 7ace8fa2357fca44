/*
 * Loads one page of the rich rank list for the RichRankCallback view through
 * WzApi.getUserRankList, sending page size, page number and groupType from the IO executor. Unlike
 * the product rank lists, it sends no appType and filters no items. Results are tagged with
 * groupType, and a null bean with flag true marks the end of the data. Request failures go to
 * onError.
 */
package com.hz.wzsdk.ui.rank.list;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.rank.RichRankCallback;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：富豪榜<br/>
 */

public class RichRankPresenter extends BasePresenter<RichRankCallback> {

    /**
     * 获取富豪榜列表
     */
    public void loadRichRank(final int pageSize, final int pageNum, final int groupType) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("groupType", groupType);
                execute(getService(WzApi.class).getUserRankList(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);

                        // 页码达到上限时视为没有更多数据
                        if (pageNum >= 6) {
                            view.getRichRankResult(groupType, null, true);
                            return;
                        }
                        if (!resultBean.getError()) {
                            RichBaseRankListBean bean = resultBean.getJavaBean(RichBaseRankListBean.class);
                            // A refused response, a missing list and an empty list are all
                            // reported the same way as the page cap.
                            if (bean != null
                                    && bean.getList() != null
                                    && bean.getList().size() > 0) {
                                view.getRichRankResult(groupType, bean, false);
                            } else {
                                view.getRichRankResult(groupType, null, true);
                            }
                        } else {
                            view.getRichRankResult(groupType, null, true);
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
                        // BasePresenter.
                        disposables.add(disposable);
                    }
                });
            }
        });

    }
}
