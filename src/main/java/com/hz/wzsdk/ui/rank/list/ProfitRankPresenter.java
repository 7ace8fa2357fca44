/*
 * Requests one page of the income ranking and hands it to the attached view after dropping entries
 * whose app id RiskManager reports as disabled. The request map is built on the executor's io path
 * and sent through the base presenter's execute, and each subscription joins the presenter's
 * disposables.
 */
package com.hz.wzsdk.ui.rank.list;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfitRankPresenter extends BasePresenter<MultiFissionContract.View.ProfitRankView>{

    /**
     * appType and groupType are sent to the server as given, and groupType is passed back
     * unchanged in every getProfitRankResult call.
     */
    public void loadProfitRank(int pageSize, int pageNum, int appType, int groupType){
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("appType", appType);
                map.put("groupType", groupType);
                execute(getService(WzApi.class).getIncomeRankList(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if(!result.getError()){
                            CommonBaseRankListBean commonBaseRankListBean = result.getJavaBean(CommonBaseRankListBean.class);
                            if(commonBaseRankListBean != null && commonBaseRankListBean.getList() != null && commonBaseRankListBean.getList().size() > 0){
                                // 过滤掉被禁用的条目
                                Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = commonBaseRankListBean.getList().listIterator();
                                // Removing through the iterator edits the bean's own list in place
                                // while it is traversed. For example, three items where only the
                                // second has a disabled app id leave two items in the list given
                                // to the view.
                                while (iterator.hasNext()) {
                                    CommonBaseRankListBean.CommonRankItemBean next = iterator.next();
                                    // The numeric app id is converted to a string because the
                                    // disabled check takes a string key.
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(next.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                // The empty flag is false here even when filtering removed every
                                // item, so the view can receive an empty list with the flag unset.
                                view.getProfitRankResult(groupType, commonBaseRankListBean, false);
                            } else{
                                view.getProfitRankResult(groupType, null, true);
                            }
                        }
                        else{
                            // Unlike a transport failure, a response with its error flag set is
                            // reported as an empty result rather than through onError, so no
                            // message reaches the view.
                            view.getProfitRankResult(groupType, null, true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onError(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription with the presenter's other requests.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
