/*
 * Loads two share configurations for the invite screen and reports them to InviteBaseView. Each
 * method first builds its CommonObserver on the calling thread. It then posts a runnable to
 * TaskCenter's IO runner, which issues the request through execute with that observer. Error flags
 * and transport failures both end in a null view callback, as does a null bean for the invite
 * config. Each subscription is added to the inherited disposables set.
 */
package com.hz.wzsdk.ui.invite.presenter;

import com.hz.sdk.core.AdConfigHelper;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;
import com.hz.wzsdk.ui.view.invite.InviteBaseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteSharePresenter extends BasePresenter<InviteBaseView> {
    /**
     * 请求分享配置信息
     */
    public void requestShareConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ShareConfigBean bean = resultBean.getJavaBean(ShareConfigBean.class);
                    // Whatever getJavaBean returns, null included, is handed to the view as is.
                    view.getShareConfig(bean);
                } else {
                    view.getShareConfig(null);
                    // Only a response flagged as an error is reported. The report carries the
                    // share config endpoint URL, the server's error code and message, and two
                    // labels for the page and the feature. Transport failures reaching onFail are
                    // not reported.
                    UrlReportUtils.reportBizError(
                            ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/share/cfg",
                            resultBean.getErrCode(), resultBean.getMsg(),
                            "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                // The SDK app id and the index of the Invitation share location choose which share
                // configuration the server returns.
                params.put("shareAppId", AdConfigHelper.getSdkAppId());
                params.put("loc", ShareLoc.Invitation.indexOf());
                // The observer was created outside the runnable and is captured as an effectively
                // final local.
                execute(getService(ActivityApi.class).getShareConfig(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }


    /**
     * 邀请分享配置信息
     */
    public void requestInviteShareConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    InviteShareConfigBean bean = resultBean.getJavaBean(InviteShareConfigBean.class);
                    if (bean != null) {
                        view.getInviteShareConfig(bean);
                        // Returning here is the only path that skips the null fallback below;
                        // error responses and null beans both fall through to it.
                        return;
                    }
                }
                view.getInviteShareConfig(null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getInviteShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // This request sends no custom parameters; the cast makes the null argument match
                // the Map-typed parameter of buildParams.
                execute(getService(WzApi.class).getInviteShareConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }
}
