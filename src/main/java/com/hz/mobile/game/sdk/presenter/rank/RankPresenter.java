/*
 * Requests one page of a game ranking, filtered by rank type and group type, and hands the decoded
 * GameRankListBean to the attached GameRankView. The parameter map and the observer are both
 * created inside an IO task started through TaskExecutor. The observer adds its subscription to
 * the inherited disposables collection.
 */
package com.hz.mobile.game.sdk.presenter.rank;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.mobile.game.sdk.callback.ranks.GameRankView;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RankPresenter extends BasePresenter<GameRankView> {
    public RankPresenter() {
    }

    /**
     * The four ints go into the parameter map under their own names, without any range checks.
     */
    public void getRankList(int rankType, int groupType, int pageNum, int pageSize) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("rankType", rankType);
                map.put("groupType", groupType);
                execute(getService(GameApi.class).getRankList(HttpParamsUtils.buildParams(map)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // A non-error response with a non-empty list, say ten entries,
                                // yields getRankResult(bean, false). An error flag, a null bean, a
                                // null or empty list, or onFail all yield getRankResult(null,
                                // true), so true always comes with a null bean.
                                if (!resultBean.getError()) {
                                    GameRankListBean rankListBean =
                                            resultBean.getJavaBean(GameRankListBean.class);
                                    // The null checks come first so that size() is reached only
                                    // when both the bean and its list exist.
                                    if (rankListBean != null && rankListBean.getList() != null &&
                                            rankListBean.getList().size()
                                                    > 0) {
                                        view.getRankResult(rankListBean, false);
                                    } else {
                                        view.getRankResult(null, true);
                                    }
                                } else {
                                    view.getRankResult(null, true);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                view.getRankResult(null, true);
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
