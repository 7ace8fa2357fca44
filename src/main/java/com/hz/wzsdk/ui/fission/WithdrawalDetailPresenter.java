/*
 * Fetches the detail of one invite withdrawal. loadWithdrawalDetail sends the withdrawal id,
 * encrypted, from TaskExecutor's runOnIo through the base class's execute. A successful body is
 * parsed into MultiFissionInviteWithdrawalDetailBean for the view. Both server-flagged errors and
 * transport failures go to multiFissionWithdrawalDetailFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.FissionsInviteWithdrawalDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalDetailPresenter extends BasePresenter<FissionsInviteWithdrawalDetailView> {

    /***
     * 查看提现详情
     * @param withdrawId 提现id
     */
    public void loadWithdrawalDetail(String withdrawId) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError separates a rejected answer, whose msg goes to the fail callback, from
                // a usable body. The detail bean is parsed only in the second case.
                if (!resultBean.getError()) {
                    MultiFissionInviteWithdrawalDetailBean multiFissionInviteWithdrawalDetailBean = resultBean.getJavaBean(MultiFissionInviteWithdrawalDetailBean.class);
                    view.multiFissionWithdrawalDetail(multiFissionInviteWithdrawalDetailBean);
                } else {
                    view.multiFissionWithdrawalDetailFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionWithdrawalDetailFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Holds this request's subscription in the shared disposables collection,
                // alongside every other subscription this presenter opens.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The id goes under the key withdrawId exactly as given. A null id is still put
                // into the map and passed through encryptParams.
                map.put("withdrawId", withdrawId);
                execute(getService(WzApi.class).getIncomeWithdrawDetail(HttpParamsUtils.encryptParams(map)), commonObserver);
            }
        });
    }
}
