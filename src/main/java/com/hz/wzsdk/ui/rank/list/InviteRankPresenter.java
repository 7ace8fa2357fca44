/*
 * Requests one page of the invite ranking from the server and reports the outcome to the attached
 * view. The request map is built on the executor's io path and sent through the base presenter's
 * execute. Each subscription is added to the presenter's disposables.
 */
package com.hz.wzsdk.ui.rank.list;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.ranks.InviteRankListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteRankPresenter extends BasePresenter<MultiFissionContract.View.InviteRankView>{

    /**
     * All four arguments are sent to the server as given, and groupType is also passed back
     * unchanged in every getRankResult call.
     */
    public void loadInviteRank(int pageSize, int pageNum, int type, int groupType){
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("type", type);
                map.put("groupType", groupType);
                execute(getService(WzApi.class).getInviteRank(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if(!result.getError()){
                            InviteRankListBean inviteRankListBean = result.getJavaBean(InviteRankListBean.class);
                            // Only a non-null bean with at least one list item counts as data. A
                            // null bean, a null list or an empty list is reported with a null bean
                            // and the empty flag set to true.
                            if(inviteRankListBean != null && inviteRankListBean.getList() != null && inviteRankListBean.getList().size() > 0){
                                view.getRankResult(groupType, inviteRankListBean, false);
                            } else{
                                view.getRankResult(groupType, null, true);
                            }
                        } else{
                            // A response with its error flag set goes to onError with the server's
                            // message, the same view method that a transport failure reaches
                            // through onFail.
                            view.onError(result.getMsg());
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
                        // Stores the subscription alongside the presenter's other requests.
                        disposables.add(d);
                    }
                });
            }
        });
    }

}
