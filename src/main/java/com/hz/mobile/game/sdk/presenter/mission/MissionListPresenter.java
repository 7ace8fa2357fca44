/*
 * Fetches one page of game missions for a type and passes the outcome to the attached view's
 * onGameResult. The observer is built on the calling thread, while a ThreadManager task assembles
 * the paging parameters and hands the GameApi call with that observer to the inherited execute. A
 * successful, non-error reply with a non-empty list gives the bean and false; an error flag, a
 * missing or empty list, or a failure gives null and true.
 */
package com.hz.mobile.game.sdk.presenter.mission;

import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.sdk.core.thread.ThreadManager;
import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.view.mission.MissionListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MissionListPresenter extends BasePresenter<MissionListView> {
    public void loadMissionList(int typeId,int pageNum,int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameMissionListBean dlistBean = resultBean.getJavaBean(GameMissionListBean.class);
                    // An empty page is reported the same way as an error, with null and true.
                    if (dlistBean != null && dlistBean.getList() != null && dlistBean.getList().size() > 0) {
                        view.onGameResult(dlistBean,false);
                    } else {
                        view.onGameResult(null,true);
                    }
                } else {
                    view.onGameResult(null,true);
                }

            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                view.onGameResult(null,true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription goes into the presenter's inherited disposables collection.
                disposables.add(d);
            }
        };

        // The parameters are built and the request is started off the caller's thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                //任务类型
                params.put("typeId", typeId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                execute(getService(GameApi.class).getMissionList(HttpParams.fromMap(params)), observer);
            }
        });
    }
}
