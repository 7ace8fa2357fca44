/*
 * Loads another member's team data and delivers it to an other-team view. requestOtherTeam builds
 * its observer first. It then runs the request on an IO task, sending the given member id as
 * "queryMemberId" to getOtherTeam through the inherited execute. A non-error response is parsed
 * into MultiFissionOtherTeamBean for multiFissionOtherTeam. Server errors and call failures both
 * go to multiFissionOtherTeamFail, and each subscription is added to the inherited disposables.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionOtherTeamPresenter extends BasePresenter<MultiFissionContract.Fission.FissionOtherTeamView> {

    /**
     * memberId is final so the IO Runnable can capture it. The map is built on the IO thread, not
     * the caller's.
     */
    public void requestOtherTeam(final String memberId) {
        final CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError true means the server answered but refused the query, so its message is
                // forwarded instead of a bean.
                if (!resultBean.getError()) {
                    MultiFissionOtherTeamBean javaBean = resultBean.getJavaBean(MultiFissionOtherTeamBean.class);
                    view.multiFissionOtherTeam(javaBean);
                } else {
                    view.multiFissionOtherTeamFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionOtherTeamFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription here puts every pending other-team request in the
                // presenter's shared disposables collection.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("queryMemberId", memberId);
                execute(getService(WzApi.class).getOtherTeam(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }
}
