/*
 * Requests one page of game missions for a given type and reports every outcome to the attached
 * GameMissionCallback view through onGameResult. The observer built in loadGameList maps the
 * responses to two shapes: a non-empty list goes out with false, while a server error flag, a
 * missing or empty list, or a failure all send null with true. The request itself is built and
 * passed to the inherited execute inside a TaskExecutor I/O task.
 */
package com.hz.mobile.game.sdk.mission.presenter;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.mission.GameMissionCallback;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GameMissionListPresenter extends BasePresenter<GameMissionCallback> {

    /**
     * 拉取游戏列表
     */
    public void loadGameList(int typeId, int pageNum, int pageSize) {

        CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameMissionListBean bean = resultBean.getJavaBean(GameMissionListBean.class);
                    // A page with zero missions is treated like an error, so the view never
                    // receives an empty bean.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onGameResult(bean, false);
                    } else {
                        view.onGameResult(null, true);
                    }
                } else {
                    view.onGameResult(null, true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is kept in the inherited disposables set so the presenter can
                // later release the pending request.
                disposables.add(d);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onGameResult(null, true);
            }
        };


        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                // The arguments are sent exactly as given, with no range check on the page values.
                data.put("typeId", typeId);
                data.put("pageSize", pageSize);
                data.put("pageNum", pageNum);
                execute(getService(GameApi.class).getGameMissionList(HttpParamsUtils.buildParams(data)), mObserver);
            }
        });
    }
}
