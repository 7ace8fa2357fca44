/*
 * Sends a game search for a keyword on the IO thread and routes the reply to one of three view
 * callbacks. onSearchResult receives the bean when its xad list has entries, and onSearchNull is
 * called when that list is empty or missing. onRequestError receives the server message or the
 * failure text. The observer is built on the calling thread and captured by the IO task, and its
 * subscription joins the presenter's disposables.
 */
package com.hz.mobile.game.sdk.presenter.search;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.mobile.game.sdk.view.search.SearchView;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GameSearchPresenter extends BasePresenter<SearchView> {
    public GameSearchPresenter() {
    }

    /**
     * The keyword is sent unchanged as "hotKey"; a null or empty keyword is not rejected here.
     */
    public void search(String keyword) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameSearchListBean mBean = resultBean.getJavaBean(GameSearchListBean.class);
                    // Only the xad list decides the branch; other fields of the bean are not
                    // checked.
                    if(mBean != null && mBean.getXadList() != null && mBean.getXadList().size() > 0){
                        // 有数据
                        view.onSearchResult(mBean);

                    }else{
                        // 空
                        view.onSearchNull();
                    }
                } else {
                    // Unlike an empty result, a server-reported error goes to onRequestError with
                    // the message from resultBean.getMsg().
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onRequestError(error);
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
                Map<String, Object> data = new HashMap<>();
                data.put("hotKey", keyword);
                // searchType 2 and appType 1 are fixed for every search; callers cannot change
                // them.
                data.put("searchType", 2);
                data.put("appType", 1);
                execute(getService(GameApi.class).searchGame(HttpParamsUtils.buildMapParams(data)), observer);
            }
        });
    }
}
