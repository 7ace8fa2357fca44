/*
 * Requests one page of the invite list for a given type and queried member, then hands the parsed
 * result or an error message to the team view. The observer is built on the calling thread and
 * captured by the IO task, which assembles the query map and starts the call. Each subscription
 * joins the inherited disposables container.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MultiFissionTeamPresenter extends BasePresenter<MultiFissionContract.Fission.MultiFissionTeamView> {

    /**
     * Returns at once because the request runs later on the IO executor, so results reach the view
     * only through the observer callbacks.
     */
    public void loadMultiFissionTeamList(final int type, final String queryMemberId, final int pageSize, final int pageNum) {
        final CommonObserver<ResultBean> multiFissionTeamListObser = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                // A reply that arrives but carries the error flag goes to the same failure
                // callback as a transport failure, using the server's message.
                if (!entity.getError()) {
                    MultiFissionInviteListBean multiFissionInviteListBean = entity.getJavaBean(MultiFissionInviteListBean.class);
                    view.multiFissionTeamList(multiFissionInviteListBean);
                } else {
                    view.multiFissionTeamListFail(entity.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionTeamListFail(errorMsg);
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
                Map<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("queryMemberId", queryMemberId);
                map.put("pageSize",pageSize);
                map.put("pageNum", pageNum);
                WzApi dataApi = getService(WzApi.class);
                execute(dataApi.getInviteList(HttpParamsUtils.buildParams(map)), multiFissionTeamListObser);
            }
        });
    }
}
