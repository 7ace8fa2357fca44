/*
 * Requests one page of the rich ranking for a group type and passes the decoded GameRichListBean
 * to GameRichRankView through a callback also named getRankResult. The IO task builds the
 * pageSize, pageNum and groupType parameters and starts the call through the inherited execute
 * with a new observer. That observer adds its subscription to the inherited disposables
 * collection.
 */
package com.hz.mobile.game.sdk.presenter.rank;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.mobile.game.sdk.callback.ranks.GameRichRankView;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RichPresenter extends BasePresenter<GameRichRankView> {
    public RichPresenter() {
    }

    /**
     * Unlike the ranking request, no rankType is sent here, and the three ints are passed through
     * unchecked.
     */
    public void getRichList(int groupType,  int pageNum, int pageSize) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("groupType", groupType);
                execute(getService(GameApi.class).getRichList(HttpParamsUtils.buildParams(map)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // A non-error response whose decoded list has entries, for example
                                // one entry, reaches the view as (bean, false). A server error, a
                                // null bean or list, an empty list, or a failed call all reach it
                                // as (null, true).
                                if (!resultBean.getError()) {
                                    GameRichListBean rankListBean =
                                            resultBean.getJavaBean(GameRichListBean.class);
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
