/*
 * Fetches the team member list with no request fields and reports either the parsed bean or an
 * error message to the team list view.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;

import io.reactivex.disposables.Disposable;

/**
 * 队员列表
 *
 */
public class TeamMemberPresenter extends BasePresenter<MultiFissionContract.Fission.TeamListView> {

    public void loadTeamMembers() {
        // Created before the IO task and captured by it. In onSubscribe the subscription is added
        // to the inherited disposables container.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                // The bean is passed on as parsed, with no null or empty check, so the view
                // receives whatever getJavaBean returns.
                if (!entity.getError()) {
                    TeamMemberBean teamMemberBean = entity.getJavaBean(TeamMemberBean.class);
                    view.getTeamMemberListSuccess(teamMemberBean);
                } else {
                    view.getTeamMemberListFail(entity.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.getTeamMemberListFail(errorMsg);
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
                WzApi dataApi = getService(WzApi.class);
                // The cast makes the null argument resolve to the Map-typed buildParams parameter,
                // so no extra query fields are supplied.
                execute(dataApi.getTeamMemberList(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }
}
