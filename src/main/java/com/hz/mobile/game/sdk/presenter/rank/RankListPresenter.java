/*
 * Fetches one page of a ranking, chosen by rank type and group type, and passes the outcome to the
 * attached view's getRankResult. A ThreadManager task assembles the paging and ranking parameters,
 * creates the observer there and hands it with the GameApi call to the inherited execute. A
 * non-error reply with a non-empty list gives the bean and false; an error flag, a missing or
 * empty list, or a failure gives null and true.
 */
package com.hz.mobile.game.sdk.presenter.rank;

import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.sdk.core.thread.ThreadManager;
import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.view.rank.RankListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RankListPresenter extends BasePresenter<RankListView> {
     public void loadRankList(int rankType, int groupType, int pageNum, int pageSize) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                //每页数量
                params.put("pageSize", pageSize);
                //当前页
                params.put("pageNum", pageNum);
                params.put("rankType", rankType);
                params.put("groupType", groupType);
                // A new observer is created inside the background task for each request.
                execute(getService(GameApi.class).getRankList(HttpParams.fromMap(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            GameRankListBean ranklistBean = resultBean.getJavaBean(GameRankListBean.class);
                            // A null bean, a null list or an empty page all fall through to null
                            // with true, the same signal as an error.
                            if (ranklistBean != null && ranklistBean.getList() != null && ranklistBean.getList().size() > 0) {
                                view.getRankResult(ranklistBean, false);
                            }else{
                                view.getRankResult(null,true);
                            }

                        }else{
                            view.getRankResult(null,true);
                        }
                    }

                    @Override
                    public void onFail(String desc) {
                        super.onFail(desc);
                        view.getRankResult(null,true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription goes into the presenter's inherited disposables
                        // collection.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
