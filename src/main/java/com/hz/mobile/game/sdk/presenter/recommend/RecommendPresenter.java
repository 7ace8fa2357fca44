package com.hz.mobile.game.sdk.presenter.recommend;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.recommend.AdUrlClickListener;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

/**
 * Asks for a game to recommend; the answer goes to the view, an error answer nowhere.
 */
public class RecommendPresenter extends BasePresenter<AdUrlClickListener> {

    public void loadGameRecommend() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.onGetAnotherXad(resultBean.getJavaBean(GameOther.class));
                }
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
                execute(getService(GameApi.class).fetchOtherGame(HttpParamsUtils.buildRequestParams(new HashMap<>())), observer);
            }
        });
    }
}
