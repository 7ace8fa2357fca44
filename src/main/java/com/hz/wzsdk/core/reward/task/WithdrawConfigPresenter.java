/*
 * Loads the withdrawal configuration for a BonusWithdrawView the same way
 * RewardPresenter.loadWithdrawConfig does. The request runs on an IO thread, and a parsed config
 * is saved on RewardNoticeDialog and then shown. A server-side error is reported against the
 * endpoint URL with this presenter's own scene label.
 */
package com.hz.wzsdk.core.reward.task;

import com.hz.wzsdk.core.view.bonus.BonusWithdrawView;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;

import io.reactivex.disposables.Disposable;

public class WithdrawConfigPresenter extends BasePresenter<BonusWithdrawView> {
    /**
     * A body that parses to null shows nothing and reports nothing. onFail only defers to
     * CommonObserver, so the view is never told of transport failures.
     */
    public void loadWithdrawConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalConfigBean item = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (item != null) {
                        RewardNoticeDialog.setWithdrawalConfig(item);
                        view.showWithdrawalConfig(item);
                    }
                } else {
                    // The URL is rebuilt from the configured base URL on each error, so it follows
                    // any change made through ApiConfig.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/withdraw/cfg", resultBean.getErrCode(), resultBean.getMsg(),"游戏节点场景弹窗","获取提现配置");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription puts this request in the presenter's disposables
                // with its other requests.
                disposables.add(d);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivityApi.WzApi.class).getWithdrawConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }

}
