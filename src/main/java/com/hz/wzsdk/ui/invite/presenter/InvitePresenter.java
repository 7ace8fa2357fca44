/*
 * Loads two settings for the invite screen: the share settings and the invite-activity settings.
 * Each load builds its callback first, then sends the request from an I/O task. Each callback
 * calls the view once per outcome: the parsed bean on success, or null on a server error or a
 * failed request. Each subscription is added to the presenter's disposables. The two loads do not
 * depend on each other and can run in either order.
 */
package com.hz.wzsdk.ui.invite.presenter;

import com.hz.sdk.core.AdConfigHelper;
import com.hz.sdk.core.task.TaskExecutor;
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
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;
import com.hz.wzsdk.ui.view.invite.InviteConfigView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：邀请好友业务
 */
public class InvitePresenter extends BasePresenter<InviteConfigView> {

    /**
     * 加载分享配置
     */
    public void loadShareConfig() {
        // The observer is created before the I/O task so the anonymous Runnable can capture it; it
        // must stay effectively final for that.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    // A successful response is passed on even if parsing yields null, so the view
                    // can receive null here too.
                    ShareConfigBean dataBean = bean.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(dataBean);
                } else {
                    // On a server error the view is still called, with null, so it never waits
                    // without an answer. The error code and message are reported with the request
                    // URL and two labels naming the page spot and the request.
                    view.getShareConfig(null);
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/share/cfg",
                            bean.getErrCode(),
                            bean.getMsg(),
                            "邀请页面底部",
                            "分享配置");
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.getShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in the inherited disposables collection, next to the
                // presenter's other requests.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The request carries the SDK app id and the invitation share location as its
                // index, then goes through buildAesParams.
                params.put("shareAppId", AdConfigHelper.getSdkAppId());
                params.put("loc", ShareLoc.Invitation.indexOf());
                execute(getService(ActivityApi.class).fetchShareConfig(HttpParamsUtils.buildAesParams(params)), observer);
            }
        });

    }

    /**
     * 加载邀请配置
     */
    public void loadInviteConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    InviteConfigBean dataBean = bean.getJavaBean(InviteConfigBean.class);
                    // Unlike loadShareConfig, a successful response that parses to null falls
                    // through to the null call below.
                    if (dataBean != null) {
                        view.getInviteConfig(dataBean);
                        return;
                    }
                }
                view.getInviteConfig(null);
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.getInviteConfig(null);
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
                // This endpoint takes no parameters, so null is passed to buildAesParams.
                execute(getService(WzApi.class).fetchInviteActConfig(HttpParamsUtils.buildAesParams(null)), observer);
            }
        });
    }
}
