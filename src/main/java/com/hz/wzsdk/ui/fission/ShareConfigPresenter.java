/*
 * Loads the share configuration for the invitation page. The request carries the share app id and
 * the Invitation location value. It is encrypted and sent from TaskExecutor's runOnIo, and its
 * result goes to the view's getShareConfig or ShareConfigFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.ShareConfigView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShareConfigPresenter extends BasePresenter<ShareConfigView> {

    public void loadShareConfig(String shareAppId){
        CommonObserver commonObserver= new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ShareConfigBean shareConfigBean = resultBean.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(shareConfigBean);
                } else {
                    // A server-side error both informs the view and files a business error report.
                    // The report holds the share config endpoint URL built from the configured
                    // base URL, the server's error code and msg, and the Chinese labels for the
                    // invitation page bottom and the share config. Transport failures in onFail
                    // only reach the view and are not reported.
                    view.ShareConfigFail(resultBean.getMsg());
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/share/cfg",
                            resultBean.getErrCode(), resultBean.getMsg(), "邀请页面底部", "分享配置");
                }
            }


            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.ShareConfigFail(s);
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
                Map<String,Object> map=new HashMap<>();
                map.put("shareAppId",shareAppId);
                // loc tells the server which share placement is requested, sent as the value of
                // ShareLoc.Invitation.indexOf().
                map.put("loc", ShareLoc.Invitation.indexOf());
                execute(getService(WzApi.class).getInviteShareConfig(HttpParamsUtils.encryptParams(map)),commonObserver);
            }
        });
    }

}
