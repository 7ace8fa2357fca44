/*
 * Loads one page of team rewards for a date range and passes the result to the PageLocation view.
 * The IO task builds the query map and starts the call with an inline observer. Server errors and
 * transport failures both go to onError.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TeamRewardPresenter extends BasePresenter<MultiFissionContract.Fission.PageLocation> {
    /**
     * startDate and endDate are placed in the map exactly as given, with no format check here. A
     * null value is still put into the HashMap.
     */
    public void loadTeamRewards(final int pageSize, final int pageNum,
                                final String startDate, final String endDate) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("startDate", startDate);
                map.put("endDate", endDate);
                WzApi wzApi = getService(WzApi.class);
                execute(wzApi.getTeamRewardList(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            TeamRewardListBean teamRewardListBean = entity.getJavaBean(TeamRewardListBean.class);
                            // Only the bean itself is checked, not its list, so a reply with an
                            // empty reward list still reaches the view with false. Only a null
                            // bean gives getTeamRewardList(null, true).
                            if (teamRewardListBean != null) {
                                view.getTeamRewardList(teamRewardListBean, false);
                            } else {
                                view.getTeamRewardList(null, true);
                            }
                        } else {
                            view.onError(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    // Adding each subscription to disposables ties the pending request to the
                    // presenter's shared container.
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
