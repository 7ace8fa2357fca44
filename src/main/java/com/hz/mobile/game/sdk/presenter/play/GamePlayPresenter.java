/*
 * Requests one page of the play list on the IO thread and reports the outcome through the view's
 * getPlayViewResult. A page that has entries is passed with false. A null result with true is
 * passed for three cases: a server-reported error, a missing or empty list, or a failed request.
 * The request's subscription is added to the presenter's inherited disposables.
 */
package com.hz.mobile.game.sdk.presenter.play;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.mobile.game.sdk.callback.play.GamePlayView;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GamePlayPresenter extends BasePresenter<GamePlayView> {
    public GamePlayPresenter() {

    }

    /**
     * The three arguments are sent unchanged under the keys "type", "pageNum" and "pageSize"; no
     * range check is made here, so a zero or negative page is left to the server.
     */
    public void loadPlayList(int type,int pageNum, int pageSize) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                data.put("pageSize", pageSize);
                data.put("pageNum", pageNum);
                data.put("type", type);
                // The parameter map goes through HttpParamsUtils.buildMapParams before reaching
                // the GameApi call, and execute runs that call with the observer below.
                execute(getService(GameApi.class).getPlayList(HttpParamsUtils.buildMapParams(data)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A server-side error is folded into the same (null, true) result as an
                        // empty page, so the view cannot tell the two apart.
                        if (!resultBean.getError()) {
                            GamePlayListBean mPlayListBean = resultBean.getJavaBean(GamePlayListBean.class);
                            // Example: a page whose list has 0 items, a null list, or a bean that
                            // getJavaBean returned as null all take the else branch.
                            if(mPlayListBean != null && mPlayListBean.getList() != null && mPlayListBean.getList().size() > 0){
                                // 有数据
                                view.getPlayViewResult(mPlayListBean,false);

                            }else{
                                // 无数据
                                view.getPlayViewResult(null,true);
                            }
                        } else {
                            view.getPlayViewResult(null,true);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        view.getPlayViewResult(null,true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the Disposable in the presenter's collection lets this request
                        // be disposed together with its other subscriptions.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
