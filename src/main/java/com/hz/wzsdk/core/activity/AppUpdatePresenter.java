/*
 * Reports app-update statistics to the server and routes the reply to an UpgradeView.
 * postUpdateStats builds a parameter map on the IO thread via TaskCenter, wraps it with
 * HttpParamsUtils and sends it through WzApi.postAppUpdateStats with the inherited execute. The
 * subscription is added to the inherited disposables. A reply without the error flag goes to
 * showVersionError, a reply with the flag goes to onRequestError, and a failed request goes to
 * onError.
 */
package com.hz.wzsdk.core.activity;

import com.hz.wzsdk.core.view.upgrade.UpgradeView;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AppUpdatePresenter extends BasePresenter<UpgradeView> {

    /**
     * Sends the same report with an empty message string.
     */
    public void postUpdateStatsSimple(final int appVersionId, final int appVersionCode, int opt) {
        postUpdateStats(appVersionId, appVersionCode, opt, "");
    }

    public void postUpdateStats(final int appVersionId, final int appVersionCode, final int opt, final String msg) {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The four keys are sent as given; opt and msg are passed through unchanged.
                Map<String, Object> params = new HashMap<>();
                params.put("appVersionId", appVersionId);
                params.put("appVersionCode", appVersionCode);
                params.put("opt", opt);
                params.put("msg", msg);
                execute(getService(WzApi.class).postAppUpdateStats(HttpParamsUtils.buildRequestParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // getError() false is the success branch, yet its server message is logged
                        // with the opt code and still handed to showVersionError.
                        if (!resultBean.getError()) {
                            LogUtils2.logDebug("AppUpdate", "stats app update " + opt + " " + resultBean.getMsg());
                            view.showVersionError(resultBean.getMsg());
                        } else {
                            view.onRequestError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the presenter's shared disposables alongside
                        // its other requests.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
