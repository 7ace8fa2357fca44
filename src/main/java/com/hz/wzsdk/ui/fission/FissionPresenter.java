/*
 * Loads two pieces of configuration for an invitation screen, the fission config and the share
 * config, and passes each result to the attached FissionView. Each fetch builds a CommonObserver
 * that turns the ResultBean into a typed bean or a null callback. It then posts the request onto
 * the I/O executor, where execute subscribes that observer. Every subscription is added to the
 * inherited disposables collection next to the presenter's other calls.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.FissionView;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionPresenter extends BasePresenter<FissionView> {

    /**
     * Three outcomes reach the view. A parsed config goes to getFissionConfig. A successful
     * response whose payload parses to null goes to fissionNotOpen. A server error or a transport
     * failure both go to getFissionConfig(null), so the view can only tell "not open" from
     * "failed" by which callback fires.
     */
    public void fetchFissionConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    FissionConfigBean fissionConfigBean = bean.getJavaBean(FissionConfigBean.class);
                    if (fissionConfigBean != null)
                        view.getFissionConfig(fissionConfigBean);
                    else
                        view.fissionNotOpen();
                } else {
                    view.getFissionConfig(null);
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.getFissionConfig(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Keeps this request's subscription in the shared collection so it can be disposed
                // together with the presenter's other pending calls.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchFissionConfig(HttpParamsUtils.buildAesParams(null)), observer);
            }
        });
    }

    /**
     * Unlike fetchFissionConfig, a successful response is forwarded even if it parses to null.
     * Only a server-side error, not a transport failure, is reported through UrlReportUtils, with
     * the endpoint URL, error code, message and two fixed labels for the page and feature.
     */
    public void fetchShareConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    ShareConfigBean shareConfigBean = bean.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(shareConfigBean);
                } else {
                    view.getShareConfig(null);
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/share/cfg",
                            bean.getErrCode(), bean.getMsg(),
                            "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.getShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                // The body names the SDK's own app id and the Invitation share location, so the
                // request asks for the share settings that belong to this screen.
                body.put("shareAppId", TokenManager.getSdkAppId());
                body.put("loc", ShareLoc.Invitation.indexOf());
                execute(getService(ApiServices.class).getShareConfig(HttpParamsUtils.buildAesParams(body)), observer);
            }
        });
    }


}
